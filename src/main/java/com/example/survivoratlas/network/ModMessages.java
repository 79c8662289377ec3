/*
 * Builds one SimpleChannel named survivoratlas:main and registers the mod's three packet types on
 * it, each with its own encode, decode and handle methods. register() must run before any of these
 * packets is sent, because a class has no id on the channel until it is registered.
 */
package com.example.survivoratlas.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {

    /**
     * Both version predicates accept only this exact string, so a peer that reports any other
     * protocol version is not accepted.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("survivoratlas", "main"),
            () -> PROTOCOL_VERSION,
            serverVersion -> PROTOCOL_VERSION.equals(serverVersion),
            clientVersion -> PROTOCOL_VERSION.equals(clientVersion)
    );

    public static void register() {
        // Ids are given out in call order (0, 1, 2), so both sides must register the same packets
        // in the same order for the ids to match.
        int id = 0;

        CHANNEL.registerMessage(
                id++,
                SaveMarkersPacket.class,
                SaveMarkersPacket::encode,
                SaveMarkersPacket::decode,
                SaveMarkersPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                SaveBoardMarkersPacket.class,
                SaveBoardMarkersPacket::encode,
                SaveBoardMarkersPacket::decode,
                SaveBoardMarkersPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                OpenBoardMapPacket.class,
                OpenBoardMapPacket::encode,
                OpenBoardMapPacket::decode,
                OpenBoardMapPacket::handle
        );
    }
}
