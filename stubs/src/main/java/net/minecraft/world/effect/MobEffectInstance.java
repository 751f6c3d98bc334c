// Stand-in for Minecraft: an effect on an entity, with its remaining time and level.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    /** Un tick menos; false cuando se acaba. */
    public boolean tick() { return --duration > 0; }

    /** Se queda con el nivel más alto y, a igual nivel, con la mayor duración. */
    public boolean update(MobEffectInstance o) {
        // Weaker but longer effects are dropped; Minecraft keeps them hidden.
        if (o.amplifier > amplifier || o.amplifier == amplifier && o.duration > duration) {
            amplifier = o.amplifier;
            duration = o.duration;
            return true;
        }
        return false;
    }
}
