// Stand-in for the game's FriendlyByteBuf: writes the game's values to a netty byte buffer and reads them back.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    /**
     * The game packs a position into one long; this writes three ints.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z());
    }

    public BlockPos m_130135_() {
        return new BlockPos(readInt(), readInt(), readInt());
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return writeInt(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[readInt()];
    }

    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        try {
            source.writeByte(tag == null ? 0 : tag.getId());
            if (tag != null) {
                tag.write(new ByteBufOutputStream(source));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public CompoundTag m_130260_() {
        try {
            byte id = source.readByte();
            return id == 0 ? null : (CompoundTag) Tag.read(id, new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The game writes a presence flag, item id, count and tag; this writes the item's saved
     * compound instead.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        return m_130079_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()));
    }

    public ItemStack m_130267_() {
        CompoundTag tag = m_130260_();
        return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }
}
