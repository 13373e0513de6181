/*
 * Client request to send a friend request to the player with the given UUID. The server passes the
 * sender as requester to FriendService.sendRequest on its game thread.
 */
package org.ixlafen.library.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.ixlafen.library.social.FriendService;

/** Sends a friend request to another player, sent from client to server. */
public record SendFriendRequestPayload(UUID target) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<SendFriendRequestPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "send_friend_request"));

    /**
     * The only wire field is the target's UUID.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SendFriendRequestPayload> STREAM_CODEC = StreamCodec
            .composite(
                    UUIDUtil.STREAM_CODEC, SendFriendRequestPayload::target,
                    SendFriendRequestPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SendFriendRequestPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The requester is taken from the connection rather than the payload, so the packet
            // cannot name a different sender.
            if (context.player() instanceof ServerPlayer requester) {
                // Checks such as whether the target is online, whether they are already a friend,
                // or whether the request is to oneself are left to FriendService.sendRequest.
                FriendService.sendRequest(requester, payload.target());
            }
        });
    }
}
