// Stand-in for the game's InteractionHand: a player's two hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
