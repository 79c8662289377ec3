// Stand-in for Forge's SimpleChannel: encodes a message to bytes, decodes it on the other side and runs its handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Unlike Forge, which sends over the network and handles on the receiving side later, this stub
 * round-trips each message through an in-memory buffer and runs its handler at once.
 */
public class SimpleChannel {

    public record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                             Function<FriendlyByteBuf, M> decoder,
                             BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {

        void receive(FriendlyByteBuf buf, NetworkEvent.Context context) {
            M message = decoder.apply(buf);
            handler.accept(message, () -> context);
        }
    }

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() {
        return name;
    }

    public Map<Integer, Message<?>> getMessages() {
        return messages;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.putIfAbsent(id, new Message<>(id, type, encoder, decoder, handler)) != null) {
            throw new IllegalStateException("Duplicate message id " + id + " on " + name);
        }
    }

    // From this client to the server, where the connection's player is the sender.
    public <M> void sendToServer(M message) {
        deliver(message, Minecraft.m_91087_().connection.serverPlayer());
    }

    // From the server to a player; the client that plays as that player handles it, with no sender.
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Forge sends to any player's client; this stub drops messages for any player but the
        // local connection's.
        if (target.target() == Minecraft.m_91087_().connection.serverPlayer()) {
            deliver(message, null);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Message<M> sent = (Message<M>) messages.values().stream().filter(m -> m.type() == message.getClass())
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(sent.id());
        sent.encoder().accept(message, buf);
        messages.get(buf.readInt()).receive(buf, new NetworkEvent.Context(sender));
    }
}
