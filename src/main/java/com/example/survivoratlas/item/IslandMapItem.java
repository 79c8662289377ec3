/*
 * Item that holds a fixed island id, set at construction, and opens IslandMapScreen when used. The
 * screen receives the held stack, that id and the hand, and only opens while the level's f_46443_
 * flag is true. In every case the same stack is returned in a holder built from m_5776_().
 */
package com.example.survivoratlas.item;

import com.example.survivoratlas.client.screen.IslandMapScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class IslandMapItem extends Item {

    private final int islandId;

    public IslandMapItem(Item.Properties props, int islandId) {
        super(props);
        this.islandId = islandId;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level.f_46443_) {
            IslandMapScreen.open(stack, islandId, hand);
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    public int getIslandId() {
        return islandId;
    }
}
