/*
 * Checks what loading the mod registers: the five island map items, the atlas board block with its
 * item, block entity type and renderer, the network channel with its three message types in order,
 * and the creative tab contents. The last test loads the mod's non-client classes through a class
 * loader that refuses the game's client and rendering packages, so any of them that touches those
 * packages fails to load.
 */
package com.example.survivoratlas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.survivoratlas.block.AtlasBoardBlock;
import com.example.survivoratlas.block.AtlasBoardBlockEntity;
import com.example.survivoratlas.client.renderer.AtlasBoardRenderer;
import com.example.survivoratlas.item.IslandMapItem;
import com.example.survivoratlas.network.ModMessages;
import com.example.survivoratlas.network.OpenBoardMapPacket;
import com.example.survivoratlas.network.SaveBoardMarkersPacket;
import com.example.survivoratlas.network.SaveMarkersPacket;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {

    static {
        // Triggers TestGame's static initialiser, which loads the mod, before any test here reads
        // the registries.
        new TestGame();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("survivoratlas", path);
    }

    @Test
    void loadingRegistersItemsBlockBlockEntityChannelAndRenderer() {
        // Each island_map_N item is an IslandMapItem with island id N and a max stack size of 1.
        for (int island = 1; island <= 5; island++) {
            IslandMapItem map = assertInstanceOf(IslandMapItem.class, TestGame.item("island_map_" + island));
            assertEquals(island, map.getIslandId());
            assertEquals(1, map.getMaxStackSize());
        }
        Block board = assertInstanceOf(AtlasBoardBlock.class, ForgeRegistries.BLOCKS.getValue(id("atlas_board")));
        assertSame(TestGame.item("atlas_board"), board.m_5456_());
        assertSame(ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get(),
                ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("atlas_board")));

        assertEquals(id("main"), ModMessages.CHANNEL.getName());
        // The messages are compared in the channel's iteration order, so their registration order
        // is part of what is checked.
        assertEquals(List.of(SaveMarkersPacket.class, SaveBoardMarkersPacket.class, OpenBoardMapPacket.class),
                ModMessages.CHANNEL.getMessages().values().stream().map(m -> m.type()).toList());
        assertInstanceOf(AtlasBoardRenderer.class, BlockEntityRenderers.create(ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get()));
    }

    @Test
    void toolsTabListsTheFiveMapsAndTheBoardAndOtherTabsNothing() {
        // The item ids listed under CreativeModeTabs.f_256869_, in order: the five maps, then the
        // board.
        List<ResourceLocation> listed = ModLoader.buildCreativeTab(CreativeModeTabs.f_256869_).stream()
                .map(ItemStack::m_41720_).map(ForgeRegistries.ITEMS::getKey).toList();
        assertEquals(List.of(id("island_map_1"), id("island_map_2"), id("island_map_3"), id("island_map_4"),
                id("island_map_5"), id("atlas_board")), listed);

        // Any other tab, here minecraft:combat, gets nothing from the mod.
        assertTrue(ModLoader.buildCreativeTab(new ResourceKey<>(new ResourceLocation("minecraft", "combat"))).isEmpty());
    }

    /** A dedicated server: the game's client classes are missing, the mod's own are there. */
    private static ClassLoader dedicatedServer() {
        // The folder or jar the mod's classes came from, so this loader can define them itself.
        URL classes = SurvivorAtlas.class.getProtectionDomain().getCodeSource().getLocation();
        return new URLClassLoader(new URL[] {classes}, LoadTest.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Client packages are refused outright, even though the parent could load them, so
                // a mod class that refers to them fails when that reference is resolved.
                if (name.startsWith("net.minecraft.client.") || name.startsWith("com.mojang.blaze3d.")) {
                    throw new ClassNotFoundException(name);
                }
                // Child-first: a class already defined here is reused; otherwise this loader tries
                // its own URL and delegates only for classes outside it, so mod classes resolve
                // their references through this loader and not through the parent.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    try {
                        return loaded != null ? loaded : findClass(name);
                    } catch (ClassNotFoundException notOurs) {
                        return super.loadClass(name, resolve);
                    }
                }
            }
        };
    }

    @Test
    void aDedicatedServerLoadsEveryClassOutsideTheClientPackage() throws ClassNotFoundException {
        ClassLoader server = dedicatedServer();
        for (Class<?> common : List.of(SurvivorAtlas.class, ModItems.class, ModBlocks.class, ModBlockEntities.class,
                AtlasBoardBlock.class, AtlasBoardBlockEntity.class, IslandMapItem.class, ModMessages.class,
                SaveMarkersPacket.class, SaveBoardMarkersPacket.class, OpenBoardMapPacket.class)) {
            // Each class is initialised in the server loader and must be defined by it rather than
            // by the parent, so its loading and initialisation ran without the refused packages.
            assertSame(server, Class.forName(common.getName(), true, server).getClassLoader());
        }
    }
}
