/*
 * The request target's answer to a pending friend request. It names the original sender by UUID
 * and says whether the request was accepted. The server hands the responding player, the sender id
 * and the flag to FriendService.respond on its game thread.
 */
package org.ixlafen.library.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.ixlafen.library.social.FriendService;

/** Accepts or declines a pending request, sent from the request target's client to server. */
public record RespondFriendRequestPayload(UUID fromId, boolean accepted) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RespondFriendRequestPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "respond_friend_request"));

    /**
     * Encodes the sender UUID, then one boolean; true means accept and false means decline.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RespondFriendRequestPayload> STREAM_CODEC = StreamCodec
            .composite(
                    UUIDUtil.STREAM_CODEC, RespondFriendRequestPayload::fromId,
                    ByteBufCodecs.BOOL, RespondFriendRequestPayload::accepted,
                    RespondFriendRequestPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RespondFriendRequestPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // The player who sent this packet is the one responding, so they are bound as target,
            // not as the original requester.
            if (context.player() instanceof ServerPlayer target) {
                // Checking that a matching request is pending is left to FriendService.respond;
                // this handler only forwards the values.
                FriendService.respond(target, payload.fromId(), payload.accepted());
            }
        });
    }
}
