/*
 * Tells a client who sent it a friend request, giving the sender's UUID and display name. The
 * client stores both in ClientFriendRequestState on its game thread.
 */
package org.ixlafen.library.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.ixlafen.library.client.ClientFriendRequestState;

/** Server to client notice that another player requested friendship. */
public record IncomingFriendRequestPayload(UUID fromId, String fromName) implements CustomPacketPayload {

    /**
     * Channel id cok_library:incoming_friend_request, registered as client-bound.
     */
    public static final CustomPacketPayload.Type<IncomingFriendRequestPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "incoming_friend_request"));

    /**
     * Encodes the UUID, then the UTF-8 name; decoding reads them back in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, IncomingFriendRequestPayload> STREAM_CODEC = StreamCodec
            .composite(
                    UUIDUtil.STREAM_CODEC, IncomingFriendRequestPayload::fromId,
                    ByteBufCodecs.STRING_UTF8, IncomingFriendRequestPayload::fromName,
                    IncomingFriendRequestPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(IncomingFriendRequestPayload payload, IPayloadContext context) {
        // Stores the sender's id and name in client state, which is where a later
        // RespondFriendRequestPayload takes its fromId.
        context.enqueueWork(() -> ClientFriendRequestState.setIncoming(payload.fromId(), payload.fromName()));
    }
}
