// Stand-in for Minecraft: stream codecs built from codecs (the value travels as NBT).
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    private ByteBufCodecs() {
    }

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        // This stub reads the NBT with no size cap. Minecraft limits how large the decoded tag may
        // be.
        return StreamCodec.of((buf, v) -> {
            Tag t = codec.encodeStart(buf.registryAccess().createSerializationContext(NbtOps.INSTANCE), v)
                    .getOrThrow(m -> new IllegalStateException("Failed to encode: " + m + " " + v));
            buf.writeNbt(t);
        }, buf -> codec.parse(buf.registryAccess().createSerializationContext(NbtOps.INSTANCE), buf.readNbt())
                .getOrThrow(m -> new IllegalStateException("Failed to decode: " + m)));
    }
}
