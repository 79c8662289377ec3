// Stand-in for the game's RenderShape: how a block's shape is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}
