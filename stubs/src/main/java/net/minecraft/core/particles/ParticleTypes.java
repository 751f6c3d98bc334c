// Stand-in for Minecraft: the particle types the mod sends.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = crear("cloud");
    public static final SimpleParticleType END_ROD = crear("end_rod");
    public static final SimpleParticleType EXPLOSION = crear("explosion");
    public static final SimpleParticleType FIREWORK = crear("firework");
    public static final SimpleParticleType HAPPY_VILLAGER = crear("happy_villager");
    public static final SimpleParticleType PORTAL = crear("portal");
    public static final SimpleParticleType REVERSE_PORTAL = crear("reverse_portal");
    public static final SimpleParticleType TOTEM_OF_UNDYING = crear("totem_of_undying");

    private ParticleTypes() {
    }

    private static SimpleParticleType crear(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, new SimpleParticleType());
    }
}
