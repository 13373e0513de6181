package org.ixlafen.library.social;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.PacketDistributor;

import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.FriendRequestCancelledPayload;
import org.ixlafen.library.network.IncomingFriendRequestPayload;

/**
 * Server-side friend <b>negotiation</b> orchestration. Requests are only sent to online players.
 *
 * <p>On accept it writes the persisted {@code FriendlyManager} link directly and syncs BOTH
 * live sides.
 */
public final class FriendService {

    private FriendService() {}

    /**
     * Send a friend request from {@code requester} to {@code targetId}. Handles already-friendly,
     * cross-side simultaneous add (both add -> auto-confirm), existing pending, target-already-
     * pending, and cooldown; otherwise records a pending request and notifies the target.
     */
    public static void sendRequest(ServerPlayer requester, UUID targetId) {
        UUID requesterId = requester.getUUID();
        // A request to oneself is dropped without any message.
        if (targetId.equals(requesterId)) return;

        ServerLevel level = requester.level();
        MinecraftServer server = level.getServer();
        // Requests only go to players currently in the player list. An offline target gets a
        // message to the requester and nothing is stored.
        ServerPlayer target = server.getPlayerList().getPlayer(targetId);
        if (target == null) {
            requester.sendSystemMessage(Component.translatable("message.cok_library.player_offline")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        if (FriendlyManager.get(level).areFriendly(requesterId, targetId)) {
            requester.sendSystemMessage(Component.translatable(
                    "message.cok_library.already_friendly", target.getGameProfile().name())
                    .withStyle(ChatFormatting.YELLOW));
            return;
        }

        // Cross-side simultaneous add: the target had already requested us, so this IS the accept.
        if (targetId.equals(FriendRequestManager.pendingRequesterFor(requesterId))) {
            // The arguments are swapped: the earlier asker is the requester, so accept clears that
            // player's entry.
            accept(level, targetId, requesterId);
            return;
        }

        // A requester may hold only one outstanding request at a time.
        if (FriendRequestManager.hasPendingFrom(requesterId)) {
            requester.sendSystemMessage(Component.translatable("message.cok_library.friend_request_pending")
                    .withStyle(ChatFormatting.RED));
            return;
        }
        // A target holds at most one pending requester. A second asker is turned away so the
        // existing map entry is not overwritten.
        if (FriendRequestManager.pendingRequesterFor(targetId) != null) {
            requester.sendSystemMessage(Component.translatable(
                    "message.cok_library.friend_target_busy", target.getGameProfile().name())
                    .withStyle(ChatFormatting.RED));
            return;
        }
        // The cooldown is one-way, so the denying player can still send a request to this
        // requester.
        if (FriendRequestManager.isOnCooldown(requesterId, targetId)) {
            // Rounds up to whole seconds: 1,001 ms gives 2 and 1,000 ms gives 1.
            long secs = (FriendRequestManager.cooldownRemainingMs(requesterId, targetId) + 999) / 1000;
            requester.sendSystemMessage(Component.translatable(
                    "message.cok_library.friend_request_cooldown", secs)
                    .withStyle(ChatFormatting.RED));
            return;
        }

        // Every check above has passed, so neither id has an entry in either pending map here.
        FriendRequestManager.createRequest(requesterId, targetId);
        requester.sendSystemMessage(Component.translatable(
                "message.cok_library.friend_request_sent", target.getGameProfile().name())
                .withStyle(ChatFormatting.AQUA));
        PacketDistributor.sendToPlayer(target,
                new IncomingFriendRequestPayload(requesterId, requester.getGameProfile().name()));
    }

    /**
     * Resolve a pending request from {@code target}'s perspective: verify it is pending from
     * {@code expectedRequesterId}, then accept or deny. A stale/cancelled id is a silent no-op.
     */
    public static void respond(ServerPlayer target, UUID expectedRequesterId, boolean accepted) {
        UUID targetId = target.getUUID();
        // Only the current pending requester can be answered. A response naming a cancelled or
        // replaced request does nothing.
        UUID requester = FriendRequestManager.pendingRequesterFor(targetId);
        if (requester == null || !requester.equals(expectedRequesterId)) return;
        ServerLevel level = target.level();
        if (accepted) accept(level, requester, targetId);
        else deny(level, requester, targetId);
    }

    private static void accept(ServerLevel level, UUID requesterId, UUID targetId) {
        // The persisted link is written before the request is cleared. The null checks below cover
        // either player having left the player list.
        FriendlyManager.get(level).addFriendship(requesterId, targetId);
        // Clears only the requester's outgoing entry. Any other outstanding request by the target
        // stays in place.
        FriendRequestManager.clearRequest(requesterId);

        MinecraftServer server = level.getServer();
        ServerPlayer requester = server.getPlayerList().getPlayer(requesterId);
        ServerPlayer target = server.getPlayerList().getPlayer(targetId);
        if (requester != null) {
            requester.sendSystemMessage(Component.translatable(
                    "message.cok_library.friend_request_accepted", nameOf(server, targetId))
                    .withStyle(ChatFormatting.GREEN));
            // A null player argument excludes no one, so the player hears the sound too.
            requester.level().playSound(null, requester.getX(), requester.getY(), requester.getZ(),
                    SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6f, 1.3f);
            // Both online sides are resynced, because the link is symmetric.
            FriendListPayload.sendTo(requester);
        }
        if (target != null) {
            target.sendSystemMessage(Component.translatable(
                    "message.cok_library.friend_request_accepted", nameOf(server, requesterId))
                    .withStyle(ChatFormatting.GREEN));
            target.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                    SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.6f, 1.3f);
            FriendListPayload.sendTo(target);
        }
    }

    private static void deny(ServerLevel level, UUID requesterId, UUID targetId) {
        FriendRequestManager.clearRequest(requesterId);
        // The cooldown blocks only requester to target, and it starts after the request entry is
        // gone.
        FriendRequestManager.startCooldown(requesterId, targetId);

        MinecraftServer server = level.getServer();
        ServerPlayer requester = server.getPlayerList().getPlayer(requesterId);
        ServerPlayer target = server.getPlayerList().getPlayer(targetId);
        if (requester != null) {
            requester.sendSystemMessage(Component.translatable(
                    "message.cok_library.friend_request_denied", nameOf(server, targetId))
                    .withStyle(ChatFormatting.RED));
        }
        if (target != null) {
            target.sendSystemMessage(Component.translatable(
                    "message.cok_library.friend_request_denied_by_you", nameOf(server, requesterId))
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * Bidirectional removal. Both parties can remove from their own side. Writes persisted state
     * and syncs BOTH live clients. A remove only ever deletes an existing link.
     */
    public static void remove(ServerPlayer player, UUID otherId) {
        ServerLevel level = player.level();
        // If no link existed, nothing changed and no message or sync is sent.
        if (!FriendlyManager.get(level).removeFriendship(player.getUUID(), otherId)) return;

        MinecraftServer server = level.getServer();
        player.sendSystemMessage(Component.translatable(
                "message.cok_library.friend_removed", nameOf(server, otherId))
                .withStyle(ChatFormatting.YELLOW));
        FriendListPayload.sendTo(player);

        ServerPlayer other = server.getPlayerList().getPlayer(otherId);
        if (other != null) {
            other.sendSystemMessage(Component.translatable(
                    "message.cok_library.friend_removed_by_other", player.getGameProfile().name())
                    .withStyle(ChatFormatting.YELLOW));
            FriendListPayload.sendTo(other);
        }
    }

    /**
     * Cancel any pending request involving {@code player} (as requester or target) — used on
     * logout. The target of the player's request is sent a cancellation payload; a player who had
     * requested them gets a chat message.
     */
    public static void cancelInvolving(ServerPlayer player) {
        UUID id = player.getUUID();
        // Both lookups must happen before clearAllInvolving, because afterwards they would return
        // null and no one would be notified.
        UUID askedId = FriendRequestManager.pendingTargetOf(id);   // whom this player asked
        UUID askerId = FriendRequestManager.pendingRequesterFor(id); // who asked this player
        FriendRequestManager.clearAllInvolving(id);

        MinecraftServer server = player.level().getServer();
        if (askedId != null) {
            ServerPlayer other = server.getPlayerList().getPlayer(askedId);
            if (other != null) {
                // The player who was asked gets a payload, while the player who asked gets a chat
                // line below.
                PacketDistributor.sendToPlayer(other, new FriendRequestCancelledPayload());
            }
        }
        if (askerId != null) {
            ServerPlayer other = server.getPlayerList().getPlayer(askerId);
            if (other != null) {
                other.sendSystemMessage(Component.translatable("message.cok_library.friend_request_cancelled")
                        .withStyle(ChatFormatting.GRAY));
            }
        }
    }

    /** Resolve a display name for a UUID (falls back to the uuid string when offline/unknown). */
    static String nameOf(MinecraftServer server, UUID id) {
        ServerPlayer online = server.getPlayerList().getPlayer(id);
        // Offline or unknown ids are shown as the raw UUID string.
        return online != null ? online.getGameProfile().name() : id.toString();
    }
}
