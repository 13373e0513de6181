package org.ixlafen.library.social;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Decides whether {@code owner} should consider {@code target} friendly.
 *
 * <ul>
 *   <li><b>Target is a {@link Player}</b> &mdash; the target's own UUID is used.</li>
 *   <li><b>Anything else</b> &mdash; the controlling player's UUID is resolved through
 *       {@link ClaimedUnitOwnership#ownerOf}; an entity without one is not friendly.</li>
 * </ul>
 *
 * <p>The resolved UUID is friendly if it is the owner's own or one of the owner's friends in
 * {@link FriendlyManager}. Self-check ({@code target == owner}) short-circuits true.
 *
 * <p>{@link FriendlyManager#get} reads from the overworld SavedData.
 */
public final class PlayerFriendlyCheck {

    private PlayerFriendlyCheck() {
    }

    public static boolean isFriendly(Player owner, LivingEntity target, ServerLevel level) {
        // This is a reference comparison, so it matches only the owner's own entity object.
        if (target == owner) return true;

        // Players never go through the resolver, so it cannot give a player an owner.
        UUID targetOwnerId = target instanceof Player otherPlayer ? otherPlayer.getUUID()
                : ClaimedUnitOwnership.ownerOf(target, level);
        if (targetOwnerId == null) return false; // no controlling player → hostile
        // An entity controlled by the owner counts as friendly without a FriendlyManager lookup.
        if (targetOwnerId.equals(owner.getUUID())) return true; // the owner's own
        // Only a direct link counts. Friendship is not transitive, so the friends of a friend are
        // not friendly.
        return FriendlyManager.get(level).areFriendly(owner.getUUID(), targetOwnerId);
    }
}
