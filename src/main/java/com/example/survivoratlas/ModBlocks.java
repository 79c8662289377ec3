/*
 * Registers the board block in BLOCKS and its block item in ModItems.ITEMS, and adds that item to
 * one creative tab. Because the item lives in the other class's register, ModBlocks.register and
 * ModItems.register must both run before the board exists as a placeable item.
 * addBlocksToCreativeTab takes the tab-contents event and adds the item only when the tab key
 * matches one constant tab.
 */
package com.example.survivoratlas;

import com.example.survivoratlas.block.AtlasBoardBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "survivoratlas");

    // Atlas Board block
    public static final RegistryObject<Block> ATLAS_BOARD = BLOCKS.register(
            "atlas_board",
            () -> new AtlasBoardBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283825_)
                    .m_60978_(1.0F)
                    .m_60918_(SoundType.f_56736_)
            ));

    // BlockItem for Atlas Board
    public static final RegistryObject<Item> ATLAS_BOARD_ITEM = ModItems.ITEMS.register(
            "atlas_board",
            () -> new BlockItem(ATLAS_BOARD.get(), new Item.Properties())
    );

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }

    /**
     * Add blocks to creative mode tab
     */
    public static void addBlocksToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The tab key is compared by reference, and events for any other tab are left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(ATLAS_BOARD_ITEM.get());
        }
    }
}
