// Stand-in for Minecraft: a kind of item data component, with its codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    private final Codec<T> codec;
    private final StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

    public DataComponentType(Codec<T> codec) {
        this.codec = codec;
        this.streamCodec = ByteBufCodecs.fromCodecWithRegistries(codec);
    }

    public Codec<T> codec() { return codec; }

    public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return streamCodec; }
}
