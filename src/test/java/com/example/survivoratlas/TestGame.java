/*
 * Shared test setup: the static initialiser loads the mod once per JVM, and each instance pairs a
 * client level and player with a server level and player and points the client's connection at the
 * server player. The static helpers act on whatever IslandMapScreen is open: click and stroke send
 * mouse events to it, render draws it into a fresh GuiGraphics, and list reads a tag list from a
 * player's main-hand stack. map() builds island map stacks with one marker and one stroke for
 * tests to hang on boards or open.
 */
package com.example.survivoratlas;

import com.example.survivoratlas.client.screen.IslandMapScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Plays the game's part for the tests: the mod loaded once, and a client and a server joined by a connection. */
class TestGame {

    static {
        try {
            // Runs once, when the class is first initialised; a failure is rethrown as
            // ExceptionInInitializerError, so every later use of TestGame in that JVM fails with
            // NoClassDefFoundError.
            ModLoader.load(SurvivorAtlas.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final Level clientLevel = new Level(true);
    final Level serverLevel = new Level(false);
    final Player clientPlayer = new Player(clientLevel);
    final ServerPlayer serverPlayer = new ServerPlayer(serverLevel);

    TestGame() {
        // m_91152_(null) resets the shared client's screen, and the new Connection is built on
        // this instance's server player, which is how screen edits reach serverPlayer's stacks.
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().connection = new Connection(serverPlayer);
    }

    static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("survivoratlas", name));
    }

    /** Both sides hold island map N in the main hand, and the client uses it. */
    IslandMapScreen openMap(int island) {
        clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("island_map_" + island)));
        // Both sides hold the same map, because screen edits are checked on the server player's
        // matching hand.
        serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("island_map_" + island)));
        clientPlayer.m_21120_(InteractionHand.MAIN_HAND).use(clientLevel, clientPlayer, InteractionHand.MAIN_HAND);
        return screen();
    }

    static IslandMapScreen screen() {
        // Casts whatever screen is open; helpers that call methods on it then fail if none is open
        // or it is another type.
        return (IslandMapScreen) Minecraft.m_91087_().screen;
    }

    static void click(double x, double y, int button) {
        screen().m_6375_(x, y, button);
    }

    /** A left-button stroke through the points, from press to release. */
    static void stroke(double... xy) {
        click(xy[0], xy[1], 0);
        for (int i = 2; i < xy.length; i += 2) {
            screen().m_7979_(xy[i], xy[i + 1], 0, 0, 0);
        }
        screen().m_6348_(xy[xy.length - 2], xy[xy.length - 1], 0);
    }

    static GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics();
        screen().m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    static ListTag list(Player player, String key) {
        // Reads the list under key from the main-hand stack's tag, with 10, the NBT compound type,
        // as the element type.
        return player.m_21120_(InteractionHand.MAIN_HAND).m_41784_().m_128437_(key, 10);
    }

    /** Island map N carrying one marker of the type, and one stroke of the colour through the points. */
    static ItemStack map(int island, int markerType, float markerX, int colour, float... points) {
        CompoundTag marker = new CompoundTag();
        marker.m_128405_("type", markerType);
        marker.m_128350_("x", markerX);
        marker.m_128350_("y", 0.5F);
        ListTag markers = new ListTag();
        markers.add(marker);
        ListTag pointList = new ListTag();
        for (int i = 0; i < points.length; i += 2) {
            CompoundTag point = new CompoundTag();
            point.m_128350_("x", points[i]);
            point.m_128350_("y", points[i + 1]);
            pointList.add(point);
        }
        CompoundTag stroke = new CompoundTag();
        stroke.m_128405_("color", colour);
        stroke.m_128365_("points", pointList);
        ListTag strokes = new ListTag();
        strokes.add(stroke);
        ItemStack map = new ItemStack(TestGame.item("island_map_" + island));
        map.m_41784_().m_128365_("SurvivorAtlasMarkers", markers);
        map.m_41784_().m_128365_("SurvivorAtlasPencilStrokes", strokes);
        return map;
    }
}
