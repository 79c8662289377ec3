/*
 * Defines a thin board block that sits on a floor or against a wall and holds at most one island
 * map in its AtlasBoardBlockEntity. Placement records the clicked face in FACING and a horizontal
 * direction in ROTATION, and only FACING picks the shape. On the server, a right-click goes
 * through the entity: sneaking takes a stored map off, holding an island map puts one on, and
 * otherwise the stored map is sent to the player in an OpenBoardMapPacket over
 * ModMessages.CHANNEL. When the block is replaced by a different block, the stored map and a board
 * item are dropped.
 */
package com.example.survivoratlas.block;

import com.example.survivoratlas.item.IslandMapItem;
import com.example.survivoratlas.network.ModMessages;
import com.example.survivoratlas.network.OpenBoardMapPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Atlas Board Block
 * Wall- or floor-mounted block that stores an Island Map for viewing
 */
public class AtlasBoardBlock extends BaseEntityBlock {

    /**
     * FACING records the clicked face, and ROTATION is bounded 0 to 3 to match the four horizontal
     * cases set at placement.
     */
    public static final DirectionProperty FACING = DirectionProperty.m_156003_("facing");
    public static final IntegerProperty ROTATION = IntegerProperty.m_61631_("rotation", 0, 3);

    /**
     * Shapes are in sixteenths of a block. The floor shape is one unit thick across the bottom,
     * and each wall shape is a one-unit slab on the side opposite its name. For example,
     * NORTH_SHAPE spans z 15 to 16, the south edge, which is where the supporting block lies when
     * the clicked face was NORTH.
     */
    private static final VoxelShape FLOOR_SHAPE = Block.m_49796_(0, 0, 0, 16, 1, 16);
    private static final VoxelShape NORTH_SHAPE = Block.m_49796_(0, 0, 15, 16, 16, 16);
    private static final VoxelShape SOUTH_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 1);
    private static final VoxelShape WEST_SHAPE = Block.m_49796_(15, 0, 0, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = Block.m_49796_(0, 0, 0, 1, 16, 16);

    public AtlasBoardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is floor-mounted (UP) with rotation 0, and both properties are
        // registered in m_7926_ so they can be set here.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.UP)
                .m_61124_(ROTATION, 0));
    }

    @Override
    public RenderShape m_7514_(BlockState pState) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new AtlasBoardBlockEntity(pPos, pState);
    }
    /**
     * A click on a downward face returns null, which stops placement. Otherwise FACING takes the
     * clicked face and ROTATION encodes the direction as NORTH 0, EAST 1, SOUTH 2, WEST 3. For
     * example, a floor click with direction EAST gives FACING UP and ROTATION 1.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        Direction clickedFace = pContext.m_43719_();

        // Prevent placement on ceilings
        if (clickedFace == Direction.DOWN) {
            return null;  // Cancel placement on ceiling
        }

        // Store rotation for horizontal placement
        int rotation = 0;
        switch (pContext.m_8125_()) {
            case NORTH -> rotation = 0;
            case EAST -> rotation = 1;
            case SOUTH -> rotation = 2;
            case WEST -> rotation = 3;
        }

        return this.m_49966_()
                .m_61124_(FACING, clickedFace)
                .m_61124_(ROTATION, rotation);
    }


    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING, ROTATION);
    }

    /**
     * ROTATION has no effect on the shape, and DOWN shares the floor shape even though placement
     * never produces it.
     */
    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        Direction facing = pState.m_61143_(FACING);
        return switch (facing) {
            case UP, DOWN -> FLOOR_SHAPE;
            case NORTH -> NORTH_SHAPE;
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            case EAST -> EAST_SHAPE;
        };
    }

    /**
     * When pLevel.f_46443_ is true this returns SUCCESS without touching the entity, so all
     * changes happen in the other branch. The checks run in order, so a sneaking player holding a
     * map takes the stored one off rather than swapping it. A board that already holds a map
     * ignores a held island map and sends its own map instead.
     */
    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if (pLevel.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        // If no AtlasBoardBlockEntity is found at the position, the click falls through to PASS.
        BlockEntity blockEntity = pLevel.m_7702_(pPos);
        if (blockEntity instanceof AtlasBoardBlockEntity board) {
            ItemStack heldItem = pPlayer.m_21120_(pHand);

            // Shift + right-click takes the stored map off the board
            if (pPlayer.m_6144_() && !board.getStoredMap().m_41619_()) {
                // The stack is copied before the board is cleared. If m_36356_ reports that the
                // player could not take it, it is spawned in the world at the board through
                // m_49840_, so the map is never lost.
                ItemStack storedMap = board.getStoredMap().m_41777_();
                board.setStoredMap(ItemStack.f_41583_);
                pLevel.m_7260_(pPos, pState, pState, 3);
                pLevel.m_151543_(pPos);

                // Give map back to player
                if (!pPlayer.m_36356_(storedMap)) {
                    m_49840_(pLevel, pPos, storedMap);
                }

                return InteractionResult.SUCCESS;
            }

            // Right-click with Island Map to place it
            if (board.getStoredMap().m_41619_() && heldItem.m_41720_() instanceof IslandMapItem) {
                // m_255036_(1) yields a one-item stack and setStoredMap copies it again, so the
                // board never shares the player's stack. The held stack loses one item only when
                // the player's f_35937_ ability flag is false; with the flag set, the player keeps
                // the map and the board gets its own copy.
                ItemStack newMap = heldItem.m_255036_(1);
                board.setStoredMap(newMap);
                board.m_6596_();

                // Update block state to trigger re-render
                pLevel.m_7260_(pPos, pState, pState, 3);

                if (!pPlayer.m_150110_().f_35937_) {
                    heldItem.m_41774_(1);
                }

                return InteractionResult.SUCCESS;
            }

            // Right-click sends the stored map to the player's viewer
            if (!board.getStoredMap().m_41619_()) {
                // The packet carries the board position, a copy of the stack and the island number
                // from the IslandMapItem. If the stack is not an IslandMapItem or the player is
                // not a ServerPlayer, nothing is sent, but SUCCESS is still returned.
                ItemStack storedMap = board.getStoredMap();
                if (storedMap.m_41720_() instanceof IslandMapItem mapItem && pPlayer instanceof ServerPlayer serverPlayer) {
                    ModMessages.CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> serverPlayer),
                            new OpenBoardMapPacket(pPos, storedMap.m_41777_(), mapItem.getIslandId())
                    );
                }
                return InteractionResult.SUCCESS;
            }

            // An empty board clicked without an island map still reports SUCCESS.
            return InteractionResult.SUCCESS;
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState pState, Level pLevel, BlockPos pPos, BlockState pNewState, boolean pIsMoving) {
        // Runs only when the block itself changes, so FACING or ROTATION changes on the same block
        // drop nothing. A copy of the stored map is dropped and the entity is cleared, and then
        // one board item is dropped whether or not a map was present. super is called afterwards,
        // so the entity can still be read during the drops.
        if (pState.m_60734_() != pNewState.m_60734_()) {
            BlockEntity blockEntity = pLevel.m_7702_(pPos);
            if (blockEntity instanceof AtlasBoardBlockEntity board) {
                ItemStack storedMap = board.getStoredMap();
                if (!storedMap.m_41619_()) {
                    m_49840_(pLevel, pPos, storedMap.m_41777_());
                    board.setStoredMap(ItemStack.f_41583_);
                }
            }

            m_49840_(pLevel, pPos, new ItemStack(this.m_5456_()));
        }

        super.m_6810_(pState, pLevel, pPos, pNewState, pIsMoving);
    }
}
