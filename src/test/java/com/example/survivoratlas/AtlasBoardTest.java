/*
 * Drives the atlas board end to end: placing it and its outline shapes, hanging, taking back and
 * dropping a map, opening the map's screen and carrying edits back, saving and syncing the stored
 * map, and the renderer's vertex output. Each test places boards through board() and acts through
 * use() as the server player or through screen clicks. Results are read from the block entity's
 * stored map, the level's drops and block updates, and the vertices captured by render(). board()
 * always writes to pos, so a second board in the same level would replace the first; tests that
 * need two boards create another level with new Level(...).
 */
package com.example.survivoratlas;

import static com.example.survivoratlas.block.AtlasBoardBlock.FACING;
import static com.example.survivoratlas.block.AtlasBoardBlock.ROTATION;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.survivoratlas.block.AtlasBoardBlockEntity;
import com.example.survivoratlas.client.screen.IslandMapScreen;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.ToDoubleFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class AtlasBoardTest {

    /**
     * New for each test method, since JUnit makes a fresh instance of the class per test; the
     * TestGame constructor also resets the client's screen and connection.
     */
    private final TestGame game = new TestGame();
    /**
     * Every board made by board() and every use() targets this one position.
     */
    private final BlockPos pos = new BlockPos(0, 64, 0);

    /**
     * Puts the atlas board block at pos on the given level with the given FACING and ROTATION, and
     * returns the block entity found there; the cast relies on that block having created an
     * AtlasBoardBlockEntity.
     */
    private AtlasBoardBlockEntity board(Level level, Direction facing, int rotation) {
        BlockState state = ModBlocks.ATLAS_BOARD.get().m_49966_();
        level.setBlock(pos, state.m_61124_(FACING, facing).m_61124_(ROTATION, rotation));
        return (AtlasBoardBlockEntity) level.m_7702_(pos);
    }

    /**
     * Puts held in the server player's main hand, sets sneaking, and runs the block's use at pos
     * as a click on the UP face; a board must already stand at pos in the server level.
     */
    private InteractionResult use(ItemStack held, boolean shift) {
        game.serverPlayer.setItemInHand(MAIN_HAND, held);
        game.serverPlayer.setShiftKeyDown(shift);
        return game.serverLevel.getBlockState(pos).use(game.serverLevel, game.serverPlayer, MAIN_HAND,
                new BlockHitResult(Direction.UP, pos));
    }

    /**
     * Renders the board once through the renderer created for the atlas board type and returns
     * every vertex the capturing buffer source received; partial tick 0, light 0xF000F0 and
     * overlay 0 are passed.
     */
    private static List<BufferBuilder.Vertex> render(AtlasBoardBlockEntity board) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BlockEntityRenderers.create(ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get())
                .m_6922_(board, 0.0F, new PoseStack(), buffers, 0xF000F0, 0);
        return buffers.vertices;
    }

    /**
     * Keeps the vertices whose render type texture path ends with the given suffix; null keeps the
     * untextured ones instead, which is how pencil dots are counted.
     */
    private static List<BufferBuilder.Vertex> drawnWith(List<BufferBuilder.Vertex> vertices, String texture) {
        return vertices.stream().filter(v -> texture == null ? v.type().texture() == null
                : v.type().texture() != null && v.type().texture().path().endsWith(texture)).toList();
    }

    /**
     * Gives {min, max} of one coordinate over the vertices; an empty list throws, so a quad that
     * was never drawn fails here rather than being compared against defaults.
     */
    private static double[] bounds(List<BufferBuilder.Vertex> vertices, ToDoubleFunction<BufferBuilder.Vertex> axis) {
        return new double[] {vertices.stream().mapToDouble(axis).min().orElseThrow(),
                vertices.stream().mapToDouble(axis).max().orElseThrow()};
    }

    private static void assertBounds(double min, double max, double[] bounds) {
        assertEquals(min, bounds[0], 1e-5);
        assertEquals(max, bounds[1], 1e-5);
    }

    /**
     * Clicking the top of a block gives a floor board with FACING UP and ROTATION equal to the
     * index of the player's facing in north, east, south, west order; clicking a side gives a wall
     * board facing that side with the same ROTATION; clicking an underside fails and places
     * nothing.
     */
    @Test
    void aBoardFacesTheClickedFaceTurnedByThePlayersFacingAndNotOnACeiling() {
        BlockItem item = (BlockItem) TestGame.item("atlas_board");
        Direction[] facings = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};
        // Each wall outline is a 1/16-thick slab against the clicked block: a board on a NORTH
        // face sits in the cell north of it, so its slab runs from z 15/16 to 1; a board on an
        // EAST face runs from x 0 to 1/16, and so on.
        AABB[] outlines = {new AABB(0, 0, 15 / 16.0, 1, 1, 1), new AABB(0, 0, 0, 1 / 16.0, 1, 1),
                new AABB(0, 0, 0, 1, 1, 1 / 16.0), new AABB(15 / 16.0, 0, 0, 1, 1, 1)};
        for (int i = 0; i < 4; i++) {
            game.serverPlayer.facing = facings[i];
            BlockPos floor = new BlockPos(i, 64, 0);
            item.place(new BlockPlaceContext(game.serverLevel, game.serverPlayer, new BlockHitResult(Direction.UP, floor)));
            // An UP-face click places the board in the cell above the clicked block.
            BlockState onFloor = game.serverLevel.getBlockState(floor.relative(Direction.UP));
            assertEquals(Direction.UP, onFloor.m_61143_(FACING));
            assertEquals(i, onFloor.m_61143_(ROTATION));
            // Checked for all four rotations: the floor outline is the bottom 1/16 of the cell
            // whatever ROTATION is.
            assertEquals(new AABB(0, 0, 0, 1, 1 / 16.0, 1), onFloor.getShape(game.serverLevel, floor).bounds());

            BlockPos wall = new BlockPos(i, 70, 10);
            item.place(new BlockPlaceContext(game.serverLevel, game.serverPlayer, new BlockHitResult(facings[i], wall)));
            // The new board lands in the neighbour of the clicked block on the clicked side, so it
            // is read back from there.
            BlockState onWall = game.serverLevel.getBlockState(wall.relative(facings[i]));
            assertEquals(facings[i], onWall.m_61143_(FACING));
            assertEquals(i, onWall.m_61143_(ROTATION));
            assertEquals(outlines[i], onWall.getShape(game.serverLevel, wall).bounds());
        }

        BlockPos ceiling = new BlockPos(0, 80, 0);
        // A DOWN face is a click on a block's underside; place reports FAIL and the cell below
        // stays air.
        assertEquals(InteractionResult.FAIL, item.place(new BlockPlaceContext(game.serverLevel, game.serverPlayer,
                new BlockHitResult(Direction.DOWN, ceiling))));
        assertSame(Blocks.AIR, game.serverLevel.getBlockState(ceiling.relative(Direction.DOWN)).m_60734_());
    }

    /**
     * Walks one map through a board: hung from the hand, taken back by a sneaking use, hung with
     * f_35937_ set while the held stack keeps its count, dropped into the level once m_36356_
     * accepts no more, and dropped again with the board item when the block is replaced by air.
     */
    @Test
    void aMapIsHungTakenBackAndDroppedWithTheBoardWhenBroken() {
        AtlasBoardBlockEntity board = board(game.serverLevel, Direction.UP, 0);
        // Island 2, one marker of type 1 at x 0.5, and a colour-0 stroke with no points.
        ItemStack map = TestGame.map(2, 1, 0.5F, 0);
        assertEquals(InteractionResult.SUCCESS, use(map, false));
        assertTrue(map.m_41619_());
        assertSame(TestGame.item("island_map_2"), board.getStoredMap().m_41720_());
        // The stored tag equals a freshly built copy, so hanging neither adds nor loses tag data.
        assertEquals(TestGame.map(2, 1, 0.5F, 0).m_41783_(), board.getStoredMap().m_41783_());
        // Hanging records pos in the level's block updates.
        assertTrue(game.serverLevel.blockUpdates.contains(pos));

        // A sneaking use with f_41583_ in hand moves the hung map back into the main hand.
        use(ItemStack.f_41583_, true);
        assertTrue(board.getStoredMap().m_41619_());
        assertSame(TestGame.item("island_map_2"), game.serverPlayer.m_21120_(MAIN_HAND).m_41720_());

        // With f_35937_ set on m_150110_(), hanging island_map_3 leaves the held stack at count 1,
        // so the same stack can be hung again below.
        game.serverPlayer.m_150110_().f_35937_ = true;
        ItemStack kept = new ItemStack(TestGame.item("island_map_3"));
        use(kept, false);
        assertEquals(1, kept.getCount());
        // Offers island_map_1 stacks until m_36356_ returns false; the loop runs only for that
        // call's effect, so its body is empty.
        while (game.serverPlayer.m_36356_(new ItemStack(TestGame.item("island_map_1")))) {
        }
        use(kept, true);
        // Once m_36356_ takes nothing more, the map taken back goes into the level's drops
        // instead, at index 0.
        assertSame(TestGame.item("island_map_3"), game.serverLevel.drops.get(0).m_41720_());

        use(kept, false);
        // Replacing the block with air drops the hung map and then the board item, in that order
        // after the earlier drop, and removes the block entity.
        game.serverLevel.setBlock(pos, Blocks.AIR.m_49966_());
        assertEquals(List.of(TestGame.item("island_map_3"), TestGame.item("atlas_board")),
                game.serverLevel.drops.subList(1, 3).stream().map(ItemStack::m_41720_).toList());
        assertNull(game.serverLevel.m_7702_(pos));
    }

    /**
     * An empty-hand use on a board that holds a map opens IslandMapScreen on that map; a click on
     * the screen writes a new marker into the board's stored map and records a block update.
     */
    @Test
    void usingABoardOpensItsMapOnTheClientAndEditsReturnToTheBoard() {
        AtlasBoardBlockEntity board = board(game.serverLevel, Direction.NORTH, 0);
        use(TestGame.map(4, 3, 0.5F, 0), false);
        // Cleared so that the later check sees only the update caused by the screen edit.
        game.serverLevel.blockUpdates.clear();

        assertEquals(InteractionResult.SUCCESS, use(ItemStack.f_41583_, false));
        IslandMapScreen screen = assertInstanceOf(IslandMapScreen.class, Minecraft.m_91087_().screen);
        GuiGraphics graphics = TestGame.render();
        assertTrue(graphics.drawn.stream().anyMatch(d -> d.texture() != null
                && d.texture().path().equals("textures/gui/maps/island_4.png")));
        assertTrue(graphics.drawn.stream().anyMatch(d -> d.texture() != null
                && d.texture().path().endsWith("markers/fire.png")));

        // Island 4 is drawn from x 64 and 726 px wide on this screen, so a left click at x 300
        // stores marker x (300 - 64) / 726, about 0.325, appended after the existing marker at
        // index 1.
        screen.m_6375_(300, 100, 0);
        ListTag markers = board.getStoredMap().m_41784_().m_128437_("SurvivorAtlasMarkers", 10);
        assertEquals(2, markers.size());
        assertEquals((300 - 64) / 726.0F, markers.m_128728_(1).m_128457_("x"), 1e-6);
        assertTrue(game.serverLevel.blockUpdates.contains(pos));
    }

    /**
     * The stored map round-trips through saveWithoutMetadata and m_142466_, through
     * handleUpdateTag with m_5995_(), and through onDataPacket with the m_58483_() packet;
     * emptying the server board then clears the receiver's copy along the same packet path.
     */
    @Test
    void theBoardSavesLoadsAndSendsItsMapToClients() {
        AtlasBoardBlockEntity server = board(game.serverLevel, Direction.UP, 0);
        ItemStack map = TestGame.map(5, 4, 0.25F, 3, 0.1F, 0.1F, 0.2F, 0.2F);
        server.setStoredMap(map);

        CompoundTag saved = server.saveWithoutMetadata();
        assertTrue(saved.m_128471_("HasStoredMap"));
        // A separate server-side level, because the first board still occupies pos in serverLevel.
        AtlasBoardBlockEntity loaded = board(new Level(false), Direction.UP, 0);
        loaded.m_142466_(saved);
        assertSame(map.m_41720_(), loaded.getStoredMap().m_41720_());
        assertEquals(map.m_41783_(), loaded.getStoredMap().m_41783_());

        AtlasBoardBlockEntity byTag = board(game.clientLevel, Direction.UP, 0);
        byTag.handleUpdateTag(server.m_5995_());
        assertEquals(map.m_41783_(), byTag.getStoredMap().m_41783_());

        // Again a separate level, because byTag already occupies pos in the shared client level.
        AtlasBoardBlockEntity byPacket = board(new Level(true), Direction.UP, 0);
        byPacket.onDataPacket(Minecraft.m_91087_().connection, (ClientboundBlockEntityDataPacket) server.m_58483_());
        assertSame(map.m_41720_(), byPacket.getStoredMap().m_41720_());
        assertEquals(map.m_41783_(), byPacket.getStoredMap().m_41783_());

        // The emptied board must clear the client's copy too; if the empty case were skipped, the
        // old map would remain on the receiving side.
        server.setStoredMap(ItemStack.f_41583_);
        byPacket.onDataPacket(Minecraft.m_91087_().connection, (ClientboundBlockEntityDataPacket) server.m_58483_());
        assertTrue(byPacket.getStoredMap().m_41619_());
    }

    /**
     * Nothing is drawn without a map; with one, there is a quad for the map image, a quad for each
     * marker and untextured quads for the pencil dots, each set 0.07 off the board's back face.
     */
    @Test
    void theRendererDrawsTheMapItsMarkersAndPencilDotsOnFloorAndWall() {
        AtlasBoardBlockEntity floor = board(game.clientLevel, Direction.UP, 1);
        assertTrue(render(floor).isEmpty());

        // Island 1, a marker of type 1 at x 0.5, and a colour-2 stroke through three points.
        floor.setStoredMap(TestGame.map(1, 1, 0.5F, 2, 0.1F, 0.1F, 0.2F, 0.2F, 0.3F, 0.1F));
        List<BufferBuilder.Vertex> vertices = render(floor);
        List<BufferBuilder.Vertex> mapQuad = drawnWith(vertices, "maps/island_1.png");
        assertEquals(4, mapQuad.size());
        // On the floor with ROTATION 1 the map quad spans 2 blocks in x (-0.5 to 1.5) and 3 in z
        // (-1 to 2), centred on the block at 0.5; the wall quad below spans 3 across and 2 high,
        // so ROTATION 1 gives a quarter turn.
        assertBounds(-0.5, 1.5, bounds(mapQuad, BufferBuilder.Vertex::x));
        assertBounds(-1.0, 2.0, bounds(mapQuad, BufferBuilder.Vertex::z));
        // Flat at y 0.07, just above the floor board's 1/16 (0.0625) slab.
        assertBounds(0.07, 0.07, bounds(mapQuad, BufferBuilder.Vertex::y));
        assertEquals(4, drawnWith(vertices, "markers/hospital.png").size());
        List<BufferBuilder.Vertex> dots = drawnWith(vertices, null);
        // The three-point stroke gives five untextured quads of 4 vertices each, all with argb
        // 0xFFFF7A00.
        assertEquals(4 * 5, dots.size());
        assertTrue(dots.stream().allMatch(v -> v.argb() == 0xFFFF7A00));

        // A north-facing wall board: the quad spans x -1 to 2 and y 0 to 2, so it rises two blocks
        // from the block's bottom, and it sits at z 0.93, 0.07 in from the board's back at z 1.
        AtlasBoardBlockEntity wall = board(new Level(true), Direction.NORTH, 0);
        wall.setStoredMap(TestGame.map(1, 1, 0.5F, 2));
        List<BufferBuilder.Vertex> wallQuad = drawnWith(render(wall), "maps/island_1.png");
        assertBounds(-1.0, 2.0, bounds(wallQuad, BufferBuilder.Vertex::x));
        assertBounds(0.0, 2.0, bounds(wallQuad, BufferBuilder.Vertex::y));
        assertBounds(0.93, 0.93, bounds(wallQuad, BufferBuilder.Vertex::z));
    }

    /**
     * Use returns SUCCESS on the client but hangs nothing there; a non-map item on an empty board
     * stores nothing; a full board refuses a second map and opens the hung map's screen instead.
     */
    @Test
    void useHangsNothingOnTheClientOrWithoutAMapAndNeverASecondMap() {
        AtlasBoardBlockEntity client = board(game.clientLevel, Direction.UP, 0);
        ItemStack held = TestGame.map(1, 0, 0.5F, 0);
        game.clientPlayer.setItemInHand(MAIN_HAND, held);
        assertEquals(InteractionResult.SUCCESS, game.clientLevel.getBlockState(pos).use(game.clientLevel,
                game.clientPlayer, MAIN_HAND, new BlockHitResult(Direction.UP, pos)));
        assertTrue(client.getStoredMap().m_41619_());
        // The client-side stack keeps its count, so only the server side takes the map.
        assertEquals(1, held.getCount());

        AtlasBoardBlockEntity board = board(game.serverLevel, Direction.UP, 0);
        // The board item rather than a map: nothing is stored and no screen opens.
        use(new ItemStack(TestGame.item("atlas_board")), false);
        assertTrue(board.getStoredMap().m_41619_());
        assertNull(Minecraft.m_91087_().screen);

        use(TestGame.map(1, 0, 0.5F, 0), false);
        ItemStack second = new ItemStack(TestGame.item("island_map_2"));
        // The second map stays in hand with count 1, the board keeps island_map_1, and this use
        // opens the screen for the hung map.
        use(second, false);
        assertEquals(1, second.getCount());
        assertSame(TestGame.item("island_map_1"), board.getStoredMap().m_41720_());
        assertInstanceOf(IslandMapScreen.class, Minecraft.m_91087_().screen);
    }

    /**
     * A screen opened from a board keeps sending edits after its source is gone; once the map is
     * taken back, a click changes neither the taken stack's tag nor the board, and after the block
     * is removed a further click changes nothing either.
     */
    @Test
    void editsArrivingAfterTheMapOrTheBoardIsGoneChangeNothing() {
        board(game.serverLevel, Direction.UP, 0);
        use(TestGame.map(1, 0, 0.5F, 0), false);
        use(ItemStack.f_41583_, false);
        IslandMapScreen screen = (IslandMapScreen) Minecraft.m_91087_().screen;

        use(ItemStack.f_41583_, true);
        // This click goes to the now-empty board; the map in hand must keep the tag it left with.
        screen.m_6375_(300, 100, 0);
        ItemStack taken = game.serverPlayer.m_21120_(MAIN_HAND);
        assertEquals(TestGame.map(1, 0, 0.5F, 0).m_41783_(), taken.m_41783_());
        assertTrue(((AtlasBoardBlockEntity) game.serverLevel.m_7702_(pos)).getStoredMap().m_41619_());

        game.serverLevel.setBlock(pos, Blocks.AIR.m_49966_());
        // The block entity is removed first, so this edit has no board to go to.
        screen.m_6375_(300, 150, 0);
        assertNull(game.serverLevel.m_7702_(pos));
        assertEquals(TestGame.map(1, 0, 0.5F, 0).m_41783_(), taken.m_41783_());
    }

    /**
     * Marker type 25 is drawn with the looted texture and a colour-8 stroke with 0xFFE02020 dots;
     * the one-point stroke gives a single dot quad. On walls the marker's x runs in opposite
     * directions on north and south faces.
     */
    @Test
    void theRendererFallsBackForUnknownMarksAndMirrorsMarkersOnANorthWall() {
        AtlasBoardBlockEntity floor = board(game.clientLevel, Direction.UP, 0);
        floor.setStoredMap(TestGame.map(1, 25, 0.5F, 8, 0.5F, 0.5F));
        List<BufferBuilder.Vertex> vertices = render(floor);
        assertEquals(4, drawnWith(vertices, "markers/looted.png").size());
        assertEquals(4, drawnWith(vertices, null).size());
        assertTrue(drawnWith(vertices, null).stream().allMatch(v -> v.argb() == 0xFFE02020));

        // The wall quad spans x -1 to 2, 3 blocks wide, so a marker at x 0.25 sits 0.75 from one
        // edge: on a NORTH wall counted from x 2 downward, giving 1.25, and on a SOUTH wall from
        // -1 upward, giving -0.25.
        double[] centres = {2 - 3 * 0.25, -1 + 3 * 0.25};
        Direction[] walls = {Direction.NORTH, Direction.SOUTH};
        for (int i = 0; i < 2; i++) {
            AtlasBoardBlockEntity wall = board(new Level(true), walls[i], 0);
            wall.setStoredMap(TestGame.map(1, 1, 0.25F, 0));
            List<BufferBuilder.Vertex> marker = drawnWith(render(wall), "markers/hospital.png");
            // The marker's centre is the midpoint of its vertices' x range.
            assertEquals(centres[i], (bounds(marker, BufferBuilder.Vertex::x)[0]
                    + bounds(marker, BufferBuilder.Vertex::x)[1]) / 2, 1e-5);
        }
    }
}
