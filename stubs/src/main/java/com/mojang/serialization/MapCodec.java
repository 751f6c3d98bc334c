// Stand-in for DataFixerUpper: a codec for one or more fields read from and written into a map-shaped value.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper, which decodes from a MapLike and encodes into a RecordBuilder, this stub
 * reads and writes the map value directly.
 */
public abstract class MapCodec<A> {

    /** Reads the value out of a map (input is the map itself, or ops.empty() for "no fields"). */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    /** Writes the value's fields into prefix (a map, or ops.empty() for a new map). */
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** A plain codec: checks the input is a map, and starts encoding from an empty map. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                if (Objects.equals(input, ops.empty())) input = ops.emptyMap();
                T map = input;
                DataResult<?> isMap = ops.getMapValues(map);
                if (isMap instanceof DataResult.Error<?> e) return DataResult.error(e.messageSupplier());
                return self.decode(ops, map).map(a -> Pair.of(a, map));
            }
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, Objects.equals(prefix, ops.empty()) ? ops.emptyMap() : prefix);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                    Function<? super S, ? extends DataResult<? extends A>> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override public <T> DataResult<S> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }
            @Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    /** The value stored under name; an error when the key is absent. */
    public static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, T input) {
                return ops.get(input, name).flatMap(v -> codec.parse(ops, v));
            }
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return codec.encodeStart(ops, input).flatMap(v -> ops.mergeToMap(prefix, ops.createString(name), v));
            }
        };
    }

    /** Optional.empty() when the key is absent (or holds ops.empty()); nothing is written for Optional.empty(). */
    public static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T input) {
                DataResult<T> raw = ops.get(input, name);
                if (raw.isError() || Objects.equals(raw.getOrThrow(), ops.empty())) return DataResult.success(Optional.empty());
                return codec.parse(ops, raw.getOrThrow()).map(Optional::of);
            }
            @Override public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T prefix) {
                if (input == null || input.isEmpty()) return DataResult.success(prefix);
                return codec.encodeStart(ops, input.get()).flatMap(v -> ops.mergeToMap(prefix, ops.createString(name), v));
            }
        };
    }
}
