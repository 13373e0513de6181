/*
 * Checks that friendships saved in the world folder survive a server restart. It also checks that
 * the friendly check covers a player, their direct friends and the units owned by either, but not
 * friends of friends, strangers or unowned entities.
 */
package org.ixlafen.library.social;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.ixlafen.library.TestWorld;
import org.ixlafen.library.network.FriendListPayload;
import org.ixlafen.library.network.RespondFriendRequestPayload;
import org.ixlafen.library.network.SendFriendRequestPayload;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FriendshipStoreTest {
    @TempDir
    Path world;

    @Test
    void friendshipsSurviveAServerRestart() throws Exception {
        GameProfile alice = new GameProfile(UUID.randomUUID(), "Alice");
        GameProfile bob = new GameProfile(UUID.randomUUID(), "Bob");
        TestWorld first = new TestWorld(world);
        ServerPlayer a = first.join(alice);
        ServerPlayer b = first.join(bob);
        PacketDistributor.sendFromClientOf(a, new SendFriendRequestPayload(bob.id()));
        // Bob accepts Alice's request by her UUID, so the two are friends before the save.
        PacketDistributor.sendFromClientOf(b, new RespondFriendRequestPayload(alice.id(), true));
        // Stopping the server writes the friendship file under the world's data folder.
        first.server.stop();

        String saved = Files.readString(world.resolve("data/cok_library/friendly_players.json"));
        // Splitting on the quoted key a and subtracting one from the piece count gives the key's
        // number of occurrences; the single friendship is expected to appear once.
        assertEquals(1, saved.split("\"a\"").length - 1, saved);

        // A second world on the same folder loads the saved file.
        TestWorld second = new TestWorld(world);
        ServerPlayer a2 = second.join(alice);
        second.join(bob);
        // Bob is online in the second world, so his entry holds his name and online true; index 0
        // is the first payload a2 received.
        FriendListPayload.sendTo(a2);
        assertEquals(List.of(new FriendListPayload.FriendEntry(bob.id(), "Bob", true)),
                ((FriendListPayload) a2.received.get(0)).friends());
    }

    @Test
    void friendlyCheckCoversSelfUnitsAndDirectFriendsOnly() {
        TestWorld game = new TestWorld(world);
        ServerPlayer owner = game.join("Owner");
        ServerPlayer friend = game.join("Friend");
        ServerPlayer friendOfFriend = game.join("FoF");
        ServerPlayer stranger = game.join("Stranger");
        ServerLevel level = owner.level();
        FriendlyManager.get(level).addFriendship(owner.getUUID(), friend.getUUID());
        FriendlyManager.get(level).addFriendship(friend.getUUID(), friendOfFriend.getUUID());

        LivingEntity ownUnit = new LivingEntity(level, UUID.randomUUID());
        LivingEntity friendsUnit = new LivingEntity(level, UUID.randomUUID());
        LivingEntity wild = new LivingEntity(level, UUID.randomUUID());
        Map<LivingEntity, UUID> owners = Map.of(ownUnit, owner.getUUID(), friendsUnit, friend.getUUID());
        // The resolver maps each unit to its owner's UUID; the wild entity has no key, so Map.get
        // returns null for it.
        ClaimedUnitOwnership.setResolver((entity, l) -> owners.get(entity));

        assertTrue(PlayerFriendlyCheck.isFriendly(owner, owner, level));
        assertTrue(PlayerFriendlyCheck.isFriendly(owner, friend, level));
        assertTrue(PlayerFriendlyCheck.isFriendly(owner, ownUnit, level));
        assertTrue(PlayerFriendlyCheck.isFriendly(owner, friendsUnit, level));
        assertFalse(PlayerFriendlyCheck.isFriendly(owner, stranger, level));
        assertFalse(PlayerFriendlyCheck.isFriendly(owner, wild, level));
        // A friend of a friend is refused: only direct friendships count, not chains of them.
        assertFalse(PlayerFriendlyCheck.isFriendly(owner, friendOfFriend, level));
    }
}
