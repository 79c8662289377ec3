/*
 * Carries a board position, a map item stack and an island id, and on receipt opens
 * IslandMapScreen with them. Here the screen is tied to that position rather than to a hand. The
 * handler defers the screen call through enqueueWork and marks the packet handled straight away.
 */
package com.example.survivoratlas.network;

import com.example.survivoratlas.client.screen.IslandMapScreen;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class OpenBoardMapPacket {

    private final BlockPos pos;
    private final ItemStack stack;
    private final int islandId;

    public OpenBoardMapPacket(BlockPos pos, ItemStack stack, int islandId) {
        this.pos = pos;
        this.stack = stack;
        this.islandId = islandId;
    }

    /**
     * The write order here (position, stack, then a 4-byte int) must match the read order in
     * decode exactly.
     */
    public static void encode(OpenBoardMapPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130055_(msg.stack);
        buf.writeInt(msg.islandId);
    }

    public static OpenBoardMapPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        ItemStack stack = buf.m_130267_();
        int islandId = buf.readInt();
        return new OpenBoardMapPacket(pos, stack, islandId);
    }

    public static void handle(OpenBoardMapPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // enqueueWork moves the screen call off the network thread and onto the main game thread.
        context.enqueueWork(() -> {
            IslandMapScreen.open(msg.stack, msg.islandId, msg.pos);
        });
        context.setPacketHandled(true);
    }
}
