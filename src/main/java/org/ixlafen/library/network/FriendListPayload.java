/*
 * Carries a player's whole friend list from server to client. On the server, sendTo reads the
 * friend ids for the player's level from FriendlyManager. For each id it looks the friend up in
 * the live player list to fill in the name and online flag, then sends the result to that one
 * player. On the client, handle passes the received list to ClientFriendlyData on the game thread.
 */
package org.ixlafen.library.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.ixlafen.library.client.ClientFriendlyData;
import org.ixlafen.library.social.FriendlyManager;

/**
 * Complete friend list with online status, server to client. Each entry resolves the friend's
 * current name when they are online, and falls back to their UUID string when offline.
 */
public record FriendListPayload(List<FriendListPayload.FriendEntry> friends) implements CustomPacketPayload {

    /**
     * One friend row; name is the profile name when online and the UUID's text form when offline.
     */
    public record FriendEntry(UUID id, String name, boolean online) {

        /**
         * Wire order is UUID, UTF-8 name, then boolean, and decoding rebuilds the entry from the
         * same three fields in that order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, FriendEntry> STREAM_CODEC = StreamCodec
                .composite(
                        UUIDUtil.STREAM_CODEC, FriendEntry::id,
                        ByteBufCodecs.STRING_UTF8, FriendEntry::name,
                        ByteBufCodecs.BOOL, FriendEntry::online,
                        FriendEntry::new);
    }

    /**
     * Channel id cok_library:friend_list, which must match on both sides for the packet to be
     * routed.
     */
    public static final CustomPacketPayload.Type<FriendListPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "friend_list"));

    /**
     * The list codec writes the element count followed by each entry, so an empty friend list is
     * encoded as a count of zero.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FriendListPayload> STREAM_CODEC = StreamCodec
            .composite(
                    FriendEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), FriendListPayload::friends,
                    FriendListPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Builds and sends a fresh snapshot each call; nothing is cached between requests.
     */
    public static void sendTo(ServerPlayer player) {
        ServerLevel level = player.level();
        MinecraftServer server = level.getServer();
        List<FriendEntry> entries = new ArrayList<>();

        // Entries follow friendsOf's iteration order; a player with no friends receives an empty
        // list.
        for (UUID friendId : FriendlyManager.get(level).friendsOf(player.getUUID())) {
            ServerPlayer online = server.getPlayerList().getPlayer(friendId);
            // A friend who is offline, for example one whose id is 1234…, is sent with name
            // "1234…" and online false.
            String name = online != null ? online.getGameProfile().name() : friendId.toString();
            entries.add(new FriendEntry(friendId, name, online != null));
        }

        PacketDistributor.sendToPlayer(player, new FriendListPayload(entries));
    }

    public static void handle(FriendListPayload payload, IPayloadContext context) {
        // enqueueWork runs the update as a task on the client's game thread instead of inside the
        // packet handler.
        context.enqueueWork(() -> ClientFriendlyData.updateFriends(payload.friends()));
    }
}
