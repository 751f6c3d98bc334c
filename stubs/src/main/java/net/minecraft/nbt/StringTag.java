// Stand-in for Minecraft: an NBT string.
package net.minecraft.nbt;

import java.util.Objects;

public final class StringTag implements Tag {
    public static final StringTag EMPTY = new StringTag("");
    private final String data;

    private StringTag(String data) { this.data = Objects.requireNonNull(data, "Null string not allowed"); }

    public static StringTag valueOf(String data) { return data.isEmpty() ? EMPTY : new StringTag(data); }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return data; }
    @Override public String toString() { return quote(data); }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && data.equals(s.data); }
    @Override public int hashCode() { return data.hashCode(); }

    /** The SNBT form of a string: in double quotes, with backslash and quote escaped. */
    public static String quote(String s) {
        // This stub always uses double quotes. Minecraft's own quoting switches to single quotes
        // when the text holds a double quote.
        StringBuilder b = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') b.append('\\');
            b.append(c);
        }
        return b.append('"').toString();
    }
}
