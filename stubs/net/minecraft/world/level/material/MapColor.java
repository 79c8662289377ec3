// Stand-in for the game's MapColor: a block's colour on maps; only the one the mod names.
package net.minecraft.world.level.material;

public class MapColor {

    public static final MapColor f_283825_ = new MapColor();
}
