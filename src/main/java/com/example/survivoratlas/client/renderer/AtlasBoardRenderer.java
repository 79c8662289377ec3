/*
 * Draws the island map held by an atlas board block entity as a textured 3-by-2-block rectangle,
 * then draws the map's saved markers and pencil strokes on top of it. When the board's FACING is
 * UP, the map lies flat and is turned by the ROTATION property in 90-degree steps; for the four
 * wall facings, it stands upright near the block face. The render entry point picks the island
 * texture, draws the map quad, then the markers, then the pencil dots. Overlay positions are read
 * as fractions from 0 to 1 across the map, and every helper converts them into the same
 * block-space rectangle the map quad spans. Each layer sits on its own plane, at offsets of 0.07,
 * 0.076 and 0.078.
 */
package com.example.survivoratlas.client.renderer;

import com.example.survivoratlas.block.AtlasBoardBlock;
import com.example.survivoratlas.block.AtlasBoardBlockEntity;
import com.example.survivoratlas.item.IslandMapItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class AtlasBoardRenderer implements BlockEntityRenderer<AtlasBoardBlockEntity> {

    /**
     * Map size in blocks. The floor quad spans x from -1 to 2 and z from -0.5 to 1.5, and the
     * overlay helpers scale fractional positions by these same two values.
     */
    private static final float MAP_W = 3.0f;
    private static final float MAP_H = 2.0f;

    // Layer offsets — being on different planes prevents z-fighting
    // regardless of the quad's axis-aligned normal.
    private static final float FLOOR_Y         = 0.07f;
    private static final float FLOOR_OVERLAY_Y = 0.076f;
    private static final float WALL_EPS        = 0.07f; // distance from block face for map
    private static final float WALL_OVERLAY_EPS= 0.076f; // distance from block face for markers

    /**
     * Side length in blocks of each marker square, centred on the marker's position.
     */
    private static final float MARKER_SIZE     = 0.03f;
    /**
     * Side length of the square drawn at each pencil point. The squares placed between consecutive
     * points use a smaller 0.006 size instead.
     */
    private static final float PENCIL_DOT_SIZE = 0.008f;

    /**
     * Indexed by a marker's stored "type" value, so the valid types are 0 to 24. Each name becomes
     * the path textures/gui/markers/<name>.png under the survivoratlas namespace.
     */
    private static final String[] MARKER_NAMES = {
        "looted", "hospital", "police", "fire", "warehouse", "car",
        "important", "military", "farm", "ruins", "lab", "base",
        "tower", "gas", "danger", "plantation", "animals", "aircraft",
        "motorcycle", "boat", "factory", "food", "supermarket", "fuel", "weapon"
    };

    /**
     * ARGB colours indexed by a stroke's stored "color" value, so the valid indices are 0 to 7.
     * Every entry has alpha 0xFF.
     */
    private static final int[] PENCIL_COLORS = {
        0xFF0B0B0B, 0xFFE02020, 0xFFFF7A00, 0xFF8A2BE2,
        0xFF0077FF, 0xFF25C83A, 0xFFEFEFEF, 0xFF7A3F1D
    };

    public AtlasBoardRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public boolean m_5932_(AtlasBoardBlockEntity blockEntity) {
        return true;
    }

    public int m_142163_() {
        return 128;
    }

    @Override
    public void m_6922_(AtlasBoardBlockEntity blockEntity, float partialTick,
                      PoseStack poseStack, MultiBufferSource bufferSource,
                      int packedLight, int packedOverlay) {
        // Nothing is drawn unless the stored stack passes the first check and holds an
        // IslandMapItem.
        ItemStack mapStack = blockEntity.getStoredMap();
        if (mapStack.m_41619_()) return;
        if (!(mapStack.m_41720_() instanceof IslandMapItem mapItem)) return;

        // The island id selects the map image. For example, id 3 gives
        // survivoratlas:textures/gui/maps/island_3.png.
        int islandId = mapItem.getIslandId();
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(
            "survivoratlas", "textures/gui/maps/island_" + islandId + ".png");

        // FACING chooses between the floor and wall layouts. ROTATION is read here but only
        // affects the floor layout, where it is multiplied by 90 to give the turn angle.
        Direction facing = blockEntity.m_58900_().m_61143_(AtlasBoardBlock.FACING);
        int rotation = blockEntity.m_58900_().m_61143_(AtlasBoardBlock.ROTATION);

        // This call is paired with the one after the pencil dots, so the three drawing steps share
        // one level of the pose stack.
        poseStack.m_85836_();

        // The map quad gets its own consumer for the island texture. Markers and pencil dots
        // request their own consumers later.
        VertexConsumer mapConsumer = bufferSource.m_6299_(RenderType.m_110470_(texture));
        renderMapQuad(poseStack, mapConsumer, facing, rotation, packedLight, packedOverlay);

        renderMarkers(mapStack, poseStack, bufferSource, facing, rotation, packedLight, packedOverlay);
        renderPencilDots(mapStack, poseStack, bufferSource, facing, rotation);

        poseStack.m_85849_();
    }

    private void renderMapQuad(PoseStack poseStack, VertexConsumer consumer, Direction facing,
                               int rotation, int packedLight, int packedOverlay) {
        // Any facing other than UP goes to the wall layout. There, the rotation value is not used.
        if (facing == Direction.UP) {
            renderHorizontalMap(poseStack, consumer, rotation, packedLight, packedOverlay);
        } else {
            renderVerticalMap(poseStack, consumer, facing, packedLight, packedOverlay);
        }
    }

    private void renderHorizontalMap(PoseStack poseStack, VertexConsumer consumer, int rotation,
                                     int packedLight, int packedOverlay) {
        poseStack.m_85836_();
        // The offsets of (0.5, FLOOR_Y, 0.5) and their negation bracket the angle, which is
        // rotation * 90 degrees (for example, 2 gives 180). The marker and pencil helpers repeat
        // the same bracket so their positions turn with the map.
        poseStack.m_252880_(0.5f, FLOOR_Y, 0.5f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation * 90.0f));
        poseStack.m_252880_(-0.5f, -FLOOR_Y, -0.5f);

        // The rectangle runs from x -1 to 2 and z -0.5 to 1.5. Its centre, (0.5, 0.5), is the
        // block centre.
        float x1 = -1.0f, x2 = x1 + MAP_W;
        float z1 = -0.5f, z2 = z1 + MAP_H;

        // Texture v is 1 at z2 and 0 at z1, and u is 0 at x1. The overlay helpers map mapY 0 to z1
        // and mapX 0 to x1, so overlays land on the matching texture spot.
        vertex(poseStack, consumer, x1, FLOOR_Y, z2, 0, 1, packedLight, packedOverlay);
        vertex(poseStack, consumer, x2, FLOOR_Y, z2, 1, 1, packedLight, packedOverlay);
        vertex(poseStack, consumer, x2, FLOOR_Y, z1, 1, 0, packedLight, packedOverlay);
        vertex(poseStack, consumer, x1, FLOOR_Y, z1, 0, 0, packedLight, packedOverlay);

        poseStack.m_85849_();
    }

    private void renderVerticalMap(PoseStack poseStack, VertexConsumer consumer, Direction facing,
                                   int packedLight, int packedOverlay) {
        // The wall map is 3 wide and 2 tall, from y 0 to 2. For WEST and EAST, the width runs
        // along z from -1 to 2, using MAP_W for the z range.
        float x1 = -1.0f, x2 = x1 + MAP_W;
        float y1 = 0.0f,  y2 = y1 + MAP_H;
        float z1 = -1.0f, z2 = z1 + MAP_W;

        switch (facing) {
            case NORTH: {
                // NORTH puts the map plane 0.07 in from z = 1 and runs u from 0 at x2 to 1 at x1.
                // This is the reverse of SOUTH, which the overlay helpers match by flipping mapX
                // for NORTH.
                float z = 1.0f - WALL_EPS;
                vertex(poseStack, consumer, x2, y1, z, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x1, y1, z, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x1, y2, z, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, x2, y2, z, 0, 0, packedLight, packedOverlay);
                break;
            }
            case SOUTH: {
                float z = WALL_EPS;
                vertex(poseStack, consumer, x1, y1, z, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x2, y1, z, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x2, y2, z, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, x1, y2, z, 0, 0, packedLight, packedOverlay);
                break;
            }
            case WEST: {
                // WEST runs u from 0 at z1 to 1 at z2. EAST below runs it from z2 to z1, which is
                // why the overlay helpers flip mapX for EAST but not for WEST.
                float x = 1.0f - WALL_EPS;
                vertex(poseStack, consumer, x, y1, z1, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, y1, z2, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, y2, z2, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, y2, z1, 0, 0, packedLight, packedOverlay);
                break;
            }
            case EAST: {
                float x = WALL_EPS;
                vertex(poseStack, consumer, x, y1, z2, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, y1, z1, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, y2, z1, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, y2, z2, 0, 0, packedLight, packedOverlay);
                break;
            }
        }
    }

    private void renderMarkers(ItemStack mapStack, PoseStack poseStack, MultiBufferSource bufferSource,
                               Direction facing, int rotation, int packedLight, int packedOverlay) {
        // A stack with no tag, or without the "SurvivorAtlasMarkers" key, draws no markers. 10 is
        // the NBT type id for compound tags, so only compound entries are listed.
        CompoundTag tag = mapStack.m_41783_();
        if (tag == null || !tag.m_128441_("SurvivorAtlasMarkers")) return;

        ListTag markers = tag.m_128437_("SurvivorAtlasMarkers", 10);
        for (int i = 0; i < markers.size(); i++) {
            CompoundTag markerTag = markers.m_128728_(i);
            // x and y are fractions across the map, and type indexes MARKER_NAMES. Each marker
            // asks for a consumer for its own texture, so markers of different types draw with
            // different textures.
            float mx = markerTag.m_128457_("x");
            float my = markerTag.m_128457_("y");
            int type = markerTag.m_128451_("type");

            ResourceLocation texture = getMarkerTexture(type);
            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_110473_(texture));

            if (facing == Direction.UP) {
                renderHorizontalTexturedQuad(poseStack, consumer, mx, my, MARKER_SIZE, rotation, packedLight, packedOverlay);
            } else {
                renderVerticalTexturedQuad(poseStack, consumer, mx, my, MARKER_SIZE, facing, packedLight, packedOverlay);
            }
        }
    }

    private void renderPencilDots(ItemStack mapStack, PoseStack poseStack, MultiBufferSource bufferSource,
                                  Direction facing, int rotation) {
        // The same no-tag and missing-key guard as for markers applies here, using the
        // "SurvivorAtlasPencilStrokes" key.
        CompoundTag tag = mapStack.m_41783_();
        if (tag == null || !tag.m_128441_("SurvivorAtlasPencilStrokes")) return;

        ListTag strokes = tag.m_128437_("SurvivorAtlasPencilStrokes", 10);
        for (int i = 0; i < strokes.size(); i++) {
            CompoundTag strokeTag = strokes.m_128728_(i);
            // An out-of-range color index is replaced by PENCIL_COLORS[1] rather than failing.
            int colorIndex = strokeTag.m_128451_("color");
            int colorARGB = getPencilColor(colorIndex);

            ListTag points = strokeTag.m_128437_("points", 10);
            // One consumer is requested per stroke. It is shared by that stroke's point dots and
            // its midpoint dots.
            VertexConsumer consumer = bufferSource.m_6299_(RenderType.m_269166_());

            // A stroke with an empty point list draws nothing, and a single-point stroke draws
            // just one dot.
            for (int j = 0; j < points.size(); j++) {
                CompoundTag ptTag = points.m_128728_(j);
                float px = ptTag.m_128457_("x");
                float py = ptTag.m_128457_("y");

                if (facing == Direction.UP) {
                    renderHorizontalColoredQuad(poseStack, consumer, px, py, PENCIL_DOT_SIZE, rotation, colorARGB);
                } else {
                    renderVerticalColoredQuad(poseStack, consumer, px, py, PENCIL_DOT_SIZE, facing, colorARGB);
                }

                // Gaps are filled only at the midpoint between each pair of neighbouring points,
                // not along the whole segment. For example, points (0.1, 0.1) and (0.3, 0.1) add a
                // 0.006 square at (0.2, 0.1).
                if (j < points.size() - 1) {
                    CompoundTag nextPt = points.m_128728_(j + 1);
                    float nx = nextPt.m_128457_("x");
                    float ny = nextPt.m_128457_("y");
                    float midX = (px + nx) * 0.5f;
                    float midY = (py + ny) * 0.5f;
                    float lineSize = 0.006f;

                    if (facing == Direction.UP) {
                        renderHorizontalColoredQuad(poseStack, consumer, midX, midY, lineSize, rotation, colorARGB);
                    } else {
                        renderVerticalColoredQuad(poseStack, consumer, midX, midY, lineSize, facing, colorARGB);
                    }
                }
            }
        }
    }

    private void renderHorizontalTexturedQuad(PoseStack poseStack, VertexConsumer consumer,
                                              float mapX, float mapY, float size,
                                              int rotation, int packedLight, int packedOverlay) {
        // This converts fractions to the floor rectangle. For example, mapX 0.5 gives px = -1 +
        // 1.5 = 0.5 and mapY 0.5 gives pz = -0.5 + 1.0 = 0.5, the block centre.
        float px = -1.0f + mapX * MAP_W;
        float pz = -0.5f + mapY * MAP_H;
        float half = size / 2.0f;

        poseStack.m_85836_();
        // The bracket uses FLOOR_OVERLAY_Y instead of FLOOR_Y, but the turn is about the same
        // vertical line through x and z 0.5 as the map, so markers stay aligned with it.
        poseStack.m_252880_(0.5f, FLOOR_OVERLAY_Y, 0.5f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation * 90.0f));
        poseStack.m_252880_(-0.5f, -FLOOR_OVERLAY_Y, -0.5f);

        vertex(poseStack, consumer, px - half, FLOOR_OVERLAY_Y, pz + half, 0, 1, packedLight, packedOverlay);
        vertex(poseStack, consumer, px + half, FLOOR_OVERLAY_Y, pz + half, 1, 1, packedLight, packedOverlay);
        vertex(poseStack, consumer, px + half, FLOOR_OVERLAY_Y, pz - half, 1, 0, packedLight, packedOverlay);
        vertex(poseStack, consumer, px - half, FLOOR_OVERLAY_Y, pz - half, 0, 0, packedLight, packedOverlay);

        poseStack.m_85849_();
    }

    private void renderVerticalTexturedQuad(PoseStack poseStack, VertexConsumer consumer,
                                            float mapX, float mapY, float size,
                                            Direction facing, int packedLight, int packedOverlay) {
        // NORTH and EAST mirror mapX to match the reversed u direction of the wall map on those
        // faces. For example, mapX 0.2 becomes 0.8, giving px = -1 + 2.4 = 1.4.
        float fixedX = switch (facing) {
            case NORTH, EAST -> 1.0f - mapX;
            case SOUTH, WEST -> mapX;
            default -> mapX;
        };

        float px = -1.0f + fixedX * MAP_W;
        // mapY grows downward, so mapY 0 gives py = 2 (the top of the map) and mapY 1 gives py =
        // 0.
        float py = MAP_H - mapY * MAP_H;
        float half = size / 2.0f;

        // Markers sit just outside the map plane, still inside the block
        // — 0.076f guarantees > 0.005f gap from the map so no z-fighting.
        switch (facing) {
            case NORTH: {
                float z = 1.0f - WALL_OVERLAY_EPS;
                vertex(poseStack, consumer, px + half, py - half, z, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, px - half, py - half, z, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, px - half, py + half, z, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, px + half, py + half, z, 0, 0, packedLight, packedOverlay);
                break;
            }
            case SOUTH: {
                float z = WALL_OVERLAY_EPS;
                vertex(poseStack, consumer, px - half, py - half, z, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, px + half, py - half, z, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, px + half, py + half, z, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, px - half, py + half, z, 0, 0, packedLight, packedOverlay);
                break;
            }
            case WEST: {
                float x = 1.0f - WALL_OVERLAY_EPS;
                // On WEST and EAST walls, the horizontal map position px is used as the z
                // coordinate, matching the z-spanning wall map.
                vertex(poseStack, consumer, x, py - half, px - half, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, py - half, px + half, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, py + half, px + half, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, py + half, px - half, 0, 0, packedLight, packedOverlay);
                break;
            }
            case EAST: {
                float x = WALL_OVERLAY_EPS;
                vertex(poseStack, consumer, x, py - half, px + half, 0, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, py - half, px - half, 1, 1, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, py + half, px - half, 1, 0, packedLight, packedOverlay);
                vertex(poseStack, consumer, x, py + half, px + half, 0, 0, packedLight, packedOverlay);
                break;
            }
        }
    }

    private void renderHorizontalColoredQuad(PoseStack poseStack, VertexConsumer consumer,
                                             float mapX, float mapY, float size,
                                             int rotation, int colorARGB) {
        // This uses the same fraction-to-floor mapping as the textured markers. The plane is 0.002
        // higher than the markers, at 0.078, so pencil marks cover markers they overlap.
        float px = -1.0f + mapX * MAP_W;
        float pz = -0.5f + mapY * MAP_H;
        float half = size / 2.0f;
        float y = FLOOR_OVERLAY_Y + 0.002f;

        poseStack.m_85836_();
        // The rotation bracket uses this helper's own height y, the same way the marker helper
        // uses FLOOR_OVERLAY_Y.
        poseStack.m_252880_(0.5f, y, 0.5f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation * 90.0f));
        poseStack.m_252880_(-0.5f, -y, -0.5f);

        coloredVertex(poseStack, consumer, px - half, y, pz + half, colorARGB);
        coloredVertex(poseStack, consumer, px + half, y, pz + half, colorARGB);
        coloredVertex(poseStack, consumer, px + half, y, pz - half, colorARGB);
        coloredVertex(poseStack, consumer, px - half, y, pz - half, colorARGB);

        poseStack.m_85849_();
    }

    private void renderVerticalColoredQuad(PoseStack poseStack, VertexConsumer consumer,
                                           float mapX, float mapY, float size,
                                           Direction facing, int colorARGB) {
        // Pencil points use the same mirroring and downward-y mapping as markers, so a stroke and
        // a marker at the same fraction coincide on every wall.
        float fixedX = switch (facing) {
            case NORTH, EAST -> 1.0f - mapX;
            case SOUTH, WEST -> mapX;
            default -> mapX;
        };

        float px = -1.0f + fixedX * MAP_W;
        float py = MAP_H - mapY * MAP_H;
        float half = size / 2.0f;

        // Pencil strokes sit just outside the map plane, still inside
        // the block (0.078 keeps > 0.005f gap from the map).
        switch (facing) {
            case NORTH: {
                // The wall plane for pencil marks is 0.002 farther from the face than markers:
                // 0.922 for NORTH and WEST, and 0.078 for SOUTH and EAST.
                float z = 1.0f - (WALL_OVERLAY_EPS + 0.002f);
                coloredVertex(poseStack, consumer, px + half, py - half, z, colorARGB);
                coloredVertex(poseStack, consumer, px - half, py - half, z, colorARGB);
                coloredVertex(poseStack, consumer, px - half, py + half, z, colorARGB);
                coloredVertex(poseStack, consumer, px + half, py + half, z, colorARGB);
                break;
            }
            case SOUTH: {
                float z = WALL_OVERLAY_EPS + 0.002f;
                coloredVertex(poseStack, consumer, px - half, py - half, z, colorARGB);
                coloredVertex(poseStack, consumer, px + half, py - half, z, colorARGB);
                coloredVertex(poseStack, consumer, px + half, py + half, z, colorARGB);
                coloredVertex(poseStack, consumer, px - half, py + half, z, colorARGB);
                break;
            }
            case WEST: {
                float x = 1.0f - (WALL_OVERLAY_EPS + 0.002f);
                coloredVertex(poseStack, consumer, x, py - half, px - half, colorARGB);
                coloredVertex(poseStack, consumer, x, py - half, px + half, colorARGB);
                coloredVertex(poseStack, consumer, x, py + half, px + half, colorARGB);
                coloredVertex(poseStack, consumer, x, py + half, px - half, colorARGB);
                break;
            }
            case EAST: {
                float x = WALL_OVERLAY_EPS + 0.002f;
                coloredVertex(poseStack, consumer, x, py - half, px + half, colorARGB);
                coloredVertex(poseStack, consumer, x, py - half, px - half, colorARGB);
                coloredVertex(poseStack, consumer, x, py + half, px - half, colorARGB);
                coloredVertex(poseStack, consumer, x, py + half, px + half, colorARGB);
                break;
            }
        }
    }

    private void vertex(PoseStack poseStack, VertexConsumer consumer,
                       float x, float y, float z, float u, float v,
                       int packedLight, int packedOverlay) {
        // Every textured vertex gets the same four 255 values and the same trailing 0, 1, 0,
        // whatever the board's facing. Only position, u/v, overlay and light vary from call to
        // call.
        consumer.m_252986_(poseStack.m_85850_().m_252922_(), x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(packedOverlay)
                .m_85969_(packedLight)
                .m_252939_(poseStack.m_85850_().m_252943_(), 0.0f, 1.0f, 0.0f)
                .m_5752_();
    }

    private void coloredVertex(PoseStack poseStack, VertexConsumer consumer,
                               float x, float y, float z, int argb) {
        // This splits a packed ARGB int into 0-1 floats. For example, 0xFFE02020 gives a = 1.0, r
        // = 224/255 ≈ 0.878, g = b = 32/255 ≈ 0.125.
        float a = ((argb >> 24) & 0xFF) / 255.0f;
        float r = ((argb >> 16) & 0xFF) / 255.0f;
        float g = ((argb >> 8)  & 0xFF) / 255.0f;
        float b = (argb & 0xFF) / 255.0f;

        consumer.m_252986_(poseStack.m_85850_().m_252922_(), x, y, z)
                .m_85950_(r, g, b, a)
                .m_5752_();
    }

    private ResourceLocation getMarkerTexture(int type) {
        // An out-of-range type falls back to index 0, "looted", so a bad tag value still yields a
        // real path.
        if (type < 0 || type >= MARKER_NAMES.length) type = 0;
        return ResourceLocation.fromNamespaceAndPath(
            "survivoratlas", "textures/gui/markers/" + MARKER_NAMES[type] + ".png");
    }

    private int getPencilColor(int colorIndex) {
        // An out-of-range index returns entry 1 rather than entry 0.
        if (colorIndex < 0 || colorIndex >= PENCIL_COLORS.length) return PENCIL_COLORS[1];
        return PENCIL_COLORS[colorIndex];
    }
}
