package org.ixlafen.library.social;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Explicit, non-transitive friendship graph, persisted as overworld SavedData.
 *
 * <p>This is the TERMINAL relationship state. Ephemeral negotiation (pending request + denial
 * cooldown) lives in {@link FriendRequestManager}; turning a confirmed request <i>into</i> a link
 * calls {@link #addFriendship} here, and removal calls {@link #removeFriendship}.
 */
public class FriendlyManager extends SavedData {

    private static final Identifier DATA_NAME = Identifier.fromNamespaceAndPath("cok_library", "friendly_players");

    /**
     * Invariant: b is in friends[a] exactly when a is in friends[b]. Every change edits both
     * sides. Removal can leave empty sets behind.
     */
    private final Map<UUID, Set<UUID>> friends = new ConcurrentHashMap<>();

    private record Pair(UUID a, UUID b) {
        static final Codec<Pair> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                UUIDUtil.CODEC.fieldOf("a").forGetter(Pair::a),
                UUIDUtil.CODEC.fieldOf("b").forGetter(Pair::b)
        ).apply(inst, Pair::new));
    }

    // Stored as a list of unordered pairs; each symmetric link is written once.
    public static final Codec<FriendlyManager> CODEC = Pair.CODEC.listOf().xmap(
            list -> {
                // Decoding goes through link, so each stored pair restores both directions, and
                // duplicate pairs collapse in the sets.
                FriendlyManager manager = new FriendlyManager();
                for (Pair pair : list) manager.link(pair.a(), pair.b());
                return manager;
            },
            manager -> {
                List<Pair> out = new ArrayList<>();
                // A key is marked seen before its friends are scanned. A pair is written only
                // while the other key is still unseen. Example: {A:{B}, B:{A}} visited A then B
                // writes only (A,B). Empty sets write nothing.
                Set<UUID> seen = new HashSet<>();
                for (Map.Entry<UUID, Set<UUID>> entry : manager.friends.entrySet()) {
                    seen.add(entry.getKey());
                    for (UUID other : entry.getValue()) {
                        if (!seen.contains(other)) out.add(new Pair(entry.getKey(), other));
                    }
                }
                return out;
            }
    );

    public static final SavedDataType<FriendlyManager> TYPE =
            new SavedDataType<>(DATA_NAME, FriendlyManager::new, CODEC);

    public static FriendlyManager get(ServerLevel level) {
        return get(level.getServer());
    }

    public static FriendlyManager get(MinecraftServer server) {
        // Always stored on the overworld, whatever level the caller passes, so all dimensions
        // share one graph.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /** Whether {@code a} and {@code b} are mutual friends. */
    public boolean areFriendly(UUID a, UUID b) {
        // Because links are symmetric, checking a's side alone is enough.
        Set<UUID> set = friends.get(a);
        return set != null && set.contains(b);
    }

    /** All UUIDs {@code owner} is friends with, read-only. */
    public Set<UUID> friendsOf(UUID owner) {
        // The unmodifiable wrapper is a view of the live set, so later changes show through it.
        return Collections.unmodifiableSet(friends.getOrDefault(owner, Set.of()));
    }

    /** Records a direct, symmetric friendship (a<->b). A self-link is ignored. */
    public void addFriendship(UUID a, UUID b) {
        // A self-link is refused before anything is written or marked dirty.
        if (a.equals(b)) return;
        link(a, b);
        setDirty();
    }

    private void link(UUID a, UUID b) {
        friends.computeIfAbsent(a, k -> ConcurrentHashMap.newKeySet()).add(b);
        friends.computeIfAbsent(b, k -> ConcurrentHashMap.newKeySet()).add(a);
    }

    /** Removes a symmetric friendship. Returns true if anything changed (used by negotiation). */
    public boolean removeFriendship(UUID a, UUID b) {
        // Each side is removed independently. The result is true if either side held the link.
        boolean changed = false;
        Set<UUID> setA = friends.get(a);
        if (setA != null && setA.remove(b)) changed = true;
        Set<UUID> setB = friends.get(b);
        if (setB != null && setB.remove(a)) changed = true;
        if (changed) setDirty();
        return changed;
    }
}
