package org.ixlafen.library.social;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory (server-JVM static) store of <b>pending</b> friend requests and a one-way, per-pair
 * <b>denial cooldown</b>. Neither is persisted.
 *
 * <p>Real friendship lives in {@link org.ixlafen.library.social.FriendlyManager}; this record is
 * purely transient negotiation.
 */
public final class FriendRequestManager {

    /** Requester -> the single pending target (a player can have at most one outstanding request). */
    private static final Map<UUID, UUID> PENDING_BY_REQUESTER = new ConcurrentHashMap<>();
    /** Target -> the single pending requester, kept in sync with {@link #PENDING_BY_REQUESTER}. */
    private static final Map<UUID, UUID> PENDING_BY_TARGET = new ConcurrentHashMap<>();

    /** requester -> target -> cooldown expiry (System.currentTimeMillis()), populated on denial. */
    private static final Map<UUID, Map<UUID, Long>> COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * 5 * 60 * 1000 = 300,000 ms, which is five minutes per denied requester/target pair.
     */
    private static final long COOLDOWN_MS = 5 * 60 * 1000L;

    private FriendRequestManager() {}

    // ---- Pending requests ----------------------------------------------------------------

    public static boolean hasPendingFrom(UUID requester) {
        return PENDING_BY_REQUESTER.containsKey(requester);
    }

    /** The target {@code requester} has an outstanding request to, or null. */
    public static UUID pendingTargetOf(UUID requester) {
        return PENDING_BY_REQUESTER.get(requester);
    }

    /** The player who has an outstanding request TO {@code target}, or null. */
    public static UUID pendingRequesterFor(UUID target) {
        return PENDING_BY_TARGET.get(target);
    }

    /**
     * Overwrites without checking. FriendService.sendRequest first rules out an existing entry on
     * either side, which keeps the two maps mirroring each other.
     */
    public static void createRequest(UUID requester, UUID target) {
        PENDING_BY_REQUESTER.put(requester, target);
        PENDING_BY_TARGET.put(target, requester);
    }

    public static void clearRequest(UUID requester) {
        UUID target = PENDING_BY_REQUESTER.remove(requester);
        // The two-argument remove drops the reverse entry only while it still points at this
        // requester, so a newer requester for the same target is kept.
        if (target != null) PENDING_BY_TARGET.remove(target, requester);
    }

    /** Drop any pending entry where {@code playerId} is requester OR target (used on logout). */
    public static void clearAllInvolving(UUID playerId) {
        // Clears both directions, first the player's own outgoing request and then the one
        // addressed to them. Each reverse removal applies only if it still names playerId.
        UUID target = PENDING_BY_REQUESTER.remove(playerId);
        if (target != null) PENDING_BY_TARGET.remove(target, playerId);
        UUID requester = PENDING_BY_TARGET.remove(playerId);
        if (requester != null) PENDING_BY_REQUESTER.remove(requester, playerId);
    }

    // ---- Denial cooldown (one-way: requester may not re-ask THAT target) -----------------

    public static boolean isOnCooldown(UUID requester, UUID target) {
        return cooldownRemainingMs(requester, target) > 0L;
    }

    /** Remaining cooldown in ms, or 0 if the pair is off cooldown. Lazily prunes expired entries. */
    public static long cooldownRemainingMs(UUID requester, UUID target) {
        Map<UUID, Long> byTarget = COOLDOWNS.get(requester);
        if (byTarget == null) return 0L;
        Long expiry = byTarget.get(target);
        if (expiry == null) return 0L;
        // Example: expiry 1,000,000 and now 999,000 leave 1,000 ms remaining.
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0L) {
            // Only the target entry is pruned. An empty inner map stays under the requester key.
            byTarget.remove(target);
            return 0L;
        }
        return remaining;
    }

    public static void startCooldown(UUID requester, UUID target) {
        // Denying again resets the expiry to now plus five minutes rather than adding to what is
        // left.
        COOLDOWNS.computeIfAbsent(requester, k -> new ConcurrentHashMap<>())
                .put(target, System.currentTimeMillis() + COOLDOWN_MS);
    }
}
