// Stand-in for the game's BlockHitResult: the block and the face that a player's click hit.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public record BlockHitResult(Direction direction, BlockPos blockPos) {
}
