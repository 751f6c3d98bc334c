// Stand-in for Minecraft: the potion held by a potion item.
package net.minecraft.world.item.alchemy;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only the potion is kept; Minecraft's record also holds a custom colour and custom effects.
 */
public record PotionContents(Optional<Holder<Potion>> potion) {
    public static final Codec<PotionContents> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.lazyInitialized(BuiltInRegistries.POTION::holderByNameCodec).optionalFieldOf("potion").forGetter(PotionContents::potion)
    ).apply(i, PotionContents::new));
}
