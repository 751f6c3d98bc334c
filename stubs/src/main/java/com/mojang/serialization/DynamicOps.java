// Stand-in for DataFixerUpper: the operations a codec uses to read and write one data format (JSON, NBT, ...).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {

    T empty();
    default T emptyMap() { return createMap(Stream.empty()); }
    default T emptyList() { return createList(Stream.empty()); }

    T createNumeric(Number value);
    default T createByte(byte value) { return createNumeric(value); }
    default T createShort(short value) { return createNumeric(value); }
    default T createInt(int value) { return createNumeric(value); }
    default T createLong(long value) { return createNumeric(value); }
    default T createFloat(float value) { return createNumeric(value); }
    default T createDouble(double value) { return createNumeric(value); }
    default T createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }
    T createString(String value);
    T createList(Stream<T> values);
    T createMap(Stream<Pair<T, T>> entries);

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    default T createByteList(ByteBuffer bytes) {
        List<T> out = new ArrayList<>();
        for (int i = bytes.position(); i < bytes.limit(); i++) out.add(createByte(bytes.get(i)));
        return createList(out.stream());
    }

    default T createIntList(IntStream values) { return createList(values.mapToObj(this::createInt)); }
    default T createLongList(LongStream values) { return createList(values.mapToObj(this::createLong)); }

    DataResult<Number> getNumberValue(T input);

    default Number getNumberValue(T input, Number defaultValue) { return getNumberValue(input).result().orElse(defaultValue); }

    /** Numbers count as booleans too: non-zero is true. */
    default DataResult<Boolean> getBooleanValue(T input) {
        DataResult<Number> n = getNumberValue(input);
        return n.isSuccess() ? n.map(v -> v.doubleValue() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    default DataResult<ByteBuffer> getByteBuffer(T input) {
        return getStream(input).flatMap(s -> {
            List<T> list = s.toList();
            ByteBuffer buf = ByteBuffer.allocate(list.size());
            for (T t : list) {
                DataResult<Number> n = getNumberValue(t);
                if (n.isError()) return DataResult.error(() -> "Some elements are not bytes: " + input);
                buf.put(n.getOrThrow().byteValue());
            }
            return DataResult.success(buf.flip());
        });
    }

    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(s -> {
            List<T> list = s.toList();
            int[] out = new int[list.size()];
            for (int i = 0; i < out.length; i++) {
                DataResult<Number> n = getNumberValue(list.get(i));
                if (n.isError()) return DataResult.error(() -> "Some elements are not ints: " + input);
                out[i] = n.getOrThrow().intValue();
            }
            return DataResult.success(IntStream.of(out));
        });
    }

    default DataResult<LongStream> getLongStream(T input) {
        return getStream(input).flatMap(s -> {
            List<T> list = s.toList();
            long[] out = new long[list.size()];
            for (int i = 0; i < out.length; i++) {
                DataResult<Number> n = getNumberValue(list.get(i));
                if (n.isError()) return DataResult.error(() -> "Some elements are not longs: " + input);
                out[i] = n.getOrThrow().longValue();
            }
            return DataResult.success(LongStream.of(out));
        });
    }

    /** The value under a string key of a map; an error when the input is not a map or has no such key. */
    default DataResult<T> get(T input, String key) {
        return getMapValues(input).flatMap(s -> s
                .filter(p -> getStringValue(p.getFirst()).result().map(key::equals).orElse(false))
                .findFirst()
                .map(p -> DataResult.success(p.getSecond()))
                .orElseGet(() -> DataResult.error(() -> "No key " + key + " in MapLike[" + input + "]")));
    }

    /** Adds (or replaces) one entry; map may be empty(), giving a new map. Does not change the input. */
    DataResult<T> mergeToMap(T map, T key, T value);

    default DataResult<T> mergeToMap(T map, Map<T, T> values) {
        DataResult<T> result = DataResult.success(map);
        for (Map.Entry<T, T> e : values.entrySet()) result = result.flatMap(m -> mergeToMap(m, e.getKey(), e.getValue()));
        return result;
    }

    default DataResult<T> mergeToList(T list, List<T> values) {
        if (Objects.equals(list, empty())) return DataResult.success(createList(values.stream()));
        return getStream(list).map(s -> createList(Stream.concat(s, values.stream())));
    }

    default DataResult<T> mergeToList(T list, T value) { return mergeToList(list, List.of(value)); }

    default T remove(T input, String key) {
        return getMapValues(input)
                .map(s -> createMap(s.filter(p -> !getStringValue(p.getFirst()).result().map(key::equals).orElse(false))))
                .result().orElse(input);
    }

    default T set(T input, String key, T value) {
        return mergeToMap(input, createString(key), value).result().orElse(input);
    }

    /** Converts a value of this format into another format, recursively; numbers keep their Java type. */
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        if (input == null || Objects.equals(input, empty())) return outOps.empty();
        if (getMapValues(input).isSuccess()) return convertMap(outOps, input);
        if (getStream(input).isSuccess()) return convertList(outOps, input);
        DataResult<String> s = getStringValue(input);
        if (s.isSuccess()) return outOps.createString(s.getOrThrow());
        DataResult<Number> n = getNumberValue(input);
        if (n.isSuccess()) return convertNumber(outOps, n.getOrThrow());
        DataResult<Boolean> b = getBooleanValue(input);
        if (b.isSuccess()) return outOps.createBoolean(b.getOrThrow());
        return outOps.empty();
    }

    default <U> U convertList(DynamicOps<U> outOps, T input) {
        return outOps.createList(getStream(input).result().orElseGet(Stream::empty).map(e -> convertTo(outOps, e)));
    }

    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        return outOps.createMap(getMapValues(input).result().orElseGet(Stream::empty)
                .map(p -> Pair.of(convertTo(outOps, p.getFirst()), convertTo(outOps, p.getSecond()))));
    }

    static <U> U convertNumber(DynamicOps<U> outOps, Number n) {
        if (n instanceof Byte b) return outOps.createByte(b);
        if (n instanceof Short s) return outOps.createShort(s);
        if (n instanceof Integer i) return outOps.createInt(i);
        if (n instanceof Long l) return outOps.createLong(l);
        if (n instanceof Float f) return outOps.createFloat(f);
        if (n instanceof Double d) return outOps.createDouble(d);
        return outOps.createNumeric(n);
    }
}
