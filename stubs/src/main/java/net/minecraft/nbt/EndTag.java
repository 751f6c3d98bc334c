// Stand-in for Minecraft: the NBT end marker, also used as "no value".
package net.minecraft.nbt;

public final class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {}

    @Override public byte getId() { return TAG_END; }
    @Override public EndTag copy() { return this; }
    @Override public String getAsString() { return "END"; }
    @Override public String toString() { return "END"; }
}
