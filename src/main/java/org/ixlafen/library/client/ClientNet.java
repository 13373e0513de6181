package org.ixlafen.library.client;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client-side sending: hands a payload to the server through the loader's packet distributor. */
public final class ClientNet {

    private ClientNet() {}

    public static void send(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
