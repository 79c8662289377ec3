/*
 * Declares the deferred register for block entity types in the "survivoratlas" namespace and its
 * one entry, which ties the AtlasBoardBlockEntity constructor to the ATLAS_BOARD block. Nothing is
 * created until register attaches the register to the mod event bus.
 */
package com.example.survivoratlas;

import com.example.survivoratlas.block.AtlasBoardBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "survivoratlas");

    /**
     * The supplier is deferred, so ModBlocks.ATLAS_BOARD.get() is called only when the register
     * fires, not when this class loads.
     */
    public static final RegistryObject<BlockEntityType<AtlasBoardBlockEntity>> ATLAS_BOARD_BLOCK_ENTITY =
            BLOCK_ENTITIES.register(
                    "atlas_board",
                    () -> BlockEntityType.Builder.m_155273_(
                            AtlasBoardBlockEntity::new,
                            ModBlocks.ATLAS_BOARD.get()
                    ).m_58966_(null)
            );

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
