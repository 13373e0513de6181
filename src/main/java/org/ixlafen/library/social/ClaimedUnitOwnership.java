package org.ixlafen.library.social;

import java.util.UUID;
import java.util.function.BiFunction;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Pluggable lookup from a {@link LivingEntity} to the UUID of the player controlling it, set from
 * outside the library via {@link #setResolver}.
 *
 * <p>The default resolver returns {@code null} for every entity, so no entity has an owner until a
 * resolver is registered.
 */
public final class ClaimedUnitOwnership {

    /**
     * The default answers null for every entity, so PlayerFriendlyCheck treats every non-player as
     * unowned until a resolver is registered.
     */
    private static BiFunction<LivingEntity, ServerLevel, UUID> resolver = (entity, level) -> null;

    private ClaimedUnitOwnership() {
    }

    /**
     * Replaces the resolver outright, so the last registration wins. Passing null makes every
     * later ownerOf call throw NullPointerException.
     */
    public static void setResolver(BiFunction<LivingEntity, ServerLevel, UUID> newResolver) {
        resolver = newResolver;
    }

    /**
     * @return the UUID of the player the current resolver reports as controlling {@code entity},
     *         or {@code null}.
     */
    public static UUID ownerOf(LivingEntity entity, ServerLevel level) {
        return resolver.apply(entity, level);
    }
}
