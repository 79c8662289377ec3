/*
 * Registers five island map items, numbered 1 to 5, in the ITEMS register that also holds the
 * board's block item, and adds all five to one creative tab. Each entry passes its number to
 * IslandMapItem, and the board later reads it back through getIslandId when it sends a map to a
 * player. register attaches the whole register, so it must be called with the mod event bus.
 */
package com.example.survivoratlas;

import com.example.survivoratlas.item.IslandMapItem;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "survivoratlas");

    // Island Map items for each island (1-5)
    public static final RegistryObject<Item> ISLAND_MAP_1 = ITEMS.register(
            "island_map_1",
            () -> new IslandMapItem(new Item.Properties().m_41487_(1), 1)
    );

    public static final RegistryObject<Item> ISLAND_MAP_2 = ITEMS.register(
            "island_map_2",
            () -> new IslandMapItem(new Item.Properties().m_41487_(1), 2)
    );

    public static final RegistryObject<Item> ISLAND_MAP_3 = ITEMS.register(
            "island_map_3",
            () -> new IslandMapItem(new Item.Properties().m_41487_(1), 3)
    );

    public static final RegistryObject<Item> ISLAND_MAP_4 = ITEMS.register(
            "island_map_4",
            () -> new IslandMapItem(new Item.Properties().m_41487_(1), 4)
    );

    public static final RegistryObject<Item> ISLAND_MAP_5 = ITEMS.register(
            "island_map_5",
            () -> new IslandMapItem(new Item.Properties().m_41487_(1), 5)
    );

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Add items to creative mode tab
     */
    public static void addItemsToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The maps are added in order 1 to 5, which fixes their order inside the tab; no other tab
        // gets them.
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(ISLAND_MAP_1.get());
            event.m_246326_(ISLAND_MAP_2.get());
            event.m_246326_(ISLAND_MAP_3.get());
            event.m_246326_(ISLAND_MAP_4.get());
            event.m_246326_(ISLAND_MAP_5.get());
        }
    }
}
