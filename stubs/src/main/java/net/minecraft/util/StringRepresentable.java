// Stand-in for Minecraft: a value with a serialized name (here only a marker that enum block properties ask for).
package net.minecraft.util;

public interface StringRepresentable {
}
