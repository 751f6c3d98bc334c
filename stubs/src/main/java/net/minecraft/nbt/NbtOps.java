// Stand-in for Minecraft: DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override public Tag empty() { return EndTag.INSTANCE; }
    @Override public Tag emptyMap() { return new CompoundTag(); }

    /**
     * Each boxed type keeps its own tag here (a Short gives a ShortTag, an Integer gives an
     * IntTag). Minecraft's NbtOps turns every Number into a DoubleTag.
     */
    @Override public Tag createNumeric(Number n) {
        if (n instanceof Byte b) return ByteTag.valueOf(b);
        if (n instanceof Short s) return ShortTag.valueOf(s);
        if (n instanceof Integer i) return IntTag.valueOf(i);
        if (n instanceof Long l) return LongTag.valueOf(l);
        if (n instanceof Float f) return FloatTag.valueOf(f);
        return DoubleTag.valueOf(n.doubleValue());
    }

    @Override public Tag createByte(byte value) { return ByteTag.valueOf(value); }
    @Override public Tag createShort(short value) { return ShortTag.valueOf(value); }
    @Override public Tag createInt(int value) { return IntTag.valueOf(value); }
    @Override public Tag createLong(long value) { return LongTag.valueOf(value); }
    @Override public Tag createFloat(float value) { return FloatTag.valueOf(value); }
    @Override public Tag createDouble(double value) { return DoubleTag.valueOf(value); }
    @Override public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }
    @Override public Tag createString(String value) { return StringTag.valueOf(value); }

    @Override public Tag createByteList(ByteBuffer bytes) {
        byte[] out = new byte[bytes.remaining()];
        bytes.duplicate().get(out);
        return new ByteArrayTag(out);
    }

    @Override public Tag createIntList(IntStream values) { return new IntArrayTag(values.toArray()); }
    @Override public Tag createLongList(LongStream values) { return new LongArrayTag(values.toArray()); }

    /** A ListTag; in a mixed list each non-compound element is wrapped as {"": element}, which getStream unwraps. */
    @Override public Tag createList(Stream<Tag> values) {
        List<Tag> list = values.toList();
        byte type = list.isEmpty() ? Tag.TAG_END : list.get(0).getId();
        boolean mixed = list.stream().anyMatch(t -> t.getId() != type || t.getId() == Tag.TAG_END);
        ListTag out = new ListTag();
        for (Tag t : list) out.add(mixed ? wrap(t) : t);
        return out;
    }

    private static Tag wrap(Tag t) {
        if (t instanceof CompoundTag c && !isWrapper(c)) return c;
        CompoundTag w = new CompoundTag();
        if (t.getId() != Tag.TAG_END) w.put("", t);
        return w;
    }

    private static boolean isWrapper(CompoundTag c) { return c.size() == 1 && c.contains(""); }

    private static Tag unwrap(Tag t) { return t instanceof CompoundTag c && isWrapper(c) ? c.get("") : t; }

    /** A CompoundTag; keys must be string tags, empty values are left out. */
    @Override public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
        CompoundTag out = new CompoundTag();
        entries.forEach(p -> {
            if (!(p.getFirst() instanceof StringTag key)) throw new IllegalArgumentException("Map key is not a string: " + p.getFirst());
            if (p.getSecond() != null && p.getSecond().getId() != Tag.TAG_END) out.put(key.getAsString(), p.getSecond());
        });
        return out;
    }

    @Override public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsDouble() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag l) return DataResult.success(new ArrayList<>(l).stream().map(NbtOps::unwrap));
        if (input instanceof ByteArrayTag a) {
            byte[] d = a.getAsByteArray();
            return DataResult.success(IntStream.range(0, d.length).mapToObj(i -> ByteTag.valueOf(d[i])));
        }
        if (input instanceof IntArrayTag a) return DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        if (input instanceof LongArrayTag a) return DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        List<Pair<Tag, Tag>> out = new ArrayList<>(c.size());
        for (String k : c.getAllKeys()) out.add(Pair.of(StringTag.valueOf(k), c.get(k)));
        return DataResult.success(out.stream());
    }

    @Override public DataResult<Tag> get(Tag input, String key) {
        if (!(input instanceof CompoundTag c)) return DataResult.error(() -> "Not a map: " + input);
        Tag t = c.get(key);
        return t != null ? DataResult.success(t) : DataResult.error(() -> "No key " + key + " in MapLike[" + input + "]");
    }

    /** A copy of the compound (or a new one, when map is the empty tag) with the entry added. */
    @Override public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(key instanceof StringTag k)) return DataResult.error(() -> "key is not a string: " + key, map);
        CompoundTag out;
        if (map instanceof CompoundTag c) out = c.shallowCopy();
        else if (map == null || map.getId() == Tag.TAG_END) out = new CompoundTag();
        else return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        if (value != null && value.getId() != Tag.TAG_END) out.put(k.getAsString(), value);
        return DataResult.success(out);
    }

    @Override public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (input == null) return outOps.empty();
        return switch (input.getId()) {
            case Tag.TAG_BYTE -> outOps.createByte(((NumericTag) input).getAsByte());
            case Tag.TAG_SHORT -> outOps.createShort(((NumericTag) input).getAsShort());
            case Tag.TAG_INT -> outOps.createInt(((NumericTag) input).getAsInt());
            case Tag.TAG_LONG -> outOps.createLong(((NumericTag) input).getAsLong());
            case Tag.TAG_FLOAT -> outOps.createFloat(((NumericTag) input).getAsFloat());
            case Tag.TAG_DOUBLE -> outOps.createDouble(((NumericTag) input).getAsDouble());
            case Tag.TAG_STRING -> outOps.createString(input.getAsString());
            case Tag.TAG_BYTE_ARRAY -> outOps.createByteList(ByteBuffer.wrap(((ByteArrayTag) input).getAsByteArray().clone()));
            case Tag.TAG_INT_ARRAY -> outOps.createIntList(Arrays.stream(((IntArrayTag) input).getAsIntArray()));
            case Tag.TAG_LONG_ARRAY -> outOps.createLongList(Arrays.stream(((LongArrayTag) input).getAsLongArray()));
            case Tag.TAG_LIST -> convertList(outOps, input);
            case Tag.TAG_COMPOUND -> convertMap(outOps, input);
            default -> outOps.empty();
        };
    }
}
