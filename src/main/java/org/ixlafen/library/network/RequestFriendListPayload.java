/*
 * Fieldless client request that makes the server send back a FriendListPayload for the sending
 * player.
 */
package org.ixlafen.library.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server request to send the player's friend list with online status. */
public record RequestFriendListPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RequestFriendListPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "request_friend_list"));

    /**
     * The unit codec sends no bytes; the packet's arrival is the whole message.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestFriendListPayload> STREAM_CODEC = StreamCodec
            .unit(new RequestFriendListPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RequestFriendListPayload payload, IPayloadContext context) {
        // Runs on the server's game thread, so the friend data and player list are read from
        // there.
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                // The reply goes only to the sending player, through FriendListPayload.sendTo.
                FriendListPayload.sendTo(player);
            }
        });
    }
}
