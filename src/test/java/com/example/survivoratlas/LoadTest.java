package com.example.survivoratlas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.survivoratlas.block.AtlasBoardBlock;
import com.example.survivoratlas.client.renderer.AtlasBoardRenderer;
import com.example.survivoratlas.item.IslandMapItem;
import com.example.survivoratlas.network.ModMessages;
import com.example.survivoratlas.network.OpenBoardMapPacket;
import com.example.survivoratlas.network.SaveBoardMarkersPacket;
import com.example.survivoratlas.network.SaveMarkersPacket;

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
        new TestGame();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("survivoratlas", path);
    }

    @Test
    void loadingRegistersItemsBlockBlockEntityChannelAndRenderer() {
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
        assertEquals(List.of(SaveMarkersPacket.class, SaveBoardMarkersPacket.class, OpenBoardMapPacket.class),
                ModMessages.CHANNEL.getMessages().values().stream().map(m -> m.type()).toList());
        assertInstanceOf(AtlasBoardRenderer.class, BlockEntityRenderers.create(ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get()));
    }

    @Test
    void toolsTabListsTheFiveMapsAndTheBoardAndOtherTabsNothing() {
        List<ResourceLocation> listed = ModLoader.buildCreativeTab(CreativeModeTabs.f_256869_).stream()
                .map(ItemStack::m_41720_).map(ForgeRegistries.ITEMS::getKey).toList();
        assertEquals(List.of(id("island_map_1"), id("island_map_2"), id("island_map_3"), id("island_map_4"),
                id("island_map_5"), id("atlas_board")), listed);

        assertTrue(ModLoader.buildCreativeTab(new ResourceKey<>(new ResourceLocation("minecraft", "combat"))).isEmpty());
    }
}
