/*
 * Holds at most one incoming friend request on the client in static fields. setIncoming stores a
 * request as unshown, and the tick handler reads it once and marks it shown. clear or cancel drop
 * the request. cancel also raises a one-shot flag, which consumeCancelled reads and resets so an
 * open confirm screen can be closed.
 */
package org.ixlafen.library.client;

import java.util.UUID;

public final class ClientFriendRequestState {
    private static UUID fromId;
    private static String fromName = "";
    private static boolean shown;
    private static boolean cancelledPending;

    private ClientFriendRequestState() {}

    /**
     * A new request replaces any earlier one and resets both flags, so it is shown even if the
     * previous request already was.
     */
    public static void setIncoming(UUID id, String name) {
        fromId = id;
        fromName = name;
        shown = false;
        cancelledPending = false;
    }

    public static void clear() {
        fromId = null;
        fromName = "";
        shown = false;
        cancelledPending = false;
    }

    // Отмена активной заявки отправителем.
    // Если заявка была — помечает cancelledPending,
    // клиентский тик-хендлер закроет confirm-экран на следующем тике.
    public static void cancel() {
        if (fromId != null) {
            cancelledPending = true;
        }
        fromId = null;
        fromName = "";
        shown = false;
    }

    // Прочитать и сбросить флаг cancelledPending
    public static boolean consumeCancelled() {
        boolean result = cancelledPending;
        cancelledPending = false;
        return result;
    }

    public static void markShown() {
        shown = true;
    }

    public static boolean hasUnshownRequest() {
        return fromId != null && !shown;
    }

    public static boolean isPending(UUID id) {
        return fromId != null && fromId.equals(id);
    }

    public static UUID fromId() {
        return fromId;
    }

    public static String fromName() {
        return fromName;
    }
}
