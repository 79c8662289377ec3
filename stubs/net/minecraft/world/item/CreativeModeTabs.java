// Stand-in for the game's CreativeModeTabs: the keys of the game's tabs that the mod fills.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {

    public static final ResourceKey<CreativeModeTab> f_256869_ =
            new ResourceKey<>(new ResourceLocation("minecraft", "tools_and_utilities"));
}
