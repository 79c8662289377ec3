// Stand-in for the game's ClientGamePacketListener: the client side of the game's packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
