package com.lanromex.boostercraft.shiny;

import com.lanromex.boostercraft.JuegoPrueba;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Usar cartas Shiny como el jugador: en la mano, agachado y clic derecho (dos veces las que piden confirmar). */
abstract class ShinyPrueba extends JuegoPrueba {

    /** Usa la carta; devuelve si se ha gastado. */
    protected boolean usar(Shiny tipo) {
        // Seeding with the ordinal makes each card type come out the same on every run.
        ItemStack carta = ShinyCartas.crear(tipo, RandomSource.create(tipo.ordinal()));
        enMano(carta);
        linea("use sneak");
        // Cards marked confirmar only act on the second sneak-use.
        if (tipo.confirmar) linea("use sneak");
        return mano().isEmpty();
    }

    protected boolean chatTiene(String texto) {
        return chat().stream().anyMatch(l -> l.contains(texto));
    }
}
