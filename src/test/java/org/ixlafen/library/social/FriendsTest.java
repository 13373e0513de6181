/*
 * Exercises the friend request flow from start to finish. Remote players send payloads as if from
 * their own clients, while the local player answers through the confirm screen or sends through
 * ClientNet. The tests then check the server's FriendlyManager, each player's chat lines, sounds
 * and received payloads, and ClientFriendlyData. Each test starts a fresh world with Alice online.
 */
package org.ixlafen.library.social;

import static org.ixlafen.library.TestWorld.lastLine;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.network.PacketDistributor;

import org.ixlafen.library.TestWorld;
import org.ixlafen.library.client.ClientFriendlyData;
import org.ixlafen.library.client.ClientNet;
import org.ixlafen.library.client.screen.FriendRequestConfirmScreen;
import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.IncomingFriendRequestPayload;
import org.ixlafen.library.network.OnlinePlayersPayload;
import org.ixlafen.library.network.RemoveFriendPayload;
import org.ixlafen.library.network.RequestFriendListPayload;
import org.ixlafen.library.network.RequestOnlinePlayersPayload;
import org.ixlafen.library.network.RespondFriendRequestPayload;
import org.ixlafen.library.network.SendFriendRequestPayload;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FriendsTest {
    @TempDir
    Path world;
    TestWorld game;
    ServerPlayer alice;

    @BeforeEach
    void start() {
        game = new TestWorld(world);
        alice = game.join("Alice");
    }

    private static void send(ServerPlayer from, CustomPacketPayload payload) {
        // Delivers the payload to the server as though the given player's client had sent it.
        PacketDistributor.sendFromClientOf(from, payload);
    }

    private static List<String> friendNames(ServerPlayer player) {
        // Takes the last FriendListPayload the player received, since each resync sends a new one;
        // orElseThrow fails the test if none arrived.
        FriendListPayload list = (FriendListPayload) player.received.stream()
                .filter(p -> p instanceof FriendListPayload).reduce((a, b) -> b).orElseThrow();
        return list.friends().stream().map(FriendListPayload.FriendEntry::name).toList();
    }

    @Test
    void requestToTheLocalPlayerIsPromptedAndAccepted() {
        send(alice, new SendFriendRequestPayload(game.local.getUUID()));
        assertEquals("Friend request sent to Dev.", lastLine(alice));

        // The prompt only appears after a client tick, so the test ticks before checking the
        // screen.
        game.mc.tick();
        assertInstanceOf(FriendRequestConfirmScreen.class, game.mc.gui.screen());
        assertTrue(game.mc.renderFrame(0, 0).contains("text 'Alice wants to be your friend.' at 63,90"));
        game.press("Accept");

        assertEquals(null, game.mc.gui.screen());
        assertTrue(FriendlyManager.get(game.server).areFriendly(alice.getUUID(), game.local.getUUID()));
        assertEquals("You are now friends with Dev!", lastLine(alice));
        assertEquals("You are now friends with Alice!", lastLine(game.local));
        // Each side hears one level-up sound and gets a fresh friend list that names the other.
        assertEquals(List.of(SoundEvents.PLAYER_LEVELUP), alice.sounds);
        assertEquals(List.of(SoundEvents.PLAYER_LEVELUP), game.local.sounds);
        assertEquals(List.of("Dev"), friendNames(alice));
        assertEquals(List.of("Alice"), ClientFriendlyData.friends().stream().map(FriendListPayload.FriendEntry::name).toList());
    }

    @Test
    void deniedRequestStartsAOneWayCooldownInWholeSecondsRoundedUp() {
        send(alice, new SendFriendRequestPayload(game.local.getUUID()));
        game.mc.tick();
        // Denying puts a cooldown only on Alice's requests to the local player.
        game.press("Deny");

        assertEquals("Dev denied your friend request.", lastLine(alice));
        assertEquals("You denied the friend request from Alice.", lastLine(game.local));
        assertFalse(FriendlyManager.get(game.server).areFriendly(alice.getUUID(), game.local.getUUID()));

        // Just under 300,000 ms remain, which rounds up to 300 s.
        send(alice, new SendFriendRequestPayload(game.local.getUUID()));
        assertEquals("Wait 300 seconds before asking this player again.", lastLine(alice));

        // One-way: the player who denied can still ask.
        ClientNet.send(new SendFriendRequestPayload(alice.getUUID()));
        assertEquals("Friend request sent to Alice.", lastLine(game.local));
        // Index 0 works because this incoming request is the first payload Alice has received in
        // this test.
        assertEquals(new IncomingFriendRequestPayload(game.local.getUUID(), "Dev"), alice.received.get(0));
    }

    @Test
    void refusalsEachSayWhy() {
        ServerPlayer bob = game.join("Bob");
        ServerPlayer carol = game.join("Carol");

        // A request to oneself is dropped without any chat reply.
        send(alice, new SendFriendRequestPayload(alice.getUUID()));
        assertTrue(alice.messages.isEmpty());

        send(alice, new SendFriendRequestPayload(UUID.randomUUID()));
        assertEquals("That player is not online.", lastLine(alice));

        send(alice, new SendFriendRequestPayload(bob.getUUID()));
        // Alice's request to Bob is still pending, so her request to Carol is refused; a player
        // has at most one outgoing request at a time.
        send(alice, new SendFriendRequestPayload(carol.getUUID()));
        assertEquals("You already have a friend request waiting for an answer.", lastLine(alice));

        // Carol has nothing pending, but Bob already holds Alice's request, so a player also
        // receives at most one request at a time.
        send(carol, new SendFriendRequestPayload(bob.getUUID()));
        assertEquals("Bob already has a friend request waiting.", lastLine(carol));

        // Bob asking Alice back is the answer to her request.
        send(bob, new SendFriendRequestPayload(alice.getUUID()));
        assertEquals("You are now friends with Bob!", lastLine(alice));
        send(alice, new SendFriendRequestPayload(bob.getUUID()));
        // Once the two are friends, a repeat request is refused with the friend's name.
        assertEquals("You are already friends with Bob.", lastLine(alice));
    }

    @Test
    void staleAnswerDoesNothing() {
        ServerPlayer bob = game.join("Bob");
        send(alice, new SendFriendRequestPayload(bob.getUUID()));
        // The answer names a sender with no request pending for Bob, so nothing changes and
        // Alice's real request stays unanswered.
        send(bob, new RespondFriendRequestPayload(UUID.randomUUID(), true));
        assertTrue(bob.messages.isEmpty());
        assertFalse(FriendlyManager.get(game.server).areFriendly(alice.getUUID(), bob.getUUID()));
    }

    @Test
    void removalUnlinksBothAndResyncs() {
        FriendlyManager.get(game.server).addFriendship(alice.getUUID(), game.local.getUUID());
        // The local player removes Alice through its own client.
        ClientNet.send(new RemoveFriendPayload(alice.getUUID()));

        assertFalse(FriendlyManager.get(game.server).areFriendly(alice.getUUID(), game.local.getUUID()));
        assertEquals("You are no longer friends with Alice.", lastLine(game.local));
        assertEquals("Dev removed you from their friends.", lastLine(alice));
        // Alice is sent an empty list, and the local client's own list is cleared as well.
        assertEquals(List.of(), friendNames(alice));
        assertTrue(ClientFriendlyData.friends().isEmpty());

        // A second removal, once they are no longer friends, must send Alice nothing.
        int before = alice.messages.size();
        ClientNet.send(new RemoveFriendPayload(alice.getUUID()));
        assertEquals(before, alice.messages.size());
    }

    @Test
    void listsReachTheClient() {
        ServerPlayer bob = game.join("Bob");
        FriendlyManager.get(game.server).addFriendship(game.local.getUUID(), alice.getUUID());
        FriendlyManager.get(game.server).addFriendship(game.local.getUUID(), bob.getUUID());
        // Bob stays a friend after leaving, so the list still includes him, now offline.
        game.server.getPlayerList().leave(bob);

        ClientNet.send(new RequestFriendListPayload());
        ClientNet.send(new RequestOnlinePlayersPayload());

        assertTrue(ClientFriendlyData.friends().contains(new FriendListPayload.FriendEntry(alice.getUUID(), "Alice", true)));
        // An offline friend's entry holds his UUID as text where the name would be, with online
        // set to false.
        assertTrue(ClientFriendlyData.friends().contains(
                new FriendListPayload.FriendEntry(bob.getUUID(), bob.getUUID().toString(), false)));
        // The online list leaves out the requester and anyone offline, so only Alice remains.
        assertEquals(List.of(new OnlinePlayersPayload.PlayerEntry(alice.getUUID(), "Alice")), ClientFriendlyData.online());
    }

    @Test
    void loggingOutCancelsPendingRequests() {
        send(alice, new SendFriendRequestPayload(game.local.getUUID()));
        game.mc.tick();
        assertInstanceOf(FriendRequestConfirmScreen.class, game.mc.gui.screen());
        // Alice logging out cancels her pending request, and the next tick closes the prompt.
        game.server.getPlayerList().leave(alice);
        game.mc.tick();
        assertEquals(null, game.mc.gui.screen());

        // A cancel with no prompt open closes nothing later.
        game.mc.openInventory();
        game.mc.tick();
        assertInstanceOf(AbstractContainerScreen.class, game.mc.gui.screen());

        ServerPlayer carol = game.join("Carol");
        ClientNet.send(new SendFriendRequestPayload(carol.getUUID()));
        game.server.getPlayerList().leave(carol);
        // The sender gets this line when the target of its pending request logs out.
        assertEquals("The friend request was cancelled.", lastLine(game.local));
    }
}
