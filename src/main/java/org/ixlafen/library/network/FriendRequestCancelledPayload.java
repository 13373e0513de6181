/*
 * Server to client signal with no fields; the client responds by calling
 * ClientFriendRequestState.cancel.
 */
package org.ixlafen.library.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.ixlafen.library.client.ClientFriendRequestState;

/** Server to client notice that an incoming friend request is no longer valid. */
public record FriendRequestCancelledPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<FriendRequestCancelledPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "friend_request_cancelled"));

    /**
     * The record has no components, so the unit codec writes no bytes and decodes every packet to
     * this one instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FriendRequestCancelledPayload> STREAM_CODEC = StreamCodec
            .unit(new FriendRequestCancelledPayload());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(FriendRequestCancelledPayload payload, IPayloadContext context) {
        // No sender or id travels with the packet, so cancel is called with no arguments.
        context.enqueueWork(ClientFriendRequestState::cancel);
    }
}
