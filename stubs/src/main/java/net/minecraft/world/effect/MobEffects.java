// Stand-in for Minecraft: the status effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = crear("speed", true);
    public static final Holder<MobEffect> DIG_SPEED = crear("haste", true);
    public static final Holder<MobEffect> DAMAGE_BOOST = crear("strength", true);
    public static final Holder<MobEffect> JUMP = crear("jump_boost", true);
    public static final Holder<MobEffect> REGENERATION = crear("regeneration", true);
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = crear("resistance", true);
    public static final Holder<MobEffect> FIRE_RESISTANCE = crear("fire_resistance", true);
    public static final Holder<MobEffect> WATER_BREATHING = crear("water_breathing", true);
    public static final Holder<MobEffect> INVISIBILITY = crear("invisibility", true);
    public static final Holder<MobEffect> NIGHT_VISION = crear("night_vision", true);
    public static final Holder<MobEffect> HUNGER = crear("hunger", false);
    public static final Holder<MobEffect> ABSORPTION = crear("absorption", true);
    public static final Holder<MobEffect> LUCK = crear("luck", true);
    public static final Holder<MobEffect> SLOW_FALLING = crear("slow_falling", true);
    public static final Holder<MobEffect> DOLPHINS_GRACE = crear("dolphins_grace", true);
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = crear("hero_of_the_village", true);

    private MobEffects() {
    }

    private static Holder<MobEffect> crear(String id, boolean bueno) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(id), new MobEffect(bueno));
    }
}
