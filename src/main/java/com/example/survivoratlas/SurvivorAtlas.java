/*
 * Builds the mod when the loader constructs it: passes the mod event bus to ModItems, ModBlocks
 * and ModBlockEntities, then adds listeners for creative-tab building, common setup and renderer
 * registration, which run only when those events are posted.
 */
package com.example.survivoratlas;

import com.example.survivoratlas.client.renderer.AtlasBoardRenderer;
import com.example.survivoratlas.network.ModMessages;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("survivoratlas")
public class SurvivorAtlas {

    public SurvivorAtlas() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);

        modEventBus.addListener(ModItems::addItemsToCreativeTab);
        modEventBus.addListener(ModBlocks::addBlocksToCreativeTab);
        // enqueueWork defers message registration to run after the setup event, on the main
        // thread, not inside the listener.
        modEventBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ModMessages::register));
        modEventBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> event.registerBlockEntityRenderer(
                ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get(), AtlasBoardRenderer::new));
    }
}
