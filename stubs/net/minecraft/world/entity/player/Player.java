// Stand-in for the game's Player: a level, two hands, an inventory of fixed size, abilities and a shift key.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {

    public static class Abilities {
        public boolean f_35937_;
    }

    private final Level level;
    // slot 0 is the main hand
    private final ItemStack[] inventory = new ItemStack[36];
    private ItemStack offhand = ItemStack.f_41583_;
    private final Abilities abilities = new Abilities();
    private boolean shiftKeyDown;
    public Direction facing = Direction.NORTH;

    public Player(Level level) {
        this.level = level;
        Arrays.fill(inventory, ItemStack.f_41583_);
    }

    public Level m_9236_() {
        return level;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory[0] : offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory[0] = stack;
        } else {
            offhand = stack;
        }
    }

    /**
     * Unlike the game, which first tops up matching stacks, this puts the whole stack into the
     * first empty slot, slot 0 included.
     */
    public boolean m_36356_(ItemStack stack) {
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i].m_41619_()) {
                inventory[i] = stack;
                return true;
            }
        }
        return false;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
