/*
 * Shows a single card enlarged and animates it with its own clock, advanced by real elapsed time
 * on each frame. Each render draws a blurred, darkened backdrop, then the card floating, tilting
 * toward the mouse and popping in, with rays or an aura for the higher rarities, and finally the
 * hint text on top. Any click closes it.
 */
package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Rareza;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * La carta en grande, para inspeccionarla; se cierra con un clic.
 */
public class CartaScreen extends Screen {

    private final ItemStack carta;
    /**
     * -1 means no frame has been drawn yet, so the first frame adds no time to the clock.
     */
    private long ultimo = -1L;
    private float reloj;

    public CartaScreen(ItemStack carta) {
        super(Component.empty());
        this.carta = carta;
    }

    @Override
    protected void init() {
        Dibujo.olvidarTexturas();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        long ahora = Util.getMillis();
        // Each step is capped at 0.05 s, so after a stall the animation moves forward at most a
        // twentieth of a second instead of jumping.
        float dt = ultimo < 0 ? 0 : Math.min(0.05f, (ahora - ultimo) / 1000f);
        ultimo = ahora;
        reloj += dt;

        renderBlurredBackground(partial);
        g.fillGradient(0, 0, width, height, 0xB40B0B16, 0xE6020206);

        Rareza r = Cartas.rareza(carta);
        // Fits the card to the window: for a height of 300 and a width of 800, min(250/124, 4) is
        // about 2.02, which stays inside the 1 to 3 clamp.
        float escala = Mth.clamp(Math.min((height - 50f) / 124f, width / 200f), 1f, 3f);
        float e = Anim.outBack(reloj / 0.35f);            // entrada con un pequeno golpe (pop)
        float cx = width / 2f;
        float cy = height / 2f - 6f;
        // The mouse at the centre gives 0; at the screen edges it gives about -0.5 or 0.5, which
        // becomes a tilt of about 3 degrees.
        float raton = (mouseX - cx) / Math.max(1f, width);  // -0,5..0,5, para inclinarla de reojo

        PoseStack p = g.pose();
        p.pushPose();
        p.translate(cx, cy + (float) Math.sin(reloj * 1.8f) * 2f, 100f);   // flota
        p.scale(escala, escala, 1f);
        if (r.holo()) {
            // Rayos detras de la carta, antes de la inclinacion y del pop.
            Dibujo.rayos(g, r.color(reloj), 0.2f, 200f, 16, reloj * 12f);
        }
        p.mulPose(Axis.ZP.rotationDegrees(raton * 6f));
        // The card grows from 0.6 at e=0 to 1.0 at e=1.
        float s = 0.6f + 0.4f * e;
        p.scale(s, s, 1f);
        p.translate(-44f, -62f, 0);

        if (r.alMenos(Rareza.RARA)) {
            Dibujo.aura(g, r.color(reloj), r.holo() ? 0.8f : 0.4f);
        }
        Dibujo.cara(g, font, carta, reloj, raton * 0.8f);
        p.popPose();

        p.pushPose();
        // z=2000 keeps the hints in front of the card and its effects.
        p.translate(0, 0, 2000f);
        Dibujo.texto(g, font, Component.translatable(Cartas.esShiny(carta)
                        ? "pantalla.boostercraft.usar_hint" : "pantalla.boostercraft.canjear_hint"),
                width / 2f, height - 22f, 1f, 0xFFC8C8D2, true, true);
        Dibujo.texto(g, font, Component.translatable("pantalla.boostercraft.cerrar"),
                width / 2f, height - 11f, 0.75f, 0xFF8A8A96, true, true);
        p.popPose();
    }

    @Override
    public boolean mouseClicked(double x, double y, int boton) {
        onClose();
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
