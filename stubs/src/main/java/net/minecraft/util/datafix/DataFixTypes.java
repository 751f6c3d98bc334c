// Stand-in for Minecraft: kinds of saved data for the data fixer (the stand-in runs no fixers).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
