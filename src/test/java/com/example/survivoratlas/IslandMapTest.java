/*
 * Exercises IslandMapScreen on an open island map through TestGame's static click, stroke and
 * render helpers. It covers opening the screen on use, the marker and colour grids, placing
 * markers and pencil strokes and erasing them with a right click, zoom and pan, the limits on
 * stroke points and stroke count, out-of-range values, and the off hand. Edits are read back with
 * list() from the server player's held stack and often compared with the client's, which also
 * shows that the screen's changes reach the server. A test that needs a grid first opens it with
 * the '+' button.
 */
package com.example.survivoratlas;

import static com.example.survivoratlas.TestGame.click;
import static com.example.survivoratlas.TestGame.list;
import static com.example.survivoratlas.TestGame.render;
import static com.example.survivoratlas.TestGame.screen;
import static com.example.survivoratlas.TestGame.stroke;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.survivoratlas.client.screen.IslandMapScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/**
 * The screen is 854 x 480: island 1 (2025 x 2048) is drawn at 229,45 to 624,445; the "+" button is at 820,446,
 * the mode button at 792,446; marker cell i is at 702 + 22 * (i % 5), 340 + 22 * (i / 5), colour cell i at
 * 724 + 22 * (i % 4), 406 + 22 * (i / 4), each 22 px.
 */
class IslandMapTest {

    /**
     * New for each test method, since JUnit makes a fresh instance of the class per test.
     */
    private final TestGame game = new TestGame();

    private static final String MARKERS = "SurvivorAtlasMarkers";
    private static final String STROKES = "SurvivorAtlasPencilStrokes";

    /**
     * Opens the marker grid with '+' (830,456 lies inside the 22 px button at 820,446) and clicks
     * 11 px into cell type; type 7 gives column 2, row 1, a click at 757,373.
     */
    private static void pickMarker(int type) {
        click(830, 456, 0);
        click(713 + 22 * (type % 5), 351 + 22 * (type / 5), 0);
    }

    /**
     * Switches to pencil mode with the mode button, opens the colour grid with '+', and clicks 11
     * px into cell colour; colour 4 gives column 0, row 1, a click at 735,439.
     */
    private static void pickColour(int colour) {
        click(800, 456, 0);
        click(830, 456, 0);
        click(735 + 22 * (colour % 4), 417 + 22 * (colour / 4), 0);
    }

    /**
     * The first draw whose texture path contains maps/ is taken as the island image; throws when
     * none is drawn.
     */
    private static GuiGraphics.Drawn mapBlit(GuiGraphics graphics) {
        return graphics.drawn.stream().filter(d -> d.texture() != null && d.texture().path().contains("maps/"))
                .findFirst().orElseThrow();
    }

    private static List<GuiGraphics.Drawn> fills(GuiGraphics graphics, int color) {
        return graphics.drawn.stream().filter(d -> d.texture() == null && d.color() == color).toList();
    }

    /** Scrolls 30 notches and renders until the zoom has eased there; gives the map's blit. */
    private static GuiGraphics.Drawn scrollFully(double delta) {
        for (int i = 0; i < 30; i++) {
            screen().m_6050_(400, 200, delta);
        }
        for (int frame = 0; frame < 199; frame++) {
            render();
        }
        return mapBlit(render());
    }

    /**
     * Using a map on the server returns CONSUME and opens no screen; on the client it opens the
     * screen showing that island's texture.
     */
    @Test
    void usingAMapOpensItsScreenOnTheClientAndOnlyAnswersOnTheServer() {
        ItemStack serverMap = new ItemStack(TestGame.item("island_map_3"));
        game.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, serverMap);
        assertEquals(InteractionResult.CONSUME,
                serverMap.use(game.serverLevel, game.serverPlayer, InteractionHand.MAIN_HAND).result());
        assertNull(Minecraft.m_91087_().screen);

        IslandMapScreen screen = game.openMap(3);
        assertNotNull(screen);
        assertEquals("textures/gui/maps/island_3.png", mapBlit(render()).texture().path());
    }

    /**
     * A type-7 marker picked from the grid is placed by left clicks inside the map, stored
     * relative to the drawn image, and a right click near one marker removes only that one.
     */
    @Test
    void markersArePickedPlacedAndRemovedAndReachTheServer() {
        game.openMap(1);
        pickMarker(7);
        click(300, 100, 0);
        click(500, 300, 0);

        ListTag placed = list(game.serverPlayer, MARKERS);
        assertEquals(list(game.clientPlayer, MARKERS), placed);
        assertEquals(2, placed.size());
        assertEquals(7, placed.m_128728_(0).m_128451_("type"));
        // x is (300 - 229) / 395, about 0.18, and y is (100 - 45) / 400, 0.1375, both relative to
        // the fitted image.
        assertEquals((300 - 229) / 395.0F, placed.m_128728_(0).m_128457_("x"), 1e-6);
        assertEquals((100 - 45) / 400.0F, placed.m_128728_(0).m_128457_("y"), 1e-6);

        // 303,104 is 5 px from the first marker (3 across, 4 down) and far from the second, so
        // only the first goes.
        click(303, 104, 1);
        ListTag left = list(game.serverPlayer, MARKERS);
        assertEquals(1, left.size());
        assertEquals((500 - 229) / 395.0F, left.m_128728_(0).m_128457_("x"), 1e-6);
    }

    /**
     * With colour 4 picked, a three-point drag becomes one stroke of colour 4 with three points
     * and no marker; a right click at 341,101, about 1.4 px from the stroke's end, erases it.
     */
    @Test
    void pencilDrawsAStrokeInThePickedColourAndRightClickErasesIt() {
        game.openMap(1);
        pickColour(4);
        stroke(300, 100, 320, 100, 340, 100);

        ListTag strokes = list(game.serverPlayer, STROKES);
        assertEquals(list(game.clientPlayer, STROKES), strokes);
        assertEquals(1, strokes.size());
        assertEquals(4, strokes.m_128728_(0).m_128451_("color"));
        assertEquals(3, strokes.m_128728_(0).m_128437_("points", 10).size());
        assertEquals(0, list(game.serverPlayer, MARKERS).size());

        click(341, 101, 1);
        assertEquals(0, list(game.serverPlayer, STROKES).size());
    }

    @Test
    void scrollZoomsAndMiddleDragPansWithinTheMap() {
        game.openMap(1);
        GuiGraphics.Drawn fitted = mapBlit(render());
        // In the fitted view island 1's 2025 x 2048 image is 400 px high and so 395 wide.
        assertEquals(List.of(229F, 45F, 624F, 445F), List.of(fitted.x1(), fitted.y1(), fitted.x2(), fitted.y2()));

        GuiGraphics.Drawn zoomed = scrollFully(1);
        // Fully zoomed in, the image is 8 times the fitted height, 3200 px, so 3200 * 2025 / 2048,
        // about 3164, wide.
        assertEquals(3164, zoomed.x2() - zoomed.x1(), 1);

        // A middle-button press starts a pan; a drag with deltas 50,30 moves the image by the same
        // amounts.
        click(400, 200, 2);
        screen().m_7979_(450, 230, 2, 50, 30);
        GuiGraphics.Drawn panned = mapBlit(render());
        assertEquals(zoomed.x1() + 50, panned.x1(), 1);
        assertEquals(zoomed.y1() + 30, panned.y1(), 1);

        // An oversized drag is clamped: the image's left edge stops at x 40 and its top edge at y
        // 45.
        screen().m_7979_(5000, 5000, 2, 4550, 4770);
        screen().m_6348_(5000, 5000, 2);
        GuiGraphics.Drawn clamped = mapBlit(render());
        assertEquals(40, clamped.x1(), 1);
        assertEquals(45, clamped.y1(), 1);

        GuiGraphics.Drawn smallest = scrollFully(-1);
        // Fully zoomed out, the image is half the fitted height, 200 px, so about 197 wide, and it
        // is centred in the 774 px map area that starts at x 40: 40 + (774 - 197) / 2 = 328.
        assertEquals(197, smallest.x2() - smallest.x1(), 1);
        assertEquals(40 + (774 - 197) / 2, smallest.x1(), 1);
    }

    /**
     * After the screen is closed and the map used again, the saved marker, the '+' button and the
     * looted icon at the mode button's x 792 are drawn, and every texture drawn exists under the
     * mod's assets.
     */
    @Test
    void aReopenedMapShowsItsMarksAndTheTools() {
        game.openMap(1);
        // The type-2 marker placed at 300,100 is the one checked below as police.png centred near
        // x 300, where x1 + x2 is about 600.
        pickMarker(2);
        click(300, 100, 0);
        pickColour(5);
        stroke(400, 200, 420, 200);

        Minecraft.m_91087_().m_91152_(null);
        ItemStack map = game.clientPlayer.m_21120_(InteractionHand.MAIN_HAND);
        map.use(game.clientLevel, game.clientPlayer, InteractionHand.MAIN_HAND);
        GuiGraphics graphics = render();

        assertEquals("textures/gui/maps/island_1.png", mapBlit(graphics).texture().path());
        assertEquals(2, fills(graphics, -14301126).size());
        assertTrue(graphics.drawn.stream().anyMatch(d -> d.texture() != null
                && d.texture().path().endsWith("markers/police.png") && Math.abs(d.x1() + d.x2() - 600) < 3));
        assertTrue(graphics.drawn.stream().anyMatch(d -> "+".equals(d.text())));
        assertTrue(graphics.drawn.stream().anyMatch(d -> d.texture() != null
                && d.texture().path().endsWith("markers/looted.png") && d.x1() == 792));
        for (GuiGraphics.Drawn drawn : graphics.drawn) {
            if (drawn.texture() != null) {
                assertNotNull(getClass().getResource("/assets/survivoratlas/" + drawn.texture().path()));
            }
        }
        assertFalse(screen().m_7043_());
    }

    private static ListTag points(ListTag strokes, int index) {
        return strokes.m_128728_(index).m_128437_("points", 10);
    }

    /**
     * Clicks 1 px outside a cell miss, clicks inside pick, and a pick closes the grid.
     */
    @Test
    void gridCellsPickWithinTheirBoundsAndAPickClosesTheGrid() {
        game.openMap(1);
        click(830, 456, 0);
        // 701,429 is left of column 0, which starts at 702; 791,429 is column (791 - 702) / 22 =
        // 4, row (429 - 340) / 22 = 4, type 24; 713,351 would be cell 0, but the grid is closed by
        // then.
        click(701, 429, 0);
        click(791, 429, 0);
        click(713, 351, 0);
        click(300, 100, 0);
        assertEquals(24, list(game.serverPlayer, MARKERS).m_128728_(0).m_128451_("type"));

        click(800, 456, 0);
        click(830, 456, 0);
        // 723,407 is left of colour column 0, which starts at 724; 791,429 is column 3, row 1,
        // colour 7.
        click(723, 407, 0);
        click(791, 429, 0);
        stroke(300, 200, 320, 200);
        assertEquals(7, list(game.serverPlayer, STROKES).m_128728_(0).m_128451_("color"));
    }

    /**
     * 311 is 11 px from the marker at 300 and misses, while 310 is 10 px away and hits; y 187 is
     * 13 px from the stroke at y 200 and misses, while 188 is 12 px away and hits.
     */
    @Test
    void rightClickRemovesAMarkerWithin10PxAndAStrokeWithin12Px() {
        game.openMap(1);
        click(300, 100, 0);
        click(311, 100, 1);
        assertEquals(1, list(game.serverPlayer, MARKERS).size());
        click(310, 100, 1);
        assertEquals(0, list(game.serverPlayer, MARKERS).size());

        click(800, 456, 0);
        stroke(400, 200, 420, 200);
        click(400, 187, 1);
        assertEquals(1, list(game.serverPlayer, STROKES).size());
        click(400, 188, 1);
        assertEquals(0, list(game.serverPlayer, STROKES).size());
    }

    @Test
    void strokePointsComeEvery14PxUpTo60AndAOnePointStrokeIsDropped() {
        game.openMap(1);
        click(800, 456, 0);
        // A 13 px drag is under the 14 px spacing, so the stroke keeps only its start point and is
        // dropped.
        stroke(300, 100, 313, 100);
        assertEquals(0, list(game.serverPlayer, STROKES).size());

        // A zigzag of 100 moves of 15 px each passes the spacing on every move, yet the stroke
        // stops at 60 points.
        double[] path = new double[2 + 2 * 100];
        path[0] = 300;
        path[1] = 100;
        for (int i = 1; i <= 100; i++) {
            path[2 * i] = 300 + 15 * (i % 2);
            path[2 * i + 1] = 100;
        }
        stroke(path);
        assertEquals(60, points(list(game.serverPlayer, STROKES), 0).size());
    }

    @Test
    void only256StrokesAreKeptDroppingTheOldest() {
        game.openMap(1);
        click(800, 456, 0);
        // A first stroke at y 60 followed by 256 at y 100: the first one is dropped, so index 0
        // now starts at y (100 - 45) / 400.
        stroke(300, 60, 320, 60);
        for (int i = 0; i < 256; i++) {
            stroke(300, 100, 320, 100);
        }
        ListTag strokes = list(game.serverPlayer, STROKES);
        assertEquals(256, strokes.size());
        assertEquals((100 - 45) / 400.0F, points(strokes, 0).m_128728_(0).m_128457_("y"), 1e-6);
    }

    /**
     * Marker type 25 lies past type 24, the last grid cell picked above, and colour -1 lies below
     * colour 0; the one-point stroke gives one fill of -16053493, and the looted texture is
     * counted twice, the mode button's icon included.
     */
    @Test
    void anOutOfRangeMarkerTypeOrColourIsDrawnAsTheFirstOne() {
        ItemStack map = TestGame.map(2, 25, 0.5F, -1, 0.0F, 0.0F);
        game.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, map);
        map.use(game.clientLevel, game.clientPlayer, InteractionHand.MAIN_HAND);

        GuiGraphics graphics = render();
        assertEquals(1, fills(graphics, -16053493).size());
        assertEquals(2, graphics.drawn.stream().filter(d -> d.texture() != null
                && d.texture().path().endsWith("markers/looted.png")).count());
    }

    /**
     * A map used from the off hand on the client saves its marker to the server player's off-hand
     * stack, while the main-hand map's m_41783_() stays null.
     */
    @Test
    void marksMadeFromTheOffHandAreSavedOnTheServersOffHandStack() {
        ItemStack map = new ItemStack(TestGame.item("island_map_1"));
        game.clientPlayer.setItemInHand(InteractionHand.OFF_HAND, map);
        game.serverPlayer.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(TestGame.item("island_map_1")));
        game.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TestGame.item("island_map_1")));
        map.use(game.clientLevel, game.clientPlayer, InteractionHand.OFF_HAND);
        click(300, 100, 0);

        assertEquals(1, game.serverPlayer.m_21120_(InteractionHand.OFF_HAND).m_41784_().m_128437_(MARKERS, 10).size());
        assertNull(game.serverPlayer.m_21120_(InteractionHand.MAIN_HAND).m_41783_());
    }
}
