// Stand-in for Minecraft: block settings (what a block is made of and how it behaves).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    public static class Properties {
        public boolean colision = true;
        public boolean cubo = true;
        public boolean opaco = true;
        public boolean aire;
        public boolean reemplazable;
        public boolean fluido;
        public float dureza;
        public SoundType sonido = SoundType.STONE;

        public static Properties of() { return new Properties(); }

        /**
         * Ignored here; Minecraft stores the map color.
         */
        public Properties mapColor(MapColor c) {
            return this;
        }

        public Properties instrument(NoteBlockInstrument i) {
            return this;
        }

        /**
         * Stores only hardness; Minecraft's strength(f) sets both destroy time and explosion
         * resistance to f.
         */
        public Properties strength(float f) {
            dureza = f;
            return this;
        }

        public Properties sound(SoundType s) {
            sonido = s;
            return this;
        }

        /**
         * Ignored in this stub, unlike Minecraft, where it lets lava set the block alight.
         */
        public Properties ignitedByLava() {
            return this;
        }

        public Properties noCollission() {
            colision = false;
            cubo = false;
            return this;
        }

        public Properties noOcclusion() {
            opaco = false;
            return this;
        }

        /** Forma menor que un cubo: choca, pero sus caras no sostienen nada. */
        public Properties noCompleto() {
            cubo = false;
            opaco = false;
            return this;
        }

        public Properties replaceable() {
            reemplazable = true;
            return this;
        }

        public Properties air() {
            aire = true;
            return noCollission().replaceable();
        }

        public Properties liquid() {
            fluido = true;
            return noCollission().replaceable();
        }
    }
}
