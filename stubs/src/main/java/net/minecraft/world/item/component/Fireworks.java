// Stand-in for Minecraft: a firework rocket's flight and explosions.
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
    /**
     * The explosion list has no length cap here, unlike the game's limit of 256.
     */
    public static final Codec<Fireworks> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, 255).optionalFieldOf("flight_duration", 0).forGetter(Fireworks::flightDuration),
            FireworkExplosion.CODEC.listOf().optionalFieldOf("explosions", List.of()).forGetter(Fireworks::explosions)
    ).apply(i, Fireworks::new));
}
