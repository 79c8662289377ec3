/*
 * Carries marker and pencil-stroke lists for the map held in one of the sender's hands and writes
 * them into that stack's tag on the server. The hand is sent as an enum value, followed by one
 * compound that holds the lists under Markers and Strokes. Decoding substitutes empty lists when
 * the compound or either key is missing. The work runs queued, after a check that there is a
 * sender.
 */
package com.example.survivoratlas.network;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class SaveMarkersPacket {

    private final InteractionHand hand;
    private final ListTag markers;
    private final ListTag strokes;

    public SaveMarkersPacket(InteractionHand hand, ListTag markers, ListTag strokes) {
        this.hand = hand;
        this.markers = markers;
        this.strokes = strokes;
    }

    public static void encode(SaveMarkersPacket msg, FriendlyByteBuf buf) {
        // The hand must be written first, because decode reads it before the compound.
        buf.m_130068_(msg.hand);

        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Markers", msg.markers);
        tag.m_128365_("Strokes", msg.strokes);

        buf.m_130079_(tag);
    }

    public static SaveMarkersPacket decode(FriendlyByteBuf buf) {
        InteractionHand hand = buf.m_130066_(InteractionHand.class);

        CompoundTag tag = buf.m_130260_();
        ListTag markers = new ListTag();
        ListTag strokes = new ListTag();

        if (tag != null) {
            // 10 is the compound tag type id
            if (tag.m_128441_("Markers")) {
                markers = tag.m_128437_("Markers", 10);
            }
            if (tag.m_128441_("Strokes")) {
                strokes = tag.m_128437_("Strokes", 10);
            }
        }

        return new SaveMarkersPacket(hand, markers, strokes);
    }

    public static void handle(SaveMarkersPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            // The stack is looked up again on the server for the hand named in the message, so the
            // lists go to whatever that hand holds when the work runs.
            ItemStack stack = player.m_21120_(msg.hand);

            CompoundTag tag = stack.m_41784_();
            tag.m_128365_("SurvivorAtlasMarkers", msg.markers);
            tag.m_128365_("SurvivorAtlasPencilStrokes", msg.strokes);
        });
        context.setPacketHandled(true);
    }
}
