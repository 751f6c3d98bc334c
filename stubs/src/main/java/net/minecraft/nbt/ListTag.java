// Stand-in for Minecraft: an NBT list, whose elements all have one tag type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Only add changes this list: set and remove fall through to AbstractList and throw
 * UnsupportedOperationException. The game's list supports both, as a modifiable list of tags.
 */
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;
    private byte type;

    public ListTag() { this(new ArrayList<>(), TAG_END); }

    ListTag(List<Tag> list, byte type) { this.list = list; this.type = list.isEmpty() ? TAG_END : type; }

    /** The type of the elements, or TAG_END for an empty list. */
    public byte getElementType() { return type; }

    private void check(Tag tag, boolean replacingOnly) {
        if (tag == null || tag.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (type == TAG_END || replacingOnly) type = tag.getId();
        else if (tag.getId() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
    }

    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    @Override public void add(int index, Tag tag) {
        check(tag, list.isEmpty());
        list.add(index, tag);
    }

    private Tag at(int index) { return index >= 0 && index < list.size() ? list.get(index) : null; }

    public CompoundTag getCompound(int index) { return at(index) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public byte getId() { return TAG_LIST; }

    @Override public ListTag copy() {
        List<Tag> copy = new ArrayList<>(list.size());
        for (Tag t : list) copy.add(t.copy());
        return new ListTag(copy, type);
    }

    @Override public String getAsString() { return toString(); }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && list.equals(l.list); }
    @Override public int hashCode() { return list.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) b.append(i == 0 ? "" : ",").append(list.get(i));
        return b.append(']').toString();
    }
}
