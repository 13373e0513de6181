// Stand-in for the loader's PacketDistributor: routes payloads between the local client, the
// integrated server, and the other joined players (whose received payloads are kept on them).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** From the local client to the server. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer sender = mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID());
        sendFromClientOf(sender, payload);
        for (CustomPacketPayload more : payloads) sendFromClientOf(sender, more);
    }

    /** From {@code sender}'s client to the server: how a run plays another player's client. */
    public static void sendFromClientOf(ServerPlayer sender, CustomPacketPayload payload) {
        PayloadRegistrar.receiveOnServer(payload, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(player, payload);
        for (CustomPacketPayload more : payloads) deliver(player, more);
    }

    private static void deliver(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getUUID().equals(player.getUUID())) {
            PayloadRegistrar.receiveOnClient(payload, mc.player);
        } else {
            player.received.add(PayloadRegistrar.transferToClient(payload));
        }
    }
}
