// Stand-in for the game's ItemLike: anything that stands for an item.
package net.minecraft.world.item;

public interface ItemLike {

    Item m_5456_();
}
