package org.ixlafen.library.social;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Houses {@code PlayerLoggedOutEvent} subscribers for friendship state. On logout, any pending
 * friend request involving the leaving player is cancelled via
 * {@link FriendService#cancelInvolving}, so it does not dangle.
 */
public final class FriendEvents {

    private FriendEvents() {
    }

    /**
     * The instanceof guard skips any player that is not a ServerPlayer, since cancelInvolving
     * needs one to reach the server's player list.
     */
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            FriendService.cancelInvolving(player);
        }
    }
}
