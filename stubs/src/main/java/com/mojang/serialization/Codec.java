// Stand-in for DataFixerUpper: a codec that both decodes a value from and encodes it into any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {

    /** Reads a value; the pair's second element is the (unused rest of the) input. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    /** Writes a value; prefix is ops.empty() or something to merge into (a map, for map-shaped codecs). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return encode(value, ops, ops.empty()); }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.of((S) s, p.getSecond())));
            }
            @Override public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }
            @Override public String toString() { return self + "[flatXmapped]"; }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatComapMap(Function<? super A, ? extends S> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }

    /** Checks values both when decoding and when encoding. */
    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

    default Codec<List<A>> listOf() { return list(this); }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this); }

    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this, false); }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.ofNullable(a));
    }

    /** Like optionalFieldOf, but a value that fails to decode counts as absent instead of an error. */
    default MapCodec<Optional<A>> lenientOptionalFieldOf(String name) { return MapCodec.optionalField(name, this, true); }

    default MapCodec<A> lenientOptionalFieldOf(String name, A defaultValue) {
        return lenientOptionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.ofNullable(a));
    }

    /** Decoding errors give the fallback value instead. */
    default Codec<A> orElse(A fallback) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<A, T>> r = self.decode(ops, input);
                return r.isSuccess() ? r : DataResult.success(Pair.of(fallback, input));
            }
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                DataResult<T> r = self.encode(input, ops, prefix);
                return r.isSuccess() ? r : self.encode(fallback, ops, prefix);
            }
            @Override public String toString() { return self + "[orElse " + fallback + "]"; }
        };
    }

    /**
     * A codec for values of several kinds told apart by a type field: this codec reads/writes the type under typeKey,
     * and the map codec returned for that type reads/writes the rest of the fields in the same map.
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            @Override public <T> DataResult<E> decode(DynamicOps<T> ops, T input) {
                return ops.get(input, typeKey).flatMap(t -> self.parse(ops, t))
                        .flatMap(k -> ((MapCodec<E>) codec.apply(k)).decode(ops, input));
            }
            @Override public <T> DataResult<T> encode(E value, DynamicOps<T> ops, T prefix) {
                A k = type.apply(value);
                return self.encodeStart(ops, k).flatMap(key -> ((MapCodec<E>) codec.apply(k)).encode(value, ops, prefix)
                        .flatMap(m -> ops.mergeToMap(m, ops.createString(typeKey), key)));
            }
            @Override public String toString() { return "Dispatch[" + typeKey + " " + self + "]"; }
        }.codec();
    }

    static <E> Codec<List<E>> list(Codec<E> element) {
        return new Codec<>() {
            @Override public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(s -> {
                    List<DataResult<E>> parts = new ArrayList<>();
                    s.forEach(e -> parts.add(element.parse(ops, e)));
                    return DataResult.combine(parts).map(l -> Pair.of(Collections.unmodifiableList(l), input));
                });
            }
            @Override public <T> DataResult<T> encode(List<E> input, DynamicOps<T> ops, T prefix) {
                List<DataResult<T>> parts = new ArrayList<>(input.size());
                for (E e : input) parts.add(element.encodeStart(ops, e));
                return DataResult.combine(parts).flatMap(l -> ops.mergeToList(prefix, l));
            }
            @Override public String toString() { return "ListCodec[" + element + "]"; }
        };
    }

    /** A map with keys of any type whose codec reads/writes strings (keys are map keys). */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(s -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    DataResult<Map<K, V>> error = null;
                    for (Pair<T, T> p : (Iterable<Pair<T, T>>) s::iterator) {
                        DataResult<K> k = keyCodec.parse(ops, p.getFirst());
                        DataResult<V> v = valueCodec.parse(ops, p.getSecond());
                        if (k.isSuccess() && v.isSuccess()) out.put(k.getOrThrow(), v.getOrThrow());
                        else if (error == null) {
                            DataResult.Error<?> e = (DataResult.Error<?>) (k.isError() ? k : v);
                            error = DataResult.error(e.messageSupplier());
                        }
                    }
                    Map<K, V> result = Collections.unmodifiableMap(out);
                    return (error == null ? DataResult.success(result) : error.setPartial(result)).map(m -> Pair.of(m, input));
                });
            }
            @Override public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> entries = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> k = keyCodec.encodeStart(ops, e.getKey());
                    if (k.isError()) return k;
                    DataResult<T> v = valueCodec.encodeStart(ops, e.getValue());
                    if (v.isError()) return v;
                    entries.put(k.getOrThrow(), v.getOrThrow());
                }
                try {
                    if (Objects.equals(prefix, ops.empty())) return DataResult.success(ops.createMap(entries));
                    return ops.mergeToMap(prefix, entries);
                } catch (IllegalArgumentException e) {
                    return DataResult.error(e::getMessage);
                }
            }
            @Override public String toString() { return "UnboundedMapCodec[" + keyCodec + " -> " + valueCodec + "]"; }
        };
    }

    /** Builds the codec on first use (for codecs that refer to each other). */
    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> supplier) {
        return new Codec<>() {
            private volatile Codec<A> codec;
            private Codec<A> get() {
                Codec<A> c = codec;
                if (c == null) codec = c = supplier.get();
                return c;
            }
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return get().decode(ops, input); }
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return get().encode(input, ops, prefix); }
            @Override public String toString() { return "LazyCodec"; }
        };
    }

    /** Always decodes to value; encodes to an empty map. */
    static <A> Codec<A> unit(A value) { return unit(() -> value); }

    static <A> Codec<A> unit(Supplier<A> value) {
        MapCodec<A> unit = MapCodec.unit(value);
        return new Codec<>() {
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return DataResult.success(Pair.of(value.get(), input));
            }
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return unit.encode(input, ops, prefix); }
            @Override public String toString() { return "Unit"; }
        };
    }

    static Codec<Integer> intRange(int min, int max) { return Codecs.range(INT, min, max); }
    static Codec<Float> floatRange(float min, float max) { return Codecs.range(FLOAT, min, max); }
    static Codec<Double> doubleRange(double min, double max) { return Codecs.range(DOUBLE, min, max); }

    Codec<Boolean> BOOL = Codecs.primitive("Bool", DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    Codec<Byte> BYTE = Codecs.number("Byte", Number::byteValue, DynamicOps::createByte);
    Codec<Short> SHORT = Codecs.number("Short", Number::shortValue, DynamicOps::createShort);
    Codec<Integer> INT = Codecs.number("Int", Number::intValue, DynamicOps::createInt);
    Codec<Long> LONG = Codecs.number("Long", Number::longValue, DynamicOps::createLong);
    Codec<Float> FLOAT = Codecs.number("Float", Number::floatValue, DynamicOps::createFloat);
    Codec<Double> DOUBLE = Codecs.number("Double", Number::doubleValue, DynamicOps::createDouble);
    Codec<String> STRING = Codecs.primitive("String", DynamicOps::getStringValue, DynamicOps::createString);
}
