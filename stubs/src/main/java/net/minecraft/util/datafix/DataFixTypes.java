// Stand-in for Minecraft: kinds of saved data for the data fixer (the stand-in runs no fixers).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL, PLAYER, SAVED_DATA_COMMAND_STORAGE, SAVED_DATA_RAIDS
}
