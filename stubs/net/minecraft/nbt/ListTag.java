// Stand-in for the game's ListTag: tags of one type, in order.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {

    private final List<Tag> list = new ArrayList<>();

    public int size() {
        return list.size();
    }

    /**
     * Any tag is added here; the game's ListTag throws instead when the tag's type differs from
     * the list's element type.
     */
    public boolean add(Tag tag) {
        return list.add(tag);
    }

    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag) {
            return tag;
        }
        return new CompoundTag();
    }

    byte elementType() {
        return list.isEmpty() ? 0 : list.get(0).getId();
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(out);
        }
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        ListTag tag = new ListTag();
        for (int i = in.readInt(); i > 0; i--) {
            tag.list.add(Tag.read(type, in));
        }
        return tag;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        list.forEach(tag -> copy.list.add(tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag tag && list.equals(tag.list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}
