// Stand-in for the game's Connection: links this client to the server-side player it plays as.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public record Connection(ServerPlayer serverPlayer) {
}
