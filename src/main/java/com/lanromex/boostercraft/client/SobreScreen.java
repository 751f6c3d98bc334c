/*
 * Animated client screen that opens a card pack whose cards come from SobreMenu: it waits until
 * the menu exposes cards, drops the pack in, lets the player cut it by dragging or clicking, tears
 * it, reveals the cards one at a time, then lays them all out as a summary. render drives
 * everything each frame: it measures elapsed time, rereads the cards, advances the phase machine
 * in actualizar and then draws the current phase. Mouse and key handlers only change shared fields
 * (fase, the cut fields, the per-card timers), and the next frame's update and drawing act on
 * them. Phases only move forward through cambiar, which also restarts tFase.
 */
package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Color;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.menu.SobreMenu;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Arrays;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Apertura de sobres: un sobre cerrado flota, se corta deslizando sobre la
 * línea (al soltar pasado el 80% se rasga solo; un clic lo corta de una vez),
 * las cartas salen del sobre y se revelan una a una dando la vuelta.
 * Sobres divinos (todas las cartas con suspense): rayos arcoíris y destello.
 */
public class SobreScreen extends AbstractContainerScreen<SobreMenu> {
    /**
     * Size of the card and seen-flag arrays, taken from the menu so both always agree on slot
     * count.
     */
    private static final int MAX = SobreMenu.CARTAS;
    /**
     * Durations in seconds, the same unit as the dt accumulated in render.
     */
    private static final float DUR_ENTRADA = 0.55f, DUR_CORTE_AUTO = 0.4f, DUR_RASGADO = 1.45f, DUR_SALIDA = 0.3f;

    /**
     * ESPERA until cards arrive, ENTRADA while the pack drops in, CERRADO waiting for a cut,
     * CORTANDO for the automatic cut after a click, RASGANDO for the tear, CARTAS for one-by-one
     * reveals, RESUMEN for the final layout.
     */
    private enum Fase { ESPERA, ENTRADA, CERRADO, CORTANDO, RASGANDO, CARTAS, RESUMEN }

    private Fase fase = Fase.ESPERA;
    /**
     * -1 marks that no frame has been timed yet, so the first dt is 0.
     */
    private long ultimo = -1;
    /**
     * reloj is total animated seconds, tFase seconds in the current phase, escala the
     * scene-to-screen factor, and mx/my the mouse in centred scene units.
     */
    private float reloj, tFase, escala = 1, mx, my;

    /**
     * cortando holds while the left button is down in CERRADO; recorrido keeps the largest
     * horizontal distance from the press, used to tell a click from a drag.
     */
    private boolean cortando; private float inicioCorteX, recorrido;
    /**
     * corte is cut progress 0..1; corteIni is the start x in pack-local units 0..PW, and corteMeta
     * is the length that corte = 1 covers.
     */
    private float corte, corteIni, corteMeta = Dibujo.PW;
    /**
     * dirCorte is +1 for a rightward cut and -1 for leftward; pasos counts the chime steps already
     * played, 0..8.
     */
    private int dirCorte = 1, pasos;
    /**
     * Pack height frozen at the moment of tearing so the tear animation starts from where the pack
     * was.
     */
    private float yRasgado;

    /**
     * Refreshed from the menu every frame by leerCartas.
     */
    private final ItemStack[] cartas = new ItemStack[MAX];
    private Edicion edicion = Edicion.OVERWORLD;
    private boolean divino;
    /**
     * actual is the index of the card on top; vista marks which cards have already been revealed.
     */
    private int actual; private final boolean[] vista = new boolean[MAX];
    /**
     * Set from the card count when leaving ESPERA; the initial 5 only matters before then.
     */
    private int n = 5;
    /** Tiempo de la carta actual (suspense, antes o después de voltear). */
    private float tActual, tVolteo = -1, tSalida = -1;
    /**
     * Side the top card flies off to, set by deslizar.
     */
    private int dirSalida = -1;
    /**
     * While the revealed card is dragged, resorteX is its horizontal offset; once released it
     * springs back toward 0 in actualizarMazo.
     */
    private boolean arrastraCarta; private float arrastreInicioX, resorteX;
    /** Suspense: ¿ya sonó la anticipación de esta carta? */
    private boolean suspensoSonado;
    /**
     * Index of the summary card under the mouse, -1 for none, recomputed on every summary draw.
     */
    private int hover = -1;

    private final Chispas chispas = new Chispas();
    /**
     * Both decay in actualizar: flash at 2.2 per second and temblor at 2.5, so a flash of 1.0 is
     * gone after about 0.45 s.
     */
    private float flash, temblor;
    private final RandomSource rnd = RandomSource.create();

    public SobreScreen(SobreMenu menu, Inventory inv, Component titulo) {
        super(menu, inv, titulo);
        // Starts every slot as EMPTY so nothing is null before the first leerCartas.
        Arrays.fill(cartas, ItemStack.EMPTY);
    }

    @Override
    protected void init() {
        super.init();
        // init also runs again when the window is resized, so this call repeats on each resize.
        Dibujo.olvidarTexturas();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        long ahora = Util.getMillis();
        // dt is capped at 0.05 s so a stalled frame cannot jump animations; a 200 ms gap still
        // counts as 0.05.
        float dt = ultimo < 0 ? 0 : Math.min(0.05f, (ahora - ultimo) / 1000f);
        ultimo = ahora;
        reloj += dt;
        tFase += dt;

        // The pack only starts its entrance once the menu holds at least one leading card.
        boolean listas = leerCartas();
        if (fase == Fase.ESPERA && listas) {
            cambiar(Fase.ENTRADA);
            sonar(SoundEvents.ARMOR_EQUIP_LEATHER, 1.3f);
        }

        // Picks the smaller of height/250 and width/300, kept within 1..2.5; a 600x400 window
        // gives min(1.6, 2.0) = 1.6.
        escala = Mth.clamp(Math.min(height / 250f, width / 300f), 1f, 2.5f);
        float cx = width / 2f, cy = height / 2f;
        // Mouse coordinates are brought into the same centred, scaled space the drawing uses, so
        // hit tests compare directly with pose positions.
        mx = (mouseX - cx) / escala;
        my = (mouseY - cy) / escala;
        // State is advanced before drawing so this frame shows the updated phase and timers.
        actualizar(dt);

        renderBlurredBackground(partial);
        // The dark backdrop fades in over the first 0.35 s of reloj.
        float fondo = Anim.c01(reloj / 0.35f);
        g.fillGradient(0, 0, width, height, Color.conAlpha(0x0B0B16, (int) (180 * fondo)), Color.conAlpha(0x020206, (int) (230 * fondo)));

        PoseStack p = g.pose();
        p.pushPose();
        // Shake is applied before the scale, so the offset is up to about ±4·temblor screen pixels
        // per axis.
        if (temblor > 0.01f)
            p.translate((rnd.nextFloat() - 0.5f) * temblor * 8f, (rnd.nextFloat() - 0.5f) * temblor * 8f, 0);
        p.translate(cx, cy, 0);
        p.scale(escala, escala, 1f);

        // ESPERA draws nothing but the background.
        switch (fase) {
            case ENTRADA, CERRADO, CORTANDO -> dibujarSobreCerrado(g);
            case RASGANDO -> dibujarRasgado(g);
            case CARTAS -> dibujarMazo(g);
            case RESUMEN -> dibujarResumen(g);
            default -> {}
        }
        // Sparks and texts are pushed to z 2800 and 2900 to sit above the cards, whose deck z
        // reaches 2100 for five cards.
        p.pushPose(); p.translate(0, 0, 2800); chispas.dibujar(g); p.popPose();
        p.pushPose(); p.translate(0, 0, 2900); dibujarTextos(g); p.popPose();
        p.popPose();

        // Drawn after the scene pose is popped so the white flash covers the whole unscaled
        // screen.
        if (flash > 0.01f) {
            p.pushPose();
            p.translate(0, 0, 3000);
            g.fill(0, 0, width, height, Color.conAlpha(0xFFFFFF, (int) (flash * 190)));
            p.popPose();
        }

        // Tooltip fuera de la escala.
        if (fase == Fase.RESUMEN && hover >= 0 && minecraft != null) {
            p.pushPose();
            p.translate(0, 0, 2600);
            // hover indexes cartas directly; it is only set from indices below n in
            // dibujarResumen.
            g.renderComponentTooltip(font, getTooltipFromItem(minecraft, cartas[hover]), mouseX, mouseY);
            p.popPose();
        }
    }

    /** Lee las cartas del menú; solo cuentan las consecutivas desde la primera. */
    private boolean leerCartas() {
        // Counts only the leading run of non-empty slots: for slots [A, B, empty, D] cuantas stops
        // at 2 because at i = 3 cuantas no longer equals i.
        int cuantas = 0;
        for (int i = 0; i < MAX; i++) {
            cartas[i] = menu.carta(i);
            if (!cartas[i].isEmpty() && cuantas == i) cuantas++;
        }
        boolean listas = cuantas > 0;
        // n, edicion and divino are fixed only while still in ESPERA; later frames refresh the
        // stacks but not these values.
        if (listas && fase == Fase.ESPERA) {
            n = cuantas;
            edicion = Cartas.edicion(cartas[0]);
            // divino stays true only if every card of the leading run has a suspense rarity.
            divino = true;
            for (int i = 0; i < n; i++) if (!Cartas.rareza(cartas[i]).suspense()) divino = false;
        }
        return listas;
    }

    /**
     * Every phase timer depends on tFase restarting here.
     */
    private void cambiar(Fase nueva) { fase = nueva; tFase = 0; }

    private void actualizar(float dt) {
        chispas.actualizar(dt);
        flash = Math.max(0, flash - dt * 2.2f);
        temblor = Math.max(0, temblor - dt * 2.5f);

        switch (fase) {
            case ENTRADA -> { if (tFase >= DUR_ENTRADA) cambiar(Fase.CERRADO); }
            case CERRADO -> {
                // A cut released short of tearing recedes at 2.5 per second (0.5 disappears in 0.2
                // s); reaching 0 resets pasos so the chimes replay on the next attempt.
                if (!cortando && corte > 0) {
                    corte = Math.max(0, corte - dt * 2.5f);
                    if (corte == 0) pasos = 0;
                }
            }
            case CORTANDO -> {
                // Fills from the current corte to 1 at 1/DUR_CORTE_AUTO per second; from zero that
                // takes 0.4 s.
                avanzarCorte(Math.min(1, corte + dt / DUR_CORTE_AUTO));
                if (corte >= 1) rasgar();
            }
            // tActual is set to 0.25 after the reset so the first card begins past the 0.25 s
            // drop-in used in dibujarCartaArriba.
            case RASGANDO -> { if (tFase >= DUR_RASGADO) { cambiar(Fase.CARTAS); nuevaCartaArriba(); tActual = 0.25f; } }
            case CARTAS -> actualizarMazo(dt);
        }
    }

    private void avanzarCorte(float nuevo) {
        // Progress never goes backwards, so dragging back toward the start does not shrink the
        // cut.
        if (nuevo <= corte) return;
        corte = nuevo;
        // The cut is split into eight chime steps; corte 0.3 gives paso 2 and plays steps 1 and 2
        // at pitches 0.83 and 0.96.
        int paso = (int) (corte * 8);
        while (pasos < paso && pasos < 8) {
            pasos++;
            sonar(SoundEvents.AMETHYST_BLOCK_CHIME, 0.7f + pasos * 0.13f, 0.6f);
        }
        // The sparks follow the tip of the cut; -46 and -70 + CORTE_Y place the pack origin and the
        // cut line in the pack's local space.
        float puntaX = -46 + corteIni + dirCorte * corte * corteMeta;
        // Same -70 + CORTE_Y offset used by rasgar and by the tear glow, so sparks line up with
        // the drawn cut.
        float puntaY = posYSobre() - 70 + Dibujo.CORTE_Y;
        chispas.destello(puntaX, puntaY, 3, edicion.acento);
    }

    private void rasgar() {
        // Guards the tear, which can be triggered from dragging, releasing and the automatic cut.
        if (fase == Fase.RASGANDO) return;
        yRasgado = posYSobre();
        cortando = false;
        corte = 1;
        cambiar(Fase.RASGANDO);
        sonar(SoundEvents.SHEEP_SHEAR, 1.0f, 1.0f);
        sonar(SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, 0.9f, 1.0f);
        // Twelve sparks spread evenly along the PW-unit cut line (spacing PW/11).
        float y = yRasgado - 70 + Dibujo.CORTE_Y;
        for (int i = 0; i < 12; i++)
            chispas.destello(-46 + i * Dibujo.PW / 11f, y, 3, edicion.acento);
        // divino takes priority over the enchanted effects; ordinary packs get neither flash nor
        // extra sounds.
        if (divino) {
            flash = 0.8f;
            sonar(SoundEvents.BEACON_ACTIVATE, 1.2f, 0.8f);
        } else if (encantado()) {
            flash = 0.6f;
            sonar(SoundEvents.AMETHYST_BLOCK_RESONATE, 1.4f, 1.0f);
            sonar(SoundEvents.BEACON_POWER_SELECT, 1.6f, 0.7f);
        }
    }

    /**
     * Read from the menu on each call rather than stored.
     */
    private boolean encantado() {
        return menu.encantado();
    }


    /**
     * Ray colour by priority: rainbow for divino, cycling celeste for enchanted, otherwise the
     * edition accent.
     */
    private int colorRayos() {
        if (divino) return Color.arcoiris(reloj * 0.2f);
        if (encantado()) return Color.celeste(reloj * 0.6f);
        return edicion.acento;
    }

    private float posYSobre() {
        // Gentle bob of 2.5 units; during ENTRADA the pack also travels from half the scene height
        // plus 140 above centre down to 0.
        float bob = (float) Math.sin(reloj * 2.2f) * 2.5f;
        if (fase == Fase.ENTRADA) {
            float e = Anim.outBack(tFase / DUR_ENTRADA);
            return Mth.lerp(e, -(height / escala) / 2 - 140, 0) + bob;
        }
        return bob;
    }

    private void dibujarSobreCerrado(GuiGraphics g) {
        PoseStack p = g.pose();
        float y = posYSobre();
        // Tilt sways ±1.2° and leans up to ±3° toward the mouse, saturating at 60 scene units from
        // centre; ENTRADA adds a -12° lean that decays as the pack lands.
        float inclin = (float) Math.sin(reloj * 1.3f) * 1.2f + Mth.clamp(mx / 60f, -1, 1) * 3f;
        if (fase == Fase.ENTRADA) inclin += (1 - Anim.outCubic(tFase / DUR_ENTRADA)) * -12f;

        p.pushPose();
        p.translate(0, y, 10);
        // Divine or enchanted packs get rays at 0.2 instead of 0.1.
        Dibujo.rayos(g, colorRayos(), divino || encantado() ? 0.2f : 0.1f, 170, 12, reloj * 8);
        p.popPose();

        p.pushPose();
        p.translate(0, y, 100);
        p.mulPose(Axis.ZP.rotationDegrees(inclin));
        // Moves to the pack's top-left corner so the cut line and fills use pack-local
        // coordinates; the same -46/-70 offsets appear in every position tied to the pack.
        p.translate(-46, -70, 0);

        if (encantado()) Dibujo.halo(g, Dibujo.PW, Dibujo.PH, Color.celeste(reloj * 0.6f), 0.7f + 0.3f * (float) Math.sin(reloj * 4));
        g.fill(4, 6, 96, 146, 0x50000000);
        Dibujo.sobre(g, font, edicion, reloj, 0, Dibujo.PH, mx * 0.004f);
        if (encantado()) Dibujo.brilloEncantado(g, reloj, 0, Dibujo.PH);
        dibujarLineaCorte(g);
        p.popPose();
    }

    private void dibujarLineaCorte(GuiGraphics g) {
        PoseStack p = g.pose();
        p.pushPose();
        p.translate(0, 0, 240);
        int y = Dibujo.CORTE_Y;
        // With no cut yet, 3-unit dashes every 6 units run from x = 3 up to 89.
        if (corte <= 0.001f) {
            // Reborde punteado pulsando.
            int a = (int) (130 + 90 * Math.sin(reloj * 5));
            for (int x = 3; x < 89; x += 6) g.fill(x, y, x + 3, y + 1, Color.conAlpha(0xFFFFFF, a));
            // Guía de un vistazo: un destello recorre la línea de izquierda a
            // derecha cada pocos segundos.
            if (fase == Fase.CERRADO && tFase > 1.0f) {
                // The sweep repeats every 2.2 s, moves for 1.2 s then pauses; at tFase 2.0, ciclo
                // = (1.0 % 2.2)/1.2 ≈ 0.83 and hx = round(3 + 0.83·86) = 75.
                float ciclo = ((tFase - 1.0f) % 2.2f) / 1.2f;
                if (ciclo <= 1) {
                    int hx = Math.round(3 + ciclo * 86);
                    g.fill(hx - 2, y - 2, hx + 3, y + 3, 0x88FFFFFF);
                    g.fill(hx - 1, y - 1, hx + 2, y + 2, 0xFFFFFFFF);
                }
            }
        } else {
            // largo is the cut length in pack units, corte times the target length.
            float largo = corte * corteMeta;
            // The segment runs from the start point in the cut direction and is clamped to the
            // 0..PW pack width.
            int x0 = Math.round(Mth.clamp(dirCorte > 0 ? corteIni : corteIni - largo, 0, Dibujo.PW));
            int x1 = Math.round(Mth.clamp(dirCorte > 0 ? corteIni + largo : corteIni, 0, Dibujo.PW));
            g.fill(x0, y - 1, x1, y + 2, Color.alpha(edicion.acento, 0.75f));
            g.fill(x0, y, x1, y + 1, 0xFFFFFFFF);
            // The bright tip marks the leading end: x1 for a rightward cut, x0 for leftward.
            int punta = dirCorte > 0 ? x1 : x0;
            g.fill(punta - 2, y - 2, punta + 2, y + 3, 0xFFFFFFFF);
        }
        p.popPose();
    }

    private void dibujarRasgado(GuiGraphics g) {
        PoseStack p = g.pose();
        // Tear timeline: cards slide out from 0.18 to 0.70 s, the pack falls from 0.62 to 1.22 s,
        // and the cards settle to centre from 0.72 to 1.38 s, all within DUR_RASGADO.
        float t = tFase, y = yRasgado;
        float sale = Anim.outCubic(Anim.c01((t - 0.18f) / 0.52f));
        float baja = Anim.outBack(Anim.c01((t - 0.72f) / 0.66f));
        float cae = Anim.inBack(Anim.c01((t - 0.62f) / 0.6f));

        // Rayos detrás de todo.
        p.pushPose();
        p.translate(0, Mth.lerp(baja, y, 0), 10);
        Dibujo.rayos(g, colorRayos(), 0.10f + 0.18f * Anim.campana(t / DUR_RASGADO), 190, 14, reloj * 10);
        p.popPose();

        // A 3-unit bump during the first 0.25 s, shared by pack and cards.
        float golpe = 3f * Anim.campana(Anim.c01(t / 0.25f));
        // As cae reaches 1 the pack body drops a full scene height below where it tore.
        float yb = y + golpe + cae * (height / escala);

        // Destello en la boca rota.
        float luz = Anim.campana(Anim.c01(t / 0.9f)) * (1 - cae);
        if (luz > 0.01f) {
            float boca = yb - 70 + Dibujo.CORTE_Y + 1;
            p.pushPose();
            p.translate(0, 0, 15);
            g.fillGradient(-43, (int) (boca - 46), 43, (int) boca + 1,
                    Color.conAlpha(edicion.acento & 0xFFFFFF, 0), Color.conAlpha(edicion.acento & 0xFFFFFF, (int) (150 * luz)));
            p.popPose();
        }

        // Cartas boca abajo saliendo del sobre.
        float yDentro = y + 4, yFuera = y - 58;
        // Cards rise from 4 units below the tear point to 58 above it, then move to the centre as
        // baja grows.
        float yC = Mth.lerp(baja, Mth.lerp(sale, yDentro, yFuera) + golpe, 0);
        float sc = Mth.lerp(baja, 0.9f, 1f);
        float bob = (float) Math.sin(reloj * 2f) * 1.5f * baja;
        // Drawn back to front: card 0 gets the highest z, 20 + (n-1)·20, and deeper cards are
        // darkened by 40 + 25·k alpha once baja starts.
        for (int k = n - 1; k >= 0; k--) {
            float sep = k * Mth.lerp(baja, 0.5f, 3f);
            p.pushPose();
            p.translate(sep * baja, yC + sep + bob, 20 + (n - 1 - k) * 20);
            p.scale(sc, sc, 1);
            p.translate(-44, -62, 0);
            Dibujo.dorso(g, font, reloj);
            if (k > 0 && baja > 0) {
                p.translate(0, 0, 5);
                g.fill(0, 0, Dibujo.CW, Dibujo.CH, Color.conAlpha(0, (int) ((40 + k * 25) * baja)));
            }
            p.popPose();
        }

        // El cuerpo del sobre, cayéndose.
        p.pushPose();
        p.translate(0, yb, 200);
        p.translate(-46, -70, 0);
        Dibujo.sobre(g, font, edicion, reloj, 13, Dibujo.PH, 0);
        p.popPose();
        // La tira cortada sale volando y se desvanece.
        float q = Anim.c01(t / 0.55f), eq = Anim.outCubic(q);
        p.pushPose();
        p.translate(eq * 80 * dirCorte, y - 70 + 6 - eq * 70 + q * q * 40, 400);
        p.mulPose(Axis.ZP.rotationDegrees(eq * 40 * dirCorte));
        p.translate(-46, -6, 0);
        conAlpha(g, 1 - q, () -> Dibujo.sobre(g, font, edicion, reloj, 0, 13, 0));
        p.popPose();
    }

    //region Abriendo las cartas

    private void nuevaCartaArriba() {
        // Resets every per-card timer; -1 means no flip and no exit in progress.
        tActual = 0;
        tVolteo = -1;
        tSalida = -1;
        arrastraCarta = false;
        resorteX = 0;
        suspensoSonado = false;
    }

    /** Suspense alarga el volteo para que se note la revelación lenta. */
    private float duracionVolteo(Rareza r) {
        return r.suspense() ? 0.6f : 0.3f;
    }

    /**
     * tActual keeps counting even after the last card, while the rest of the update needs a
     * current card.
     */
    private void actualizarMazo(float dt) {
        tActual += dt;
        if (actual >= n) return;
        Rareza r = Cartas.rareza(cartas[actual]);
        // While a card is leaving nothing else updates; after DUR_SALIDA the next card comes up.
        if (tSalida >= 0) {
            tSalida += dt;
            if (tSalida >= DUR_SALIDA) {
                actual++;
                // Leaving the last card opens the summary.
                if (actual >= n) { cambiar(Fase.RESUMEN); sonar(SoundEvents.UI_TOAST_IN, 1, 1); }
                else nuevaCartaArriba();
            }
            return;
        }
        if (!vista[actual] && tVolteo < 0) {
            // Non-suspense cards flip by themselves after 0.12 s; suspense cards wait for the
            // player and only play an anticipation sound once at 0.05 s.
            if (!r.suspense() && tActual > 0.12f) empezarVolteo();
            if (r.suspense() && !suspensoSonado && tActual > 0.05f) {
                suspensoSonado = true;
                sonar(SoundEvents.AMETHYST_BLOCK_RESONATE, 0.6f, 0.8f);
            }
        }
        if (tVolteo >= 0) {
            float dur = duracionVolteo(r);
            float antes = tVolteo;
            tVolteo += dt;
            // The card is revealed when the flip crosses its midpoint, edge-on; a suspense flip of
            // 0.6 s reveals at 0.3 s, and the crossing test fires revelar once.
            if (antes < dur / 2 && tVolteo >= dur / 2) revelar(actual);
            if (tVolteo >= dur) tVolteo = -1;
        }
        // The spring shrinks by 1 - 12·dt per frame; at dt 0.016 the offset keeps about 81% each
        // frame.
        if (!arrastraCarta) resorteX *= Math.max(0, 1 - dt * 12);
    }

    private void empezarVolteo() {
        tVolteo = 0;
        sonar(SoundEvents.BOOK_PAGE_TURN, 1.1f + rnd.nextFloat() * 0.2f, 0.8f);
    }

    /**
     * Ignored when the card is already leaving, so double input cannot restart the exit.
     */
    private void deslizar(int dir) {
        if (tSalida >= 0) return;
        tSalida = 0;
        dirSalida = dir;
        sonar(SoundEvents.BOOK_PAGE_TURN, 0.8f + rnd.nextFloat() * 0.2f, 0.9f);
    }

    private void revelar(int k) {
        vista[k] = true;
        Rareza r = Cartas.rareza(cartas[k]);
        // Cantidad de chispas según la rareza.
        int chispasN = switch (r) {
            case COMUN -> 0;
            case POCO_COMUN -> 8;
            case RARA -> 18;
            case EPICA -> 34;
            case LEGENDARIA -> 60;
            case MITICA -> 110;
            case SHINY -> 140;
        };
        if (chispasN > 0) chispas.explosion(0, 0, chispasN, r, reloj);
        // Each rarity sets flash and temblor outright rather than adding, so the latest reveal
        // decides the strength.
        switch (r) {
            case COMUN -> {}
            case POCO_COMUN -> sonar(SoundEvents.NOTE_BLOCK_CHIME, 1.3f);
            case RARA -> {
                sonar(SoundEvents.EXPERIENCE_ORB_PICKUP, 1.1f, 0.6f);
                sonar(SoundEvents.AMETHYST_BLOCK_CHIME, 1.4f, 1.0f);
            }
            case EPICA -> {
                sonar(SoundEvents.AMETHYST_BLOCK_RESONATE, 1.0f, 1.0f);
                sonar(SoundEvents.NOTE_BLOCK_BELL, 1.0f);
                temblor = 0.2f;
            }
            case LEGENDARIA -> {
                sonar(SoundEvents.PLAYER_LEVELUP, 1.0f, 0.8f);
                sonar(SoundEvents.BEACON_ACTIVATE, 1.5f, 0.7f);
                flash = 0.55f;
                temblor = 0.45f;
            }
            case MITICA -> {
                sonar(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 0.9f);
                sonar(SoundEvents.TOTEM_USE, 1.3f, 0.35f);
                flash = 1.0f;
                temblor = 0.9f;
            }
            case SHINY -> {
                sonar(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.25f, 0.9f);
                sonar(SoundEvents.AMETHYST_BLOCK_RESONATE, 1.6f, 1.0f);
                sonar(SoundEvents.BEACON_POWER_SELECT, 1.8f, 0.6f);
                flash = 1.0f;
                temblor = 0.6f;
            }
        }
    }

    private void dibujarMazo(GuiGraphics g) {
        PoseStack p = g.pose();
        // Iluminación de la carta en el centro: color y estela según rareza.
        if (actual < n) {
            Rareza r = Cartas.rareza(cartas[actual]);
            if (vista[actual] && r.holo()) {
                p.pushPose();
                p.translate(resorteX, 0, 10);
                Dibujo.rayos(g, r.color(reloj), 0.22f, 200, 16, reloj * 14);
                p.popPose();
            } else if (!vista[actual] && r.suspense()) {
                p.pushPose();
                p.translate(0, 0, 10);
                Dibujo.rayos(g, r.color(reloj), 0.08f + 0.06f * (float) Math.sin(reloj * 6), 170, 12, -reloj * 20);
                p.popPose();
            }
        }
        // Draws from the bottom card up to the current one; z = 100 + (n - d)·400 puts the top
        // card highest, 2100 for five cards and 1700 for the next.
        for (int k = n - 1; k >= actual; k--) {
            int d = k - actual;
            float z = 100 + (n - d) * 400;
            p.pushPose();
            if (d == 0) dibujarCartaArriba(g, k, z);
            else {
                // Each deeper card sits 3 units further right and down, dimmed by 40 + 25·d alpha.
                p.translate(d * 3f, d * 3f + (float) Math.sin(reloj * 2) * 1.5f, z);
                p.translate(-44, -62, 0);
                Dibujo.dorso(g, font, reloj);
                p.translate(0, 0, 5);
                g.fill(0, 0, Dibujo.CW, Dibujo.CH, Color.conAlpha(0, 40 + d * 25));
            }
            p.popPose();
        }
    }

    private void dibujarCartaArriba(GuiGraphics g, int k, float z) {
        PoseStack p = g.pose();
        Rareza r = Cartas.rareza(cartas[k]);
        float x = resorteX, rot = resorteX * 0.08f, alpha = 1, sx = 1, sc = 1;
        boolean cara = vista[k];
        if (tSalida >= 0) {
            float q = Anim.inCubic(tSalida / DUR_SALIDA);
            // The leaving card slides 0.75 of the scene width and turns up to 28°, fading only in
            // the second half: at three quarters of DUR_SALIDA alpha is 0.5.
            x = resorteX + dirSalida * q * (width / escala * 0.75f);
            rot += dirSalida * q * 28;
            alpha = 1 - Anim.c01((tSalida / DUR_SALIDA - 0.5f) * 2);
        }
        if (tVolteo >= 0) {
            float q = Anim.c01(tVolteo / duracionVolteo(r));
            // |cos(qπ)| squeezes the card to edge-on at q = 0.5 and back, kept at 0.02 so the card
            // never collapses entirely.
            sx = Math.max(0.02f, Math.abs((float) Math.cos(q * Math.PI)));
            sc = 1 + (r.suspense() ? 0.18f : 0.08f) * Anim.campana(q);
            // The face appears from the midpoint on, matching the moment revelar marks the card as
            // seen.
            cara = q >= 0.5f;
        }
        // Suspense: tiembla la carta mientras espera el volteo.
        if (!cara && r.suspense())
            rot += (float) Math.sin(reloj * 38) * 0.8f * Anim.c01(tActual * 2);
        float bob = (float) Math.sin(reloj * 2) * 1.5f;
        // The new card drops in from 6 units above during its first 0.25 s.
        float sube = 1 - Anim.outBack(tActual / 0.25f); // entra del aire
        p.translate(x, bob + sube * 6, z);
        p.mulPose(Axis.ZP.rotationDegrees(rot));
        p.scale(sx * sc, sc, 1);
        p.translate(-44, -62, 0);
        // Copied into a separate variable so the lambda can capture it.
        boolean mostrarCara = cara;
        conAlpha(g, alpha, () -> {
            // Aura bajo la carta durante el suspense.
            if (!mostrarCara && r.suspense())
                Dibujo.aura(g, r.color(reloj), 0.6f + 0.4f * (float) Math.sin(reloj * 6));
            if (mostrarCara && r.alMenos(Rareza.RARA)) Dibujo.aura(g, r.color(reloj), r.holo() ? 0.7f : 0.35f);
            if (mostrarCara) Dibujo.cara(g, font, cartas[k], reloj, mx * 0.004f);
            else Dibujo.dorso(g, font, reloj);
        });
    }

    //endregion

    //region Resumen

    private float escalaResumen() {
        // Fits n cards spaced 96 units into the scene width minus 24, capped at 0.66; a
        // 300-unit-wide scene with 5 cards gives 276/480 = 0.575.
        float ancho = width / escala;
        return Math.min(0.66f, (ancho - 24) / (n * 96f));
    }

    private void dibujarResumen(GuiGraphics g) {
        PoseStack p = g.pose();
        float s = escalaResumen(), paso = 96 * s;
        hover = -1;
        for (int i = 0; i < n; i++) {
            // Cards are centred on 0; for five cards x runs from -2 to +2 steps.
            float x = (i - (n - 1) / 2f) * paso;
            // Each card starts 0.07 s after the previous one and rises from y 148 to its rest at 8
            // over 0.45 s.
            float q = Anim.c01((tFase - i * 0.07f) / 0.45f);
            float y = (1 - Anim.outBack(q)) * 140 + 8;
            // Hover only counts once a card has landed, using a CW·s by CH·s box around its
            // centre.
            boolean encima = q >= 1 && Math.abs(mx - x) < Dibujo.CW * s / 2 && Math.abs(my - y) < Dibujo.CH * s / 2;
            if (encima) hover = i;
            float esc = s * (encima ? 1.12f : 1);
            Rareza r = Cartas.rareza(cartas[i]);
            p.pushPose();
            // The hovered card is lifted to z 1700, above every other card (1300 at most for five
            // cards).
            p.translate(x, y - (encima ? 4 : 0), encima ? 1700 : 100 + i * 300);
            p.scale(esc, esc, 1);
            p.translate(-44, -62, 0);
            if (r.alMenos(Rareza.RARA)) Dibujo.aura(g, r.color(reloj), r.holo() ? 0.8f : 0.4f);
            Dibujo.cara(g, font, cartas[i], reloj + i * 0.3f, 0);
            p.popPose();
        }
    }

    //endregion

    //region Textos

    private void dibujarTextos(GuiGraphics g) {
        // pulso swings between 0.2 and 1.0 and drives the alpha of the grey hints.
        float pulso = 0.6f + 0.4f * (float) Math.sin(reloj * 4);
        int gris = Color.conAlpha(0xC8C8D2, (int) (255 * pulso));
        switch (fase) {
            case ENTRADA, CERRADO, CORTANDO -> {
                // Hint text starts 82 units below the pack centre, just under the pack.
                float base = posYSobre() + 70 + 12;
                if (encantado())
                    Dibujo.texto(g, font, Color.textoDestello(Component.translatable("pantalla.boostercraft.encantado").getString(), reloj),
                            0, posYSobre() - 70 - 16, 1.25f, 0xFFFFFFFF, true, true);
                // During the entrance only the enchanted label is shown.
                if (fase == Fase.ENTRADA) return;
                Dibujo.texto(g, font, Component.translatable("pantalla.boostercraft.deslizar"), 0, base, 1, gris, true, true);
                Dibujo.texto(g, font, Component.translatable("pantalla.boostercraft.o_clic"), 0, base + 11, 0.75f, 0xFF8A8A96, true, true);
            }
            case RASGANDO -> {
                if (divino) {
                    String t = Component.translatable("pantalla.boostercraft.divino").getString();
                    Dibujo.texto(g, font, Color.textoArcoiris(t, reloj), 0, -88, 1.5f, 0xFFFFFFFF, true, true);
                }
            }
            case CARTAS -> {
                if (actual >= n) return;
                Rareza r = Cartas.rareza(cartas[actual]);
                float abajo = 74;
                // The counter shows a 1-based position out of n.
                Dibujo.texto(g, font, Component.translatable("pantalla.boostercraft.contador", actual + 1, n),
                        0, abajo, 0.75f, 0xFFB4B4C0, true, true);
                if (r == Rareza.SHINY && !vista[actual])
                    Dibujo.texto(g, font, Color.textoDestello(Component.translatable("pantalla.boostercraft.extra").getString(), reloj),
                            0, -78, 1.25f, 0xFFFFFFFF, true, true);
                if (!vista[actual] && r.suspense()) {
                    Dibujo.texto(g, font, Component.translatable("pantalla.boostercraft.voltear"), 0, abajo + 10, 1,
                            Color.alpha(r.color(reloj), pulso), true, true);
                } else if (vista[actual] && tSalida < 0) {
                    Dibujo.texto(g, font, Component.translatable("pantalla.boostercraft.siguiente"), 0, abajo + 10, 0.75f, gris, true, true);
                    // Timed from tActual, when the card came on top, not from its reveal; a
                    // suspense card flipped late shows its label at full size at once.
                    float pop = Anim.outBack(Anim.c01((tActual - 0.15f) / 0.3f));
                    if (pop > 0.01f)
                        Dibujo.texto(g, font, r.etiqueta(reloj), resorteX, -78, 1.25f * pop, 0xFFFFFFFF, true, true);
                }
            }
            case RESUMEN -> {
                float s = escalaResumen();
                float arriba = -(Dibujo.CH * s) / 2 - 22;
                Component titulo = divino
                        ? Color.textoArcoiris(Component.translatable("pantalla.boostercraft.divino").getString(), reloj)
                        : Component.translatable("pantalla.boostercraft.abierto");
                Dibujo.texto(g, font, titulo, 0, arriba, 1.5f, 0xFFFFFFFF, true, true);
                Rareza mejor = Rareza.COMUN;
                // Scans every slot of cartas and keeps the highest rarity according to alMenos.
                for (ItemStack c : cartas) if (Cartas.rareza(c).alMenos(mejor)) mejor = Cartas.rareza(c);
                Component resumen = Component.translatable("pantalla.boostercraft.mejor", mejor.etiqueta(reloj));
                Dibujo.texto(g, font, resumen, 0, arriba + 15, 0.75f, 0xFFD0D0DA, true, true);
                // The save hint appears after 0.6 s; avanzar allows closing after 0.5 s.
                if (tFase > 0.6f)
                    Dibujo.texto(g, font, Component.translatable("pantalla.boostercraft.guardar"),
                            0, (Dibujo.CH * s) / 2 + 26, 1, gris, true, true);
            }
        }
    }

    //endregion

    private float aEscenaX(double x) {
        // Same screen-to-scene conversion as mx in render.
        return (float) ((x - width / 2.0) / escala);
    }

    private void avanzar() {
        // Shared by clicks, a released cut that barely moved, and the advance keys.
        switch (fase) {
            case CERRADO -> {
                // With no partial cut, the automatic cut runs left to right across the full pack
                // width; otherwise it continues the partial cut.
                if (corte <= 0) { dirCorte = 1; corteIni = 0; corteMeta = Dibujo.PW; }
                cambiar(Fase.CORTANDO);
            }
            case CARTAS -> {
                if (actual >= n || tSalida >= 0) return;
                // An unrevealed card starts flipping; a revealed, settled card slides off to the
                // left.
                if (!vista[actual]) { if (tVolteo < 0) empezarVolteo(); }
                else if (tVolteo < 0) deslizar(-1);
            }
            // Closing waits 0.5 s into the summary so a click meant for the last card does not
            // close at once.
            case RESUMEN -> { if (tFase > 0.5f) onClose(); }
        }
    }

    @Override
    public boolean mouseClicked(double x, double y, int boton) {
        // Any button but the left one is consumed and ignored.
        if (boton != 0) return true;
        float sx = aEscenaX(x);
        if (fase == Fase.CERRADO) {
            // Pressing in CERRADO only arms the cut; dragging and releasing decide what happens.
            cortando = true; inicioCorteX = sx; recorrido = 0;
            // The cut starts where the pack is clicked, in local coordinates 0..PW.
            if (corte <= 0) corteIni = Mth.clamp(sx + 46, 0, Dibujo.PW);
            return true;
        }
        // Pressing on a revealed, settled card starts a drag; the release decides whether it
        // leaves.
        if (fase == Fase.CARTAS && actual < n && vista[actual] && tVolteo < 0 && tSalida < 0) {
            arrastraCarta = true; arrastreInicioX = sx;
            return true;
        }
        avanzar();
        return true;
    }

    @Override
    public boolean mouseDragged(double x, double y, int boton, double dx, double dy) {
        float sx = aEscenaX(x);
        if (fase == Fase.CERRADO && cortando) {
            float d = sx - inicioCorteX;
            recorrido = Math.max(recorrido, Math.abs(d));
            // Direction and length are chosen once, when the drag first passes 3 units: corteMeta
            // is the distance to the far edge minus 2, at least 20 and at most 0.8·PW.
            if (corte <= 0 && Math.abs(d) > 3) {
                dirCorte = d > 0 ? 1 : -1;
                float hastaBorde = dirCorte > 0 ? Dibujo.PW - corteIni : corteIni;
                corteMeta = Math.max(20, Math.min(Dibujo.PW * 0.8f, hastaBorde - 2));
            }
            if (corte > 0 || Math.abs(d) > 3) {
                // Progress is the tip's distance past corteIni along dirCorte over corteMeta; with
                // corteMeta 40 and the tip 20 units past the start, corte becomes 0.5.
                float punta = sx + 46;
                avanzarCorte(Mth.clamp((punta - corteIni) * dirCorte / corteMeta, 0, 1));
            }
            if (corte >= 1) rasgar();
            return true;
        }
        if (fase == Fase.CARTAS && arrastraCarta) {
            resorteX = sx - arrastreInicioX;
            return true;
        }
        return true;
    }

    @Override
    public boolean mouseReleased(double x, double y, int boton) {
        if (fase == Fase.CERRADO && cortando) {
            // A cut below 80% that has moved is left alone, and actualizar makes it recede.
            cortando = false;
            if (corte >= 0.8f) rasgar();   // basta el 80% para que la rasgue sola
            else if (recorrido < 4) avanzar(); // un clic a secas también lo abre
            return true;
        }
        if (fase == Fase.CARTAS && arrastraCarta) {
            arrastraCarta = false;
            // A flick beyond 35 units leaves toward that side, under 4 units counts as a click and
            // leaves left, and anything between springs back.
            if (Math.abs(resorteX) > 35) deslizar(resorteX > 0 ? 1 : -1);
            else if (Math.abs(resorteX) < 4) deslizar(-1);
            return true;
        }
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // These four key codes advance like a click; any other key goes to the standard screen
        // handling.
        if (key == 32 || key == 257 || key == 335 || key == 262) { avanzar(); return true; }
        return super.keyPressed(key, scan, mods);
    }

    /**
     * Left empty so the standard container background is not drawn; render draws the whole scene.
     */
    @Override
    protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {}

    /**
     * Left empty so the standard container title and inventory labels are not drawn.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {}

    //region Helpers

    private static void conAlpha(GuiGraphics g, float a, Runnable dibujo) {
        // At full alpha the drawing runs directly; otherwise batched drawing is flushed before and
        // after so the shader colour only affects this drawing, then reset to opaque.
        if (a >= 0.999f) { dibujo.run(); return; }
        g.flush();
        RenderSystem.setShaderColor(1, 1, 1, Math.max(0, a));
        dibujo.run();
        g.flush();
        RenderSystem.setShaderColor(1, 1, 1, 1);
    }

    private void sonar(SoundEvent s, float tono, float volumen) {
        // Plays a UI sound with the given pitch and volume, skipped when no client instance is
        // set.
        if (minecraft != null) minecraft.getSoundManager().play(SimpleSoundInstance.forUI(s, tono, volumen));
    }

    /**
     * Overload for sounds exposed as holders, with pitch only.
     */
    private void sonar(Holder<SoundEvent> s, float tono) {
        if (minecraft != null) minecraft.getSoundManager().play(SimpleSoundInstance.forUI(s, tono));
    }

    //endregion
}
