// Stand-in for Minecraft: note block instruments.
package net.minecraft.world.level.block.state.properties;

/**
 * One value only; Minecraft has many instruments.
 */
public enum NoteBlockInstrument {
    BASS
}
