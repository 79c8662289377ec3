// Stand-in for the game's SoundType: the sounds of a block; only the one the mod names.
package net.minecraft.world.level.block;

public class SoundType {

    public static final SoundType f_56736_ = new SoundType();
}
