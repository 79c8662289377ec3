// Stand-in for the game's Blocks: the one vanilla block the world needs, air.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {

    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_());
}
