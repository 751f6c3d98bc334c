// Stand-in for Minecraft: reads and writes binary NBT (a named root compound, big-endian, optionally GZIP-compressed).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (OutputStream out = Files.newOutputStream(file)) { writeCompressed(tag, out); }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        // Finishes the GZIP stream but leaves the caller's stream open, whereas the game's
        // writeCompressed closes the stream it wraps.
        GZIPOutputStream gzip = new GZIPOutputStream(new BufferedOutputStream(out));
        DataOutputStream data = new DataOutputStream(gzip);
        write(tag, data);
        data.flush();
        gzip.finish();
        gzip.flush();
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) { return readCompressed(in); }
    }

    public static CompoundTag readCompressed(InputStream in) throws IOException {
        // Takes no size accounter and leaves the caller's stream open. The game's reader is given
        // an accounter that bounds the bytes read and closes the stream it wraps. Here only
        // nesting depth is capped, in readPayload.
        return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
    }

    /** Writes tag as the root: type byte, empty name, payload. */
    public static void write(CompoundTag tag, DataOutput out) throws IOException { writeNamed("", tag, out); }

    /**
     * Has no accounter argument, unlike the game's read, so nothing counts the bytes a root
     * compound takes up.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag, found type " + type);
        in.readUTF();
        return (CompoundTag) readPayload(type, in, 0);
    }

    /** Writes any tag without a name: its type byte, then (unless it is the end tag) its payload. */
    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) writePayload(tag, out);
    }

    /** Reads a tag written by writeAnyTag. */
    public static Tag readAnyTag(DataInput in) throws IOException {
        return readPayload(in.readByte(), in, 0);
    }

    private static void writeNamed(String name, Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() == Tag.TAG_END) return;
        out.writeUTF(name);
        writePayload(tag, out);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        switch (tag.getId()) {
            case Tag.TAG_END -> { }
            case Tag.TAG_BYTE -> out.writeByte(((NumericTag) tag).getAsByte());
            case Tag.TAG_SHORT -> out.writeShort(((NumericTag) tag).getAsShort());
            case Tag.TAG_INT -> out.writeInt(((NumericTag) tag).getAsInt());
            case Tag.TAG_LONG -> out.writeLong(((NumericTag) tag).getAsLong());
            case Tag.TAG_FLOAT -> out.writeFloat(((NumericTag) tag).getAsFloat());
            case Tag.TAG_DOUBLE -> out.writeDouble(((NumericTag) tag).getAsDouble());
            case Tag.TAG_BYTE_ARRAY -> {
                byte[] a = ((ByteArrayTag) tag).getAsByteArray();
                out.writeInt(a.length);
                out.write(a);
            }
            case Tag.TAG_STRING -> out.writeUTF(tag.getAsString());
            case Tag.TAG_LIST -> {
                ListTag list = (ListTag) tag;
                out.writeByte(list.getElementType());
                out.writeInt(list.size());
                for (Tag t : list) writePayload(t, out);
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = (CompoundTag) tag;
                for (String key : c.getAllKeys()) writeNamed(key, c.get(key), out);
                out.writeByte(Tag.TAG_END);
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] a = ((IntArrayTag) tag).getAsIntArray();
                out.writeInt(a.length);
                for (int v : a) out.writeInt(v);
            }
            case Tag.TAG_LONG_ARRAY -> {
                long[] a = ((LongArrayTag) tag).getAsLongArray();
                out.writeInt(a.length);
                for (long v : a) out.writeLong(v);
            }
            default -> throw new IOException("Unknown tag type " + tag.getId());
        }
    }

    private static int readLength(DataInput in) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative length " + n);
        return n;
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("NBT nested deeper than " + MAX_DEPTH);
        switch (type) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] a = new byte[readLength(in)];
                in.readFully(a);
                return new ByteArrayTag(a);
            }
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int n = readLength(in);
                if (elementType == Tag.TAG_END && n > 0) throw new IOException("List of end tags with length " + n);
                List<Tag> list = new ArrayList<>(Math.min(n, 1024));
                for (int i = 0; i < n; i++) list.add(readPayload(elementType, in, depth + 1));
                return new ListTag(list, elementType);
            }
            case Tag.TAG_COMPOUND: {
                Map<String, Tag> map = new LinkedHashMap<>();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String name = in.readUTF();
                    map.put(name, readPayload(t, in, depth + 1));
                }
                return new CompoundTag(map);
            }
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[readLength(in)];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] a = new long[readLength(in)];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new LongArrayTag(a);
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
