/*
 * Sends a client the names and ids of every other player currently on the server.
 * RequestOnlinePlayersPayload triggers sendTo on the server, which scans the live player list and
 * leaves out the requester. On the client, handle passes the entries to ClientFriendlyData on the
 * game thread.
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
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.ixlafen.library.client.ClientFriendlyData;

/** Server to client list of the other players currently online. */
public record OnlinePlayersPayload(List<OnlinePlayersPayload.PlayerEntry> players) implements CustomPacketPayload {

    /**
     * Minimal row holding the id and profile name; it has no online flag because every listed
     * player is online.
     */
    public record PlayerEntry(UUID id, String name) {

        /**
         * Writes the UUID, then the UTF-8 name.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PlayerEntry> STREAM_CODEC = StreamCodec
                .composite(
                        UUIDUtil.STREAM_CODEC, PlayerEntry::id,
                        ByteBufCodecs.STRING_UTF8, PlayerEntry::name,
                        PlayerEntry::new);
    }

    public static final CustomPacketPayload.Type<OnlinePlayersPayload> TYPE = new CustomPacketPayload.Type<>(
            Identifier.fromNamespaceAndPath("cok_library", "online_players"));

    /**
     * Length-prefixed list of PlayerEntry rows.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OnlinePlayersPayload> STREAM_CODEC = StreamCodec
            .composite(
                    PlayerEntry.STREAM_CODEC.apply(ByteBufCodecs.list()), OnlinePlayersPayload::players,
                    OnlinePlayersPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * For example, with A, B and C online, sendTo(A) sends [B, C]; if A is alone, an empty list is
     * still sent.
     */
    public static void sendTo(ServerPlayer player) {
        List<PlayerEntry> entries = new ArrayList<>();
        MinecraftServer server = player.level().getServer();

        // Reads the player list at the moment of the call, so players who join or leave afterwards
        // appear only after the next request.
        for (ServerPlayer other : server.getPlayerList().getPlayers()) {
            // Compares by UUID so the requester never appears in their own list.
            if (!other.getUUID().equals(player.getUUID())) {
                entries.add(new PlayerEntry(other.getUUID(), other.getGameProfile().name()));
            }
        }

        PacketDistributor.sendToPlayer(player, new OnlinePlayersPayload(entries));
    }

    public static void handle(OnlinePlayersPayload payload, IPayloadContext context) {
        // Replaces the client's online-player view on the game thread.
        context.enqueueWork(() -> ClientFriendlyData.updateOnline(payload.players()));
    }
}
