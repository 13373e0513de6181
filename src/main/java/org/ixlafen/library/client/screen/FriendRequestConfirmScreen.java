package org.ixlafen.library.client.screen;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.network.chat.Component;

/**
 * The accept/deny prompt for an incoming friend request. Its own type lets FriendRequestHandler
 * close exactly this prompt when the request is cancelled.
 */
public class FriendRequestConfirmScreen extends ConfirmScreen {

    public FriendRequestConfirmScreen(BooleanConsumer callback, Component title, Component message,
                                      Component acceptLabel, Component denyLabel) {
        super(callback, title, message, acceptLabel, denyLabel);
    }
}
