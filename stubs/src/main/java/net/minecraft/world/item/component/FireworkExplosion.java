// Stand-in for Minecraft: one firework explosion.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    private static final Codec<IntList> COLORES = Codec.INT.listOf().xmap(IntArrayList::new, l -> l);
    public static final Codec<FireworkExplosion> CODEC = RecordCodecBuilder.create(i -> i.group(
            Shape.CODEC.fieldOf("shape").forGetter(FireworkExplosion::shape),
            COLORES.optionalFieldOf("colors", IntList.of()).forGetter(FireworkExplosion::colors),
            COLORES.optionalFieldOf("fade_colors", IntList.of()).forGetter(FireworkExplosion::fadeColors),
            Codec.BOOL.optionalFieldOf("has_trail", false).forGetter(FireworkExplosion::hasTrail),
            Codec.BOOL.optionalFieldOf("has_twinkle", false).forGetter(FireworkExplosion::hasTwinkle)
    ).apply(i, FireworkExplosion::new));

    public enum Shape {
        SMALL_BALL, LARGE_BALL, STAR, CREEPER, BURST;

        /**
         * An unknown name makes valueOf throw IllegalArgumentException in this stub, where the
         * game's shape codec returns a decode error.
         */
        public static final Codec<Shape> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase()), s -> s.name().toLowerCase());
    }
}
