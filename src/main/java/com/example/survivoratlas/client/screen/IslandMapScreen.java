/*
 * Shows a per-island map image that the user can zoom and pan, and lets them place icon markers
 * and draw freehand pencil strokes on it. Markers and stroke points are stored as 0..1 fractions
 * of the drawn image, so they stay in place as zoom and pan change. Both lists are read from the
 * stack's tag when the screen is built. Every saved edit rewrites both lists into that tag and
 * sends them to the server, through the board packet when a board position was given and the hand
 * packet otherwise. The layout math (origin 40/45, 80-pixel shrink, fit scale times zoom, pan
 * offset) is repeated in several methods and must stay identical in each of them.
 */
package com.example.survivoratlas.client.screen;

import com.example.survivoratlas.network.ModMessages;
import com.example.survivoratlas.network.SaveBoardMarkersPacket;
import com.example.survivoratlas.network.SaveMarkersPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class IslandMapScreen extends Screen {

    /**
     * The stack whose tag holds the saved markers and strokes; loadMarkers reads it and
     * saveMarkers writes it before sending the packet.
     */
    private final ItemStack mapStack;
    /**
     * Picks both the texture path and the hard-coded pixel size. Ids other than 1 to 4 still build
     * a path from the id but take island 1's dimensions.
     */
    private final int islandId;
    /**
     * Used only when boardPos is null, to tell SaveMarkersPacket which hand's stack was edited.
     */
    private final InteractionHand hand;
    /**
     * Non-null selects the board save route in saveMarkers; null selects the hand route.
     */
    private final BlockPos boardPos;
    private final ResourceLocation mapTexture;

    /**
     * The array index is the marker "type" that gets saved, so reordering entries changes what
     * existing saved markers show. The 25 entries fill the picker's 5 columns by 5 rows.
     */
    private final ResourceLocation[] markerTextures = {

    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/looted.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/hospital.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/police.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/fire.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/warehouse.png"),

    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/car.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/important.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/military.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/farm.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/ruins.png"),

    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/lab.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/base.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/tower.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/gas.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/danger.png"),

    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/plantation.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/animals.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/aircraft.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/motorcycle.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/boat.png"),

    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/factory.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/food.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/supermarket.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/fuel.png"),
    ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/markers/weapon.png")
    };

    /**
     * Parallel to PENCIL_COLORS by index. The colour picker hard-codes two rows of four cells, so
     * it lays out at most 8 entries.
     */
    private static final ResourceLocation[] PENCIL_TEXTURES = {
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_black.png"),
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_red.png"),
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_orange.png"),
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_purple.png"),
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_blue.png"),
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_green.png"),
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_white.png"),
            ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/tools/pencil_brown.png")
    };

    /**
     * ARGB values with full alpha. A stroke saves its index into this array, not the colour
     * itself.
     */
    private static final int[] PENCIL_COLORS = {
            0xFF0B0B0B,
            0xFFE02020,
            0xFFFF7A00,
            0xFF8A2BE2,
            0xFF0077FF,
            0xFF25C83A,
            0xFFEFEFEF,
            0xFF7A3F1D
    };

    /**
     * Set only from handleToolMenuClick, which gives only valid markerTextures indices.
     */
    private int selectedMarker = 0;
    private int selectedColor = 0;

    private boolean toolMenuOpen = false;
    private ToolMode toolMode = ToolMode.MARKER;

    /**
     * zoom is the value used for layout, while scrolling changes only targetZoom. Each render
     * moves zoom 18% of the way toward the target; going from 1.0 to 1.18, the first frame gives
     * 1.0324.
     */
    private float zoom = 1.0F;
    private float targetZoom = 1.0F;

    /**
     * Pixel offset of the image from its centred position. clampPan keeps it within plus or minus
     * half of the amount the image overflows the map area.
     */
    private float panX = 0;
    private float panY = 0;

    /**
     * True while the middle button is held after a press; lastMouseX and lastMouseY let each drag
     * event pan by the change since the previous event.
     */
    private boolean dragging = false;

    private double lastMouseX;
    private double lastMouseY;

    private final List<MapMarker> placedMarkers = new ArrayList<>();
    private final List<PencilStroke> pencilStrokes = new ArrayList<>();

    /**
     * The stroke being drawn is already in pencilStrokes, so it renders while the pointer moves.
     * pencilDrawing marks that a left press started one.
     */
    private PencilStroke currentStroke = null;
    private boolean pencilDrawing = false;

    private enum ToolMode {
        MARKER,
        PENCIL
    }

    /**
     * Hand route: edits are saved through SaveMarkersPacket with this hand.
     */
    public IslandMapScreen(ItemStack mapStack, int islandId, InteractionHand hand) {
        super(Component.m_237113_("Survivor Atlas"));
        this.mapStack = mapStack;
        this.islandId = islandId;
        this.hand = hand;
        this.boardPos = null;
        this.mapTexture = ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/maps/island_" + islandId + ".png");

        loadMarkers();
    }

    /**
     * Board route: hand is fixed to MAIN_HAND, but saving uses boardPos instead.
     */
    public IslandMapScreen(ItemStack mapStack, int islandId, BlockPos boardPos) {
        super(Component.m_237113_("Survivor Atlas"));
        this.mapStack = mapStack;
        this.islandId = islandId;
        this.hand = InteractionHand.MAIN_HAND;
        this.boardPos = boardPos;
        this.mapTexture = ResourceLocation.fromNamespaceAndPath("survivoratlas", "textures/gui/maps/island_" + islandId + ".png");

        loadMarkers();
    }

    // The item and the packet open the screen through these, so that a dedicated server,
    // which lacks the client classes, never loads this one.
    public static void open(ItemStack mapStack, int islandId, InteractionHand hand) {
        Minecraft.m_91087_().m_91152_(new IslandMapScreen(mapStack, islandId, hand));
    }

    public static void open(ItemStack mapStack, int islandId, BlockPos boardPos) {
        Minecraft.m_91087_().m_91152_(new IslandMapScreen(mapStack, islandId, boardPos));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Passes the full area and a translucent black ARGB value (alpha 0x66) to m_280509_ before
        // anything else is drawn.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x66000000);

        // Easing runs before clamping so the pan limit follows the image as it shrinks during a
        // zoom-out.
        zoom += (targetZoom - zoom) * 0.18F;
        clampPan();

        // The map area starts 40 from the left and 45 from the top and is 80 smaller on each axis,
        // leaving 35 below it.
        int mapX = 40;
        int mapY = 45;

        int mapWidth = this.f_96543_ - 80;
        int mapHeight = this.f_96544_ - 80;

        int textureW = getTextureWidth();
        int textureH = getTextureHeight();

        // Fit scale: with a 427 by 240 area and island 1, mapWidth is 347 and mapHeight is 160.
        // The ratios are 0.171 and 0.078, so height limits the scale. At zoom 1, drawW is 158,
        // drawH is 160, and drawX is 40 + 94 = 134 before pan.
        float baseScale = Math.min(
                (float) mapWidth / textureW,
                (float) mapHeight / textureH
        );

        float finalScale = baseScale * zoom;

        int drawW = (int) (textureW * finalScale);
        int drawH = (int) (textureH * finalScale);

        int drawX = mapX + (mapWidth - drawW) / 2 + (int) panX;
        int drawY = mapY + (mapHeight - drawH) / 2 + (int) panY;

        // The texture size is given as the draw size, so the whole image is stretched onto drawW
        // by drawH.
        graphics.m_280163_(
                mapTexture,
                drawX,
                drawY,
                0.0F,
                0.0F,
                drawW,
                drawH,
                drawW,
                drawH
        );

        // The order sets the layering: strokes sit under markers, the tool menu sits above both,
        // and the super call runs last.
        renderPencilStrokes(graphics, drawX, drawY, drawW, drawH);
        renderMarkers(graphics, mapX, mapY, mapWidth, mapHeight, drawX, drawY, drawW, drawH);
        drawToolMenu(graphics);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Each point is drawn as a separate square, with nothing joining them. A size of 4 gives
     * dotSize 4 and half 2, so the square spans x-2 to x+3, 5 pixels. The colour index is checked
     * because loaded tags may hold any int.
     */
    private void renderPencilStrokes(GuiGraphics graphics, int drawX, int drawY, int drawW, int drawH) {
        for (PencilStroke stroke : pencilStrokes) {
            int color = PENCIL_COLORS[safeColorIndex(stroke.color)];
            int dotSize = Math.max(2, Math.round(stroke.size));
            int half = dotSize / 2;

            for (PencilPoint point : stroke.points) {
                int x = drawX + (int) (point.x * drawW);
                int y = drawY + (int) (point.y * drawH);

                graphics.m_280509_(x - half, y - half, x + half + 1, y + half + 1, color);
            }
        }
    }

    /**
     * Places each marker at its fraction of the drawn image. Markers more than 128 pixels outside
     * the map area are skipped.
     */
    private void renderMarkers(
            GuiGraphics graphics,
            int mapX,
            int mapY,
            int mapWidth,
            int mapHeight,
            int drawX,
            int drawY,
            int drawW,
            int drawH
    ) {
        for (MapMarker marker : placedMarkers) {
            int screenX = drawX + (int) (marker.x * drawW);
            int screenY = drawY + (int) (marker.y * drawH);

            int margin = 128;

            if (screenX < mapX - margin || screenX > mapX + mapWidth + margin) {
                continue;
            }

            if (screenY < mapY - margin || screenY > mapY + mapHeight + margin) {
                continue;
            }

            // Icons grow slowly with zoom and are clamped to 0.35..0.90. Zoom 4 gives 0.85; zoom 5
            // gives 0.95, which is cut to 0.90.
            float markerScale = 0.45F + (zoom * 0.10F);

            if (markerScale < 0.35F) {
                markerScale = 0.35F;
            }

            if (markerScale > 0.90F) {
                markerScale = 0.90F;
            }

            // The translate and scale between m_85836_ and m_85849_ are meant to affect only this
            // marker. The icon is then drawn centred on the translated point at (-half, -half).
            graphics.m_280168_().m_85836_();

            graphics.m_280168_().m_252880_(
                    screenX,
                    screenY,
                    0.0F
            );

            graphics.m_280168_().m_85841_(
                    markerScale,
                    markerScale,
                    1.0F
            );

            // Size before scaling: 18 pixels when f_96543_ is under 1000, else 24. At scale 0.55,
            // 18 becomes about 10 pixels on screen.
            int markerSize = this.f_96543_ < 1000 ? 18 : 24;
            int markerHalf = markerSize / 2;

            int markerType = marker.type;

            // Loaded types outside the array fall back to the first texture instead of throwing.
            if (markerType < 0 || markerType >= markerTextures.length) {
                markerType = 0;
            }

            graphics.m_280163_(
                    markerTextures[markerType],
                    -markerHalf,
                    -markerHalf,
                    0.0F,
                    0.0F,
                    markerSize,
                    markerSize,
                    markerSize,
                    markerSize
            );

            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * The "+" toggle sits 34 pixels in from the bottom-right corner. The mode icon 28 pixels to
     * its left shows the current marker or pencil colour, and the picker is drawn only while the
     * menu is open.
     */
    private void drawToolMenu(GuiGraphics graphics) {
        int buttonX = this.f_96543_ - 34;
        int buttonY = this.f_96544_ - 34;

        graphics.m_280137_(this.f_96547_, "+", buttonX + 12, buttonY + 7, -1);

        int modeX = buttonX - 28;
        int modeY = buttonY;

        if (toolMode == ToolMode.MARKER) {
            graphics.m_280163_(markerTextures[selectedMarker], modeX, modeY, 0.0F, 0.0F, 24, 24, 24, 24);
        } else {
            graphics.m_280163_(PENCIL_TEXTURES[safeColorIndex(selectedColor)], modeX, modeY, 0.0F, 0.0F, 24, 24, 24, 24);
        }

        if (!toolMenuOpen) {
            return;
        }

        if (toolMode == ToolMode.MARKER) {
            drawMarkerSelectMenu(graphics, buttonX, buttonY);
        } else {
            drawColorSelectMenu(graphics, buttonX, buttonY);
        }
    }

    /**
     * A grid of 5 columns of 22-pixel cells, with ceil(25 / 5) = 5 rows, placed left of and above
     * the toggle. Any change here must be matched in handleToolMenuClick.
     */
    private void drawMarkerSelectMenu(GuiGraphics graphics, int buttonX, int buttonY) {
        int columns = 5;
        int cellW = 22;
        int cellH = 22;

        int rows = (int) Math.ceil((double) markerTextures.length / columns);

        int menuX = buttonX - columns * cellW - 10;
        int menuY = buttonY - rows * cellH + 2;

        for (int i = 0; i < markerTextures.length; i++) {
            int col = i % columns;
            int row = i / columns;

            int x = menuX + col * cellW;
            int y = menuY + row * cellH;

            graphics.m_280163_(markerTextures[i], x + 2, y + 2, 0.0F, 0.0F, 18, 18, 18, 18);
        }
    }

    /**
     * Always two rows of 4 cells, which fits the 8 pencil entries; it must match the colour branch
     * of handleToolMenuClick.
     */
    private void drawColorSelectMenu(GuiGraphics graphics, int buttonX, int buttonY) {
        int columns = 4;
        int cellW = 22;
        int cellH = 22;

        int menuX = buttonX - columns * cellW - 10;
        int menuY = buttonY - 2 * cellH + 2;

        for (int i = 0; i < PENCIL_TEXTURES.length; i++) {
            int col = i % columns;
            int row = i / columns;

            int x = menuX + col * cellW;
            int y = menuY + row * cellH;

            graphics.m_280163_(PENCIL_TEXTURES[i], x + 1, y + 1, 0.0F, 0.0F, 20, 20, 20, 20);
        }
    }

    /**
     * Checks a click in priority order: the "+" box toggles the menu, and the mode icon switches
     * tools and closes the menu. Next come the open picker's cells and then a middle-button drag
     * start. Only after all of these do left and right clicks act on the map, and only when the
     * click lands on the image.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int buttonSize = 24;
        int buttonX = this.f_96543_ - 34;
        int buttonY = this.f_96544_ - 34;

        if (
                mouseX >= buttonX &&
                        mouseX <= buttonX + buttonSize &&
                        mouseY >= buttonY &&
                        mouseY <= buttonY + buttonSize
        ) {
            toolMenuOpen = !toolMenuOpen;
            return true;
        }

        int modeX = buttonX - 28;
        int modeY = buttonY;

        if (
                mouseX >= modeX &&
                        mouseX <= modeX + 24 &&
                        mouseY >= modeY &&
                        mouseY <= modeY + 24
        ) {
            toolMode = toolMode == ToolMode.MARKER ? ToolMode.PENCIL : ToolMode.MARKER;
            toolMenuOpen = false;
            return true;
        }

        // A miss on the picker returns false and falls through, so a map click while the menu is
        // open still places or removes.
        if (toolMenuOpen && handleToolMenuClick(mouseX, mouseY, buttonX, buttonY)) {
            return true;
        }

        // The middle button starts a drag anywhere, even off the image.
        if (button == 2) {
            dragging = true;
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return true;
        }

        // pos holds clamped coordinates; its inside flag, which is computed before clamping, gates
        // every edit below.
        MapMarkerPosition pos = screenToMap(mouseX, mouseY);

        if (!pos.inside) {
            return super.m_6375_(mouseX, mouseY, button);
        }

        if (button == 1) {
            if (toolMode == ToolMode.PENCIL) {
                removeNearestStroke(mouseX, mouseY);
            } else {
                removeNearestMarker(mouseX, mouseY);
            }

            // Saves and sends a packet after each right-click on the image, whether or not
            // anything was removed.
            saveMarkers();
            return true;
        }

        if (button == 0) {
            if (toolMode == ToolMode.MARKER) {
                // Markers are saved at once, while a pencil stroke is saved only when the left
                // button is released.
                placedMarkers.add(new MapMarker(pos.x, pos.y, selectedMarker));
                saveMarkers();
            } else {
                startPencilStroke(pos.x, pos.y);
            }

            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Uses the same grid as the draw methods, with offsets set so each marker hit cell starts at
     * its icon's top-left corner. Returns false when no cell contains the click.
     */
    private boolean handleToolMenuClick(double mouseX, double mouseY, int buttonX, int buttonY) {
        if (toolMode == ToolMode.MARKER) {
            int columns = 5;
            int cellW = 22;
            int cellH = 22;

            int rows = (int) Math.ceil((double) markerTextures.length / columns);

            int menuX = buttonX - columns * cellW - 8;
            int menuY = buttonY - rows * cellH + 4;

            for (int i = 0; i < markerTextures.length; i++) {
                int col = i % columns;
                int row = i / columns;

                int x = menuX + col * cellW;
                int y = menuY + row * cellH;

                if (
                        mouseX >= x &&
                                mouseX <= x + cellW &&
                                mouseY >= y &&
                                mouseY <= y + cellH
                ) {
                    selectedMarker = i;
                    toolMenuOpen = false;
                    return true;
                }
            }
        } else {
            int columns = 4;
            int cellW = 22;
            int cellH = 22;

            int menuX = buttonX - columns * cellW - 8;
            int menuY = buttonY - 2 * cellH + 4;

            for (int i = 0; i < PENCIL_COLORS.length; i++) {
                int col = i % columns;
                int row = i / columns;

                int x = menuX + col * cellW;
                int y = menuY + row * cellH;

                if (
                        mouseX >= x &&
                                mouseX <= x + cellW &&
                                mouseY >= y &&
                                mouseY <= y + cellH
                ) {
                    selectedColor = i;
                    toolMenuOpen = false;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The stroke joins the list right away with a fixed size of 4. Past 256 strokes, the oldest
     * are dropped from the front.
     */
    private void startPencilStroke(float x, float y) {
        pencilDrawing = true;
        currentStroke = new PencilStroke(selectedColor, 4.0F);
        currentStroke.points.add(new PencilPoint(x, y));

        pencilStrokes.add(currentStroke);

        while (pencilStrokes.size() > 256) {
            pencilStrokes.remove(0);
        }
    }

    /**
     * A left release ends the stroke. A stroke that never got a second point is discarded before
     * the single save for that stroke.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0 && pencilDrawing) {
            pencilDrawing = false;
            if (currentStroke != null && currentStroke.points.size() < 2) {
                pencilStrokes.remove(currentStroke);
            }
            currentStroke = null;
            saveMarkers();
            return true;
        }

        // Ending the drag only clears the flag; pan keeps its last clamped value.
        if (button == 2) {
            dragging = false;
            return true;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * A point is added only when the pointer is over 14 screen pixels from the last point and the
     * stroke has fewer than 60 points. Further movement after that is ignored. Because spacing is
     * measured on screen, the spacing in map fractions shrinks as zoom grows; at drawW 158, 14
     * pixels is about 0.089 of the width.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (pencilDrawing && button == 0 && toolMode == ToolMode.PENCIL && currentStroke != null) {
            MapMarkerPosition pos = screenToMap(mouseX, mouseY);

            // Drag positions off the image add no point but still consume the event.
            if (pos.inside) {
                List<PencilPoint> points = currentStroke.points;

                if (points.isEmpty()) {
                    points.add(new PencilPoint(pos.x, pos.y));
                } else {
                    PencilPoint last = points.get(points.size() - 1);
                    double lastScreenX = mapToScreenX(last.x);
                    double lastScreenY = mapToScreenY(last.y);

                    double dx = lastScreenX - mouseX;
                    double dy = lastScreenY - mouseY;
                    double distance = Math.sqrt(dx * dx + dy * dy);

                    if (distance > 14.0D && points.size() < 60) {
                        points.add(new PencilPoint(pos.x, pos.y));
                    }
                }
            }

            return true;
        }

        if (dragging && button == 2) {
            // Pans by the raw mouse change since the last drag event, then clamps again.
            panX += (float) (mouseX - lastMouseX);
            panY += (float) (mouseY - lastMouseY);

            clampPan();

            lastMouseX = mouseX;
            lastMouseY = mouseY;

            return true;
        }

        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Each scroll event multiplies or divides targetZoom by 1.18, whatever the size of delta. From
     * 1.0, 12 steps up reach about 7.29 and the 13th is cut to 8. Five steps down give 0.437,
     * which is raised to 0.5.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (delta > 0) {
            targetZoom *= 1.18F;
        } else {
            targetZoom /= 1.18F;
        }

        if (targetZoom < 0.5F) {
            targetZoom = 0.5F;
        }

        if (targetZoom > 8.0F) {
            targetZoom = 8.0F;
        }

        // This clamps with the current zoom, not the target; render clamps again each frame as
        // zoom eases.
        clampPan();

        return true;
    }

    /**
     * Allows panning only by half of how far the image overflows the map area, and forces pan to 0
     * on an axis where the image fits. For island 1 at zoom 4 in a 347 by 160 area, drawW is 632
     * and drawH is 640, giving limits of 142.5 and 240.
     */
    private void clampPan() {
        int mapWidth = this.f_96543_ - 80;
        int mapHeight = this.f_96544_ - 80;

        int textureW = getTextureWidth();
        int textureH = getTextureHeight();

        float baseScale = Math.min(
                (float) mapWidth / textureW,
                (float) mapHeight / textureH
        );

        float finalScale = baseScale * zoom;

        int drawW = (int) (textureW * finalScale);
        int drawH = (int) (textureH * finalScale);

        float maxPanX = Math.max(0, (drawW - mapWidth) / 2.0F);
        float maxPanY = Math.max(0, (drawH - mapHeight) / 2.0F);

        if (panX > maxPanX) {
            panX = maxPanX;
        }

        if (panX < -maxPanX) {
            panX = -maxPanX;
        }

        if (panY > maxPanY) {
            panY = maxPanY;
        }

        if (panY < -maxPanY) {
            panY = -maxPanY;
        }
    }

    /**
     * Returns the pointer's fraction across the drawn image. With drawX 134 and drawW 158, mouseX
     * 213 gives 79 / 158 = 0.5. The bounds are inclusive, and fractions are clamped to 0..1, so
     * edge clicks land exactly on the border.
     */
    private MapMarkerPosition screenToMap(double mouseX, double mouseY) {
        int mapX = 40;
        int mapY = 45;

        int mapWidth = this.f_96543_ - 80;
        int mapHeight = this.f_96544_ - 80;

        int textureW = getTextureWidth();
        int textureH = getTextureHeight();

        float baseScale = Math.min(
                (float) mapWidth / textureW,
                (float) mapHeight / textureH
        );

        float finalScale = baseScale * zoom;

        int drawW = (int) (textureW * finalScale);
        int drawH = (int) (textureH * finalScale);

        int drawX = mapX + (mapWidth - drawW) / 2 + (int) panX;
        int drawY = mapY + (mapHeight - drawH) / 2 + (int) panY;

        boolean inside =
                mouseX >= drawX &&
                        mouseX <= drawX + drawW &&
                        mouseY >= drawY &&
                        mouseY <= drawY + drawH;

        float localX = (float) ((mouseX - drawX) / drawW);
        float localY = (float) ((mouseY - drawY) / drawH);

        if (localX < 0.0F) {
            localX = 0.0F;
        }

        if (localX > 1.0F) {
            localX = 1.0F;
        }

        if (localY < 0.0F) {
            localY = 0.0F;
        }

        if (localY > 1.0F) {
            localY = 1.0F;
        }

        return new MapMarkerPosition(localX, localY, inside);
    }

    /**
     * Reverses screenToMap for one axis using the same layout math. The result is not rounded,
     * unlike the int positions used when drawing.
     */
    private double mapToScreenX(float mapPosX) {
        int mapX = 40;
        int mapWidth = this.f_96543_ - 80;

        int textureW = getTextureWidth();
        int textureH = getTextureHeight();

        float baseScale = Math.min(
                (float) mapWidth / textureW,
                (float) (this.f_96544_ - 80) / textureH
        );

        float finalScale = baseScale * zoom;
        int drawW = (int) (textureW * finalScale);
        int drawX = mapX + (mapWidth - drawW) / 2 + (int) panX;

        return drawX + (mapPosX * drawW);
    }

    private double mapToScreenY(float mapPosY) {
        int mapY = 45;
        int mapHeight = this.f_96544_ - 80;

        int textureW = getTextureWidth();
        int textureH = getTextureHeight();

        float baseScale = Math.min(
                (float) (this.f_96543_ - 80) / textureW,
                (float) mapHeight / textureH
        );

        float finalScale = baseScale * zoom;
        int drawH = (int) (textureH * finalScale);
        int drawY = mapY + (mapHeight - drawH) / 2 + (int) panY;

        return drawY + (mapPosY * drawH);
    }

    /**
     * Finds the marker whose on-screen position is closest to the pointer and removes it only if
     * it is within 10 pixels. At most one marker goes per click, and on a tie the first in the
     * list wins because of the strict less-than.
     */
    private void removeNearestMarker(double mouseX, double mouseY) {
        int mapX = 40;
        int mapY = 45;

        int mapWidth = this.f_96543_ - 80;
        int mapHeight = this.f_96544_ - 80;

        int textureW = getTextureWidth();
        int textureH = getTextureHeight();

        float baseScale = Math.min(
                (float) mapWidth / textureW,
                (float) mapHeight / textureH
        );

        float finalScale = baseScale * zoom;

        int drawW = (int) (textureW * finalScale);
        int drawH = (int) (textureH * finalScale);

        int drawX = mapX + (mapWidth - drawW) / 2 + (int) panX;
        int drawY = mapY + (mapHeight - drawH) / 2 + (int) panY;

        MapMarker nearest = null;
        double bestDistance = Double.MAX_VALUE;

        for (MapMarker marker : placedMarkers) {
            int markerScreenX = drawX + (int) (marker.x * drawW);
            int markerScreenY = drawY + (int) (marker.y * drawH);

            double dx = markerScreenX - mouseX;
            double dy = markerScreenY - mouseY;
            double distance = Math.sqrt(dx * dx + dy * dy);

            if (distance < bestDistance) {
                bestDistance = distance;
                nearest = marker;
            }
        }

        if (nearest != null && bestDistance <= 10.0D) {
            placedMarkers.remove(nearest);
        }
    }

    /**
     * Measures the distance to every point of every stroke and removes the whole stroke that owns
     * the closest point, if it is within 12 pixels.
     */
    private void removeNearestStroke(double mouseX, double mouseY) {
        int mapX = 40;
        int mapY = 45;

        int mapWidth = this.f_96543_ - 80;
        int mapHeight = this.f_96544_ - 80;

        int textureW = getTextureWidth();
        int textureH = getTextureHeight();

        float baseScale = Math.min(
                (float) mapWidth / textureW,
                (float) mapHeight / textureH
        );

        float finalScale = baseScale * zoom;

        int drawW = (int) (textureW * finalScale);
        int drawH = (int) (textureH * finalScale);

        int drawX = mapX + (mapWidth - drawW) / 2 + (int) panX;
        int drawY = mapY + (mapHeight - drawH) / 2 + (int) panY;

        PencilStroke nearest = null;
        double bestDistance = Double.MAX_VALUE;

        for (PencilStroke stroke : pencilStrokes) {
            for (PencilPoint point : stroke.points) {
                double pointX = drawX + point.x * drawW;
                double pointY = drawY + point.y * drawH;

                double dx = pointX - mouseX;
                double dy = pointY - mouseY;
                double distance = Math.sqrt(dx * dx + dy * dy);

                if (distance < bestDistance) {
                    bestDistance = distance;
                    nearest = stroke;
                }
            }
        }

        if (nearest != null && bestDistance <= 12.0D) {
            pencilStrokes.remove(nearest);
        }
    }

    /**
     * Only the ratio of width to height affects layout, because baseScale divides the size back
     * out. Unknown ids use island 1's size.
     */
    private int getTextureWidth() {
        if (islandId == 1) {
            return 2025;
        }

        if (islandId == 2) {
            return 424;
        }

        if (islandId == 3) {
            return 1981;
        }

        if (islandId == 4) {
            return 1861;
        }

        return 2025;
    }

    private int getTextureHeight() {
        if (islandId == 1) {
            return 2048;
        }

        if (islandId == 2) {
            return 604;
        }

        if (islandId == 3) {
            return 1774;
        }

        if (islandId == 4) {
            return 1024;
        }

        return 2048;
    }

    /**
     * Clears both lists first, so this rebuilds state from the tag. A missing key leaves that list
     * empty, and lists are read as compound entries (type 10).
     */
    private void loadMarkers() {
        placedMarkers.clear();
        pencilStrokes.clear();

        CompoundTag tag = mapStack.m_41784_();

        if (tag.m_128441_("SurvivorAtlasMarkers")) {
            ListTag list = tag.m_128437_("SurvivorAtlasMarkers", 10);

            for (int i = 0; i < list.size(); i++) {
                CompoundTag markerTag = list.m_128728_(i);

                placedMarkers.add(
                        new MapMarker(
                                markerTag.m_128457_("x"),
                                markerTag.m_128457_("y"),
                                markerTag.m_128451_("type")
                        )
                );
            }
        }

        if (tag.m_128441_("SurvivorAtlasPencilStrokes")) {
            ListTag strokesList = tag.m_128437_("SurvivorAtlasPencilStrokes", 10);

            for (int i = 0; i < strokesList.size(); i++) {
                CompoundTag strokeTag = strokesList.m_128728_(i);
                // Colour and size come back exactly as stored; the colour index is checked only
                // when drawing.
                PencilStroke stroke = new PencilStroke(strokeTag.m_128451_("color"), strokeTag.m_128457_("size"));
                ListTag pointsList = strokeTag.m_128437_("points", 10);

                for (int j = 0; j < pointsList.size(); j++) {
                    CompoundTag pointTag = pointsList.m_128728_(j);
                    stroke.points.add(new PencilPoint(pointTag.m_128457_("x"), pointTag.m_128457_("y")));
                }

                pencilStrokes.add(stroke);
            }
        }
    }

    /**
     * Rebuilds both lists in full from memory on every save rather than sending only the change.
     */
    private void saveMarkers() {
        ListTag markerList = new ListTag();

        for (MapMarker marker : placedMarkers) {
            CompoundTag markerTag = new CompoundTag();

            markerTag.m_128350_("x", marker.x);
            markerTag.m_128350_("y", marker.y);
            markerTag.m_128405_("type", marker.type);

            markerList.add(markerTag);
        }

        ListTag strokesList = new ListTag();

        for (PencilStroke stroke : pencilStrokes) {
            CompoundTag strokeTag = new CompoundTag();
            strokeTag.m_128405_("color", stroke.color);
            strokeTag.m_128350_("size", stroke.size);

            ListTag pointsList = new ListTag();

            for (PencilPoint point : stroke.points) {
                CompoundTag pointTag = new CompoundTag();
                pointTag.m_128350_("x", point.x);
                pointTag.m_128350_("y", point.y);
                pointsList.add(pointTag);
            }

            strokeTag.m_128365_("points", pointsList);
            strokesList.add(strokeTag);
        }

        CompoundTag tag = mapStack.m_41784_();

        // The same ListTag objects go into the stack tag and into the packet below.
        tag.m_128365_("SurvivorAtlasMarkers", markerList);
        tag.m_128365_("SurvivorAtlasPencilStrokes", strokesList);

        if (boardPos != null) {
            ModMessages.CHANNEL.sendToServer(new SaveBoardMarkersPacket(boardPos, markerList, strokesList));
        } else {
            ModMessages.CHANNEL.sendToServer(new SaveMarkersPacket(hand, markerList, strokesList));
        }
    }

    /**
     * Maps any index outside PENCIL_COLORS to 0, the first colour.
     */
    private int safeColorIndex(int index) {
        if (index < 0 || index >= PENCIL_COLORS.length) {
            return 0;
        }

        return index;
    }

    public boolean m_7043_() {
        return false;
    }

    /**
     * x and y are fractions of the drawn image; type indexes markerTextures and is range-checked
     * when drawn.
     */
    private static class MapMarker {
        float x;
        float y;
        int type;

        MapMarker(float x, float y, int type) {
            this.x = x;
            this.y = y;
            this.type = type;
        }
    }

    /**
     * A stroke point in the same 0..1 image fractions as MapMarker.
     */
    private static class PencilPoint {
        float x;
        float y;

        PencilPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * color indexes PENCIL_COLORS, size becomes the dot width with a minimum of 2, and points keep
     * the order they were drawn in.
     */
    private static class PencilStroke {
        int color;
        float size;
        List<PencilPoint> points = new ArrayList<>();

        PencilStroke(int color, float size) {
            this.color = color;
            this.size = size;
        }
    }

    /**
     * Clamped image fractions together with whether the pointer was actually over the image before
     * clamping.
     */
    private static class MapMarkerPosition {
        float x;
        float y;
        boolean inside;

        MapMarkerPosition(float x, float y, boolean inside) {
            this.x = x;
            this.y = y;
            this.inside = inside;
        }
    }
}
