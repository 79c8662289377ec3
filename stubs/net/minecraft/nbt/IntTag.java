// Stand-in for the game's IntTag: one int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements Tag {

    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    public IntTag copy() {
        return this;
    }
}
