// Stand-in for the game's ClientboundBlockEntityDataPacket: a block entity's update tag on its way to clients.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag)
        implements Packet<ClientGamePacketListener> {

    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos(), blockEntity.m_5995_().copy());
    }

    public CompoundTag m_131708_() {
        return tag;
    }
}
