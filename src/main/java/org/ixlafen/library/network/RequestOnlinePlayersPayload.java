/*
 * Fieldless client request that makes the server reply to the sender with an OnlinePlayersPayload.
 */
package org.ixlafen.library.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server request for the list of currently online players. */
public record RequestOnlinePlayersPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RequestOnlinePlayersPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "request_online_players"));

    /**
     * With no record components, the packet carries no bytes and always decodes to the same
     * instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestOnlinePlayersPayload> STREAM_CODEC = StreamCodec
            .unit(new RequestOnlinePlayersPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RequestOnlinePlayersPayload payload, IPayloadContext context) {
        // Work is queued onto the server's game thread before the player list is read.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // OnlinePlayersPayload.sendTo builds the list without the requester and sends it
                // back to them alone.
                OnlinePlayersPayload.sendTo(player);
            }
        });
    }
}
