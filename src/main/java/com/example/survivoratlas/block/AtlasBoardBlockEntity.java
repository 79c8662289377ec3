/*
 * Holds the single map stack shown on a board, saves it to NBT and carries it to clients.
 * setStoredMap stores a copy and, on the server, marks the entity changed and pushes an update.
 * The save method writes a HasStoredMap flag plus the stack, and load reads them back. The update
 * tag and the data packet reuse these, so both initial chunk data and later updates pass through
 * load.
 */
package com.example.survivoratlas.block;

import com.example.survivoratlas.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Atlas Board Block Entity
 * Stores the Island Map item shown on the board
 */
public class AtlasBoardBlockEntity extends BlockEntity {

    /**
     * Empty by default. The getter returns this object itself, so a caller that changes the
     * returned stack changes the board without a save mark or sync.
     */
    private ItemStack storedMap = ItemStack.f_41583_;

    public AtlasBoardBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(ModBlockEntities.ATLAS_BOARD_BLOCK_ENTITY.get(), pPos, pBlockState);
    }

    /**
     * Get the currently stored map item
     */
    public ItemStack getStoredMap() {
        return storedMap;
    }

    /**
     * Set the map item to display
     */
    public void setStoredMap(ItemStack stack) {
        // Copying keeps later changes to the caller's stack from reaching the board.
        this.storedMap = stack.m_41777_();
        m_6596_();

        // Sync the change to clients
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            BlockState state = this.m_58900_();
            this.f_58857_.m_7260_(this.f_58858_, state, state, 3);
            this.f_58857_.m_151543_(this.f_58858_);
        }
    }

    @Override
    public void m_142466_(CompoundTag pTag) {
        super.m_142466_(pTag);
        // A stack is read only when both the flag and the compound are present; if either key is
        // missing, the board is reset to empty.
        if (pTag.m_128471_("HasStoredMap") && pTag.m_128441_("StoredMap")) {
            CompoundTag mapTag = pTag.m_128469_("StoredMap");
            this.storedMap = ItemStack.m_41712_(mapTag);
        } else {
            this.storedMap = ItemStack.f_41583_;
        }
    }

    @Override
    protected void m_183515_(CompoundTag pTag) {
        super.m_183515_(pTag);
        // The flag is always written, but StoredMap only when the stack is non-empty, which
        // matches the check in load.
        pTag.m_128379_("HasStoredMap", !this.storedMap.m_41619_());
        if (!this.storedMap.m_41619_()) {
            CompoundTag mapTag = new CompoundTag();
            this.storedMap.m_41739_(mapTag);
            pTag.m_128365_("StoredMap", mapTag);
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // Reuses the save method so clients receive exactly the keys that load expects.
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        m_142466_(tag);
    }

    /**
     * Not an override; m_58483_ calls it to build the packet from this entity.
     */
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        // A packet without a tag leaves the current map unchanged.
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) {
            m_142466_(tag);
        }
    }

    @Override
    public AABB getRenderBoundingBox() {
        // Render bounds extend four blocks beyond the board
        return new AABB(this.f_58858_).m_82400_(4.0D);
    }


    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }
}
