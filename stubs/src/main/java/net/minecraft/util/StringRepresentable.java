// Stand-in for Minecraft: a value with a lowercase serialized name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
