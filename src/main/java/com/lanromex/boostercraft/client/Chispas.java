/*
 * Holds a list of short-lived GUI particles. explosion and destello add particles; actualizar ages
 * them by a step in seconds, drops the expired ones and moves the rest; dibujar draws the
 * survivors as small squares or crosses that fade out. Callers need to call actualizar each frame
 * for motion and expiry, and vacio reports when nothing is left.
 */
package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.carta.Color;
import com.lanromex.boostercraft.carta.Rareza;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.RandomSource;

/**
 * Chispas que estallan y caen con gravedad + brillo que se apaga (estrellas y puntos).
 */
public final class Chispas {

    /**
     * vida counts down in seconds from max. gravedad is positive because GUI y grows downward, so
     * it pulls the particle down the screen.
     */
    private static final class Chispa {
        float x;
        float y;
        float vx;
        float vy;
        float vida;
        float max;
        float gravedad;
        int tam;
        int color;
        boolean estrella;
    }

    private final List<Chispa> lista = new ArrayList<>();
    private final RandomSource rnd = RandomSource.create();

    public void explosion(float x, float y, int n, Rareza rareza, float t) {
        for (int i = 0; i < n; i++) {
            Chispa c = new Chispa();
            double ang = rnd.nextDouble() * Math.PI * 2;
            // Higher rarity ordinals widen the speed range: ordinal 0 gives 40 to 100, ordinal 2
            // gives 40 to 150.
            float vel = 40f + rnd.nextFloat() * (60 + rareza.ordinal() * 25);
            c.x = x + (rnd.nextFloat() - 0.5f) * 30f;
            c.y = y + (rnd.nextFloat() - 0.5f) * 40f;
            c.vx = (float) Math.cos(ang) * vel;
            c.vy = (float) Math.sin(ang) * vel - 30f;          // tira un poco hacia arriba
            // max keeps the starting life so that dibujar can fade by the ratio; the life lasts
            // 0.5 to 1.2 s.
            c.max = c.vida = 0.5f + rnd.nextFloat() * 0.7f;
            c.gravedad = 90f;
            c.tam = 1 + rnd.nextInt(2);
            c.estrella = rnd.nextFloat() < 0.35f;
            // Mitica uses a random rainbow hue, Shiny uses a fixed palette with more stars, and
            // any other rarity picks between its border and light colour.
            if (rareza == Rareza.MITICA) {
                c.color = Color.arcoiris(rnd.nextFloat());
            } else if (rareza == Rareza.SHINY) {
                // celestes + blancos, con mas estrellas
                int[] celestes = {0xFFFFFFFF, 0xFFE6FAFF, 0xFF4FC8FF, 0xFF9BE7FF};
                c.color = celestes[rnd.nextInt(celestes.length)];
                c.estrella = rnd.nextFloat() < 0.6f;
            } else {
                c.color = rnd.nextBoolean() ? rareza.borde : rareza.claro;
            }
            lista.add(c);
        }
    }

    /** Destello chico: cae poco y se apaga rapido. */
    public void destello(float x, float y, int n, int color) {
        for (int i = 0; i < n; i++) {
            Chispa c = new Chispa();
            c.x = x + (rnd.nextFloat() - 0.5f) * 4f;
            c.y = y + (rnd.nextFloat() - 0.5f) * 4f;
            c.vx = (rnd.nextFloat() - 0.5f) * 50f;
            c.vy = -10f - rnd.nextFloat() * 40f;   // sale hacia arriba y cae con gravedad
            // Shorter life than an explosion: 0.25 to 0.6 s.
            c.max = c.vida = 0.25f + rnd.nextFloat() * 0.35f;
            c.gravedad = 40f;
            c.tam = 1;
            c.estrella = rnd.nextFloat() < 0.5f;
            c.color = rnd.nextBoolean() ? 0xFFFFFFFF : color;
            lista.add(c);
        }
    }

    public void actualizar(float dt) {
        Iterator<Chispa> it = lista.iterator();
        while (it.hasNext()) {
            Chispa c = it.next();
            c.vida -= dt;
            // Removing through the iterator keeps the loop valid while the list shrinks.
            if (c.vida <= 0f) {
                it.remove();
                continue;
            }
            // Drag applies only to vx: with dt 0.05 the factor is 0.91.
            c.vx *= (1f - 1.8f * dt);   // arrastre
            c.vy += c.gravedad * dt;
            c.x += c.vx * dt;
            c.y += c.vy * dt;
        }
    }

    public void dibujar(GuiGraphics g) {
        for (Chispa c : lista) {
            // The ratio times 1.5 reaches 1 when two thirds of the life remain, so the fade
            // happens over the last two thirds.
            float a = Anim.c01((c.vida / c.max) * 1.5f); // se mantiene y se apaga al final
            int col = Color.alpha(c.color, a);
            int x = Math.round(c.x);
            int y = Math.round(c.y);
            if (c.estrella) {
                // A star with tam 1 is a cross 5 pixels wide and 5 pixels tall.
                int s = c.tam + 1;
                g.fill(x - s, y, x + s + 1, y + 1, col);   // cruz
                g.fill(x, y - s, x + 1, y + s + 1, col);
            } else {
                // A square is tam+1 pixels on each side, so 2 or 3 pixels.
                g.fill(x, y, x + c.tam + 1, y + c.tam + 1, col);
            }
        }
    }

    public boolean vacio() {
        return lista.isEmpty();
    }
}
