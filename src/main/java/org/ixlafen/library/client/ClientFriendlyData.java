/*
 * Client-side cache of the last online-player list and friend list. Each update swaps in an
 * immutable copy, so callers of the getters keep a stable snapshot until the next update.
 */
package org.ixlafen.library.client;

import java.util.List;

import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.OnlinePlayersPayload;

public final class ClientFriendlyData {
    private static List<OnlinePlayersPayload.PlayerEntry> online = List.of();
    private static List<FriendListPayload.FriendEntry> friends = List.of();

    private ClientFriendlyData() {}

    public static void updateOnline(List<OnlinePlayersPayload.PlayerEntry> players) {
        // List.copyOf throws on a null list or a null element.
        online = List.copyOf(players);
    }

    public static void updateFriends(List<FriendListPayload.FriendEntry> newFriends) {
        friends = List.copyOf(newFriends);
    }

    public static List<OnlinePlayersPayload.PlayerEntry> online() {
        return online;
    }

    public static List<FriendListPayload.FriendEntry> friends() {
        return friends;
    }
}
