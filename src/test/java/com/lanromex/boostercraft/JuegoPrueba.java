/*
 * Base for tests that each run in a fresh game. Before every test it builds a Juego, attaches a
 * Consola and runs one tick, and after the test it stops the game. The helpers read the player's
 * hand, chat and action bar as plain strings.
 */
package com.lanromex.boostercraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.host.Consola;
import standin.host.Juego;

/** Base de las pruebas: una partida nueva por prueba, arrancada como la arranca el lanzador. */
public abstract class JuegoPrueba {

    protected Juego juego;
    protected Consola consola;

    @BeforeEach
    void arrancar() {
        juego = new Juego(null);
        consola = new Consola(juego);
        juego.tick();
    }

    @AfterEach
    void parar() {
        juego.parar();
    }

    protected ServerPlayer yo() {
        return juego.jugador();
    }

    /** Cada línea como en la consola, con un tick después. */
    protected void linea(String... lineas) {
        for (String l : lineas) {
            // Each console line must be accepted, or the test fails with that line as its message.
            // The tick after each line applies its effects before the next line runs.
            assertTrue(consola.linea(l), l);
            juego.tick();
        }
    }

    protected void enMano(ItemStack s) {
        yo().setItemInHand(InteractionHand.MAIN_HAND, s);
    }

    protected ItemStack mano() {
        return yo().getMainHandItem();
    }

    protected List<String> chat() {
        return yo().connection.chat.stream().map(Component::getString).toList();
    }

    protected List<String> barra() {
        return yo().connection.actionBar.stream().map(Component::getString).toList();
    }

    protected String ultimo() {
        List<String> c = chat();
        // An empty chat gives an empty string rather than throwing.
        return c.isEmpty() ? "" : c.get(c.size() - 1);
    }
}
