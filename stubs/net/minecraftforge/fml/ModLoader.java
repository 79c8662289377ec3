// Stand-in for Forge's ModLoader: does the game's part of loading a mod, step by step in the game's order.
package net.minecraftforge.fml;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {

    public static Object load(Class<?> modClass) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " has no @Mod");
        }
        Object mod = modClass.getConstructor().newInstance();
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Only these three registries get a RegisterEvent here; the game posts one for every
        // registry, among many more lifecycle events.
        bus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        bus.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES));
        bus.post(new FMLCommonSetupEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        return mod;
    }

    public static List<ItemStack> buildCreativeTab(ResourceKey<CreativeModeTab> tab) {
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        return event.entries;
    }
}
