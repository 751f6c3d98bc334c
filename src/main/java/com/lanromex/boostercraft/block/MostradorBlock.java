package com.lanromex.boostercraft.block;

import net.minecraft.world.level.block.Block;

/** El mostrador de cartas: el puesto de trabajo del Coleccionista. */
public class MostradorBlock extends Block {

    /**
     * Behaviour comes only from the properties passed in; the block adds no logic of its own.
     */
    public MostradorBlock(Properties propiedades) {
        super(propiedades);
    }
}
