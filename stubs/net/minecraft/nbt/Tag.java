// Stand-in for the game's Tag: an NBT value that knows its type id, writes itself as bytes and copies deep.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {

    byte getId();

    void write(DataOutput out) throws IOException;

    Tag copy();

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new ByteTag(in.readByte());
            case 3 -> new IntTag(in.readInt());
            case 5 -> new FloatTag(in.readFloat());
            case 8 -> new StringTag(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            // The game reads the other tag types too.
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
