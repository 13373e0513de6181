/*
 * Runs every client tick. It opens a confirm screen for a request that has not been shown yet, and
 * closes that screen once a cancellation has been flagged. The screen's callback sends the accept
 * or deny answer to the server, clears the stored request and closes the screen.
 */
package org.ixlafen.library.client;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.ixlafen.library.client.screen.FriendRequestConfirmScreen;
import org.ixlafen.library.network.RespondFriendRequestPayload;

public final class FriendRequestHandler {

    private FriendRequestHandler() {}

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no player present, nothing is processed, and a pending request stays unshown until
        // a player exists.
        if (minecraft.player == null) return;

        if (ClientFriendRequestState.hasUnshownRequest()) {
            UUID fromId = ClientFriendRequestState.fromId();
            String fromName = ClientFriendRequestState.fromName();
            // Marking the request shown before opening keeps the next tick from opening a second
            // screen for the same request.
            ClientFriendRequestState.markShown();
            openFriendRequestConfirm(fromId, fromName);
        }

        // The cancel flag is consumed first, even when another screen is open. A stale cancel
        // therefore cannot close a later confirm screen.
        if (ClientFriendRequestState.consumeCancelled()
                && minecraft.gui.screen() instanceof FriendRequestConfirmScreen) {
            minecraft.setScreenAndShow(null);
        }
    }

    private static void openFriendRequestConfirm(UUID fromId, String fromName) {
        Minecraft.getInstance().setScreenAndShow(new FriendRequestConfirmScreen(
                accepted -> {
                    ClientNet.send(new RespondFriendRequestPayload(fromId, accepted));
                    ClientFriendRequestState.clear();
                    Minecraft.getInstance().setScreenAndShow(null);
                },
                Component.translatable("screen.cok_library.friend_request_title"),
                Component.translatable("screen.cok_library.friend_request_message", fromName),
                Component.translatable("button.cok_library.friend_accept"),
                Component.translatable("button.cok_library.friend_deny")
        ));
    }
}
