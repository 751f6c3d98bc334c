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

/**
 * This stub lacks MapLike access and the list and map builders (getMap, mapBuilder, listBuilder,
 * remove) of DataFixerUpper's DynamicOps.
 */
public interface DynamicOps<T> {

    T empty();
    T emptyMap();

    T createNumeric(Number value);
    default T createByte(byte value) { return createNumeric(value); }
    default T createShort(short value) { return createNumeric(value); }
    default T createInt(int value) { return createNumeric(value); }
    default T createLong(long value) { return createNumeric(value); }
    default T createFloat(float value) { return createNumeric(value); }
    default T createDouble(double value) { return createNumeric(value); }
    T createBoolean(boolean value);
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
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /** The value under a string key of a map; an error when the input is not a map or has no such key. */
    DataResult<T> get(T input, String key);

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

    /** Converts a value of this format into another format, recursively; numbers keep their Java type. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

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
