// Stand-in for DataFixerUpper: package-private helpers that build the primitive codecs of Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.function.Function;

final class Codecs {
    interface Reader<A> { DataResult<A> read(DynamicOps<Object> ops, Object input); }
    interface Writer<A> { Object write(DynamicOps<Object> ops, A value); }

    @SuppressWarnings("unchecked")
    static <A> Codec<A> primitive(String name, Reader<A> reader, Writer<A> writer) {
        return new Codec<>() {
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                // Pairs the value with the input as the remainder, where DataFixerUpper's
                // primitive codecs pair it with ops.empty().
                return reader.read((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, input));
            }
            @Override public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) {
                if (value == null) return DataResult.error(() -> "Null value for " + name);
                // prefix is ignored here, where DataFixerUpper merges the written primitive into
                // it.
                return DataResult.success((T) writer.write((DynamicOps<Object>) ops, value));
            }
        };
    }

    static <A extends Number> Codec<A> number(String name, Function<Number, A> convert, Writer<A> writer) {
        return primitive(name, (ops, input) -> ops.getNumberValue(input).map(convert), writer);
    }

    static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        Function<N, DataResult<N>> check = v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0
                ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return codec.flatXmap(check, check);
    }
}
