// Stand-in for the game's BlockPlaceContext: a player's click on a block's face with a block item.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public record BlockPlaceContext(Level level, Player player, BlockHitResult hit) {

    public Direction m_43719_() {
        return hit.direction();
    }

    public Direction m_8125_() {
        return player == null ? Direction.NORTH : player.facing;
    }

    /**
     * The game keeps a replaceable clicked position.
     */
    public BlockPos getClickedPos() {
        return hit.blockPos().relative(hit.direction());
    }
}
