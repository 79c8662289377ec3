/*
 * Sends a board's marker and pencil-stroke lists to the server, which writes them into the tag of
 * the map stored in that board and then pushes an update. Encoding writes the position first, then
 * one compound that holds both lists under Markers and Strokes. Decoding falls back to empty lists
 * when the compound or a key is missing. The handler runs as queued work and drops the request
 * without effect if there is no sender, if the block entity at pos is not an
 * AtlasBoardBlockEntity, or if the stored map is empty by m_41619_().
 */
package com.example.survivoratlas.network;

import com.example.survivoratlas.block.AtlasBoardBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class SaveBoardMarkersPacket {

    private final BlockPos pos;
    private final ListTag markers;
    private final ListTag strokes;

    public SaveBoardMarkersPacket(BlockPos pos, ListTag markers, ListTag strokes) {
        this.pos = pos;
        this.markers = markers;
        this.strokes = strokes;
    }

    public static void encode(SaveBoardMarkersPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);

        CompoundTag tag = new CompoundTag();
        tag.m_128365_("Markers", msg.markers);
        tag.m_128365_("Strokes", msg.strokes);

        buf.m_130079_(tag);
    }

    public static SaveBoardMarkersPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        // The compound read here is checked for null below, and in that case both lists stay
        // empty.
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

        return new SaveBoardMarkersPacket(pos, markers, strokes);
    }

    public static void handle(SaveBoardMarkersPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }

            // The position comes from the message, so whether anything is written depends on the
            // type check that follows the lookup.
            BlockEntity be = player.m_9236_().m_7702_(msg.pos);
            if (!(be instanceof AtlasBoardBlockEntity board)) {
                return;
            }

            ItemStack storedMap = board.getStoredMap();
            if (storedMap.m_41619_()) {
                return;
            }

            CompoundTag tag = storedMap.m_41784_();
            tag.m_128365_("SurvivorAtlasMarkers", msg.markers);
            tag.m_128365_("SurvivorAtlasPencilStrokes", msg.strokes);

            // After the tag is edited, the stack is set back on the board and m_6596_ and m_7260_
            // are called. The latter gets the board's state as both the old and the new state,
            // with flags 3.
            board.setStoredMap(storedMap);
            board.m_6596_();
            player.m_9236_().m_7260_(msg.pos, board.m_58900_(), board.m_58900_(), 3);
        });
        context.setPacketHandled(true);
    }
}
