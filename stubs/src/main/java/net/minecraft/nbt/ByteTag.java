// Stand-in for Minecraft: an NBT byte number.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte data;

    private static final ByteTag[] CACHE = new ByteTag[256];
    static { for (int i = 0; i < 256; i++) CACHE[i] = new ByteTag((byte) (i - 128)); }

    private ByteTag(byte data) { this.data = data; }

    public static ByteTag valueOf(byte data) { return CACHE[data + 128]; }
    public static final ByteTag ZERO = valueOf((byte) 0);
    public static final ByteTag ONE = valueOf((byte) 1);

    public static ByteTag valueOf(boolean value) { return value ? ONE : ZERO; }

    @Override public byte getId() { return TAG_BYTE; }
    @Override public long getAsLong() { return (long) data; }
    @Override public int getAsInt() { return (int) data; }
    @Override public short getAsShort() { return (short) data; }
    @Override public byte getAsByte() { return data; }
    @Override public double getAsDouble() { return data; }
    @Override public float getAsFloat() { return (float) data; }
    @Override public Number getAsNumber() { return data; }
    @Override public String getAsString() { return data + "b"; }
}
