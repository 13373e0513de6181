/*
 * Client request to end a friendship with the given UUID. The server passes the sender and the
 * target id to FriendService.remove on its game thread.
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

/** Removes an established friendship, sent from client to server. */
public record RemoveFriendPayload(UUID target) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<RemoveFriendPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "remove_friend"));

    /**
     * The only field on the wire is the target's UUID.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RemoveFriendPayload> STREAM_CODEC = StreamCodec
            .composite(
                    UUIDUtil.STREAM_CODEC, RemoveFriendPayload::target,
                    RemoveFriendPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RemoveFriendPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // context.player() is the sending connection's player; the pattern match skips the
            // work when it is not a ServerPlayer.
            if (context.player() instanceof ServerPlayer player) {
                // The payload carries no checks of its own, so any rules about whether the target
                // really is a friend are left to FriendService.remove.
                FriendService.remove(player, payload.target());
            }
        });
    }
}
