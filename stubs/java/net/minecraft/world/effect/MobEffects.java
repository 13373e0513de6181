// Stand-in for the game's MobEffects: two vanilla effects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = Holder.direct(new MobEffect("effect.minecraft.speed"));
    public static final Holder<MobEffect> STRENGTH = Holder.direct(new MobEffect("effect.minecraft.strength"));

    private MobEffects() {}
}
