// Stand-in for the game's VoxelShape: a block's outline, here one box in block units.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB bounds) {
}
