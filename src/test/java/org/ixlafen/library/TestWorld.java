/*
 * Sets up one test's game. It resets the client-side static friend and panel state, starts the
 * integrated server on the given folder and finds the server copy of the local player; helpers
 * then add players, read a player's last chat line and press labelled buttons.
 */
package org.ixlafen.library;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.ixlafen.library.client.ClientFriendRequestState;
import org.ixlafen.library.client.ClientFriendlyData;
import org.ixlafen.library.panel.SharedPanelState;

import standin.Start;

/** A game started for one test: the integrated server on a fresh world, the local player's inventory open. */
public final class TestWorld {
    public final Minecraft mc = Minecraft.getInstance();
    public final MinecraftServer server;
    public final ServerPlayer local;

    public TestWorld(Path worldDir) {
        // These holders are static and outlive a test, so without this reset an earlier test's
        // friends, requests or open tab would carry over.
        ClientFriendRequestState.clear();
        ClientFriendlyData.updateFriends(List.of());
        ClientFriendlyData.updateOnline(List.of());
        SharedPanelState.setOpen(false);
        SharedPanelState.setSelectedTab(SharedPanelState.Tab.STATS_SUMMARY);
        server = Start.play(worldDir);
        // The server-side player is found by the client player's UUID, so the client player must
        // already be in the world when play returns.
        local = server.getPlayerList().getPlayer(mc.player.getUUID());
    }

    public ServerPlayer join(String name) {
        return join(new GameProfile(UUID.randomUUID(), name));
    }

    /**
     * Taking a whole profile lets a test rejoin with the same identity after a restart, as
     * FriendshipStoreTest does.
     */
    public ServerPlayer join(GameProfile profile) {
        return server.getPlayerList().join(profile);
    }

    public static String lastLine(ServerPlayer player) {
        // Gives "" when the player has had no messages, so a test can compare text without
        // guarding against an empty list.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1);
    }

    /** Clicks the open screen's button labelled {@code label}. */
    public void press(String label) {
        // orElseThrow fails the test when no child has that label; the click lands one pixel
        // inside the button's top-left corner.
        Button button = mc.gui.screen().children().stream()
                .filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
        mc.click(button.getX() + 1, button.getY() + 1, 0);
    }
}
