package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Color;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.shiny.ShinyCartas;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** Caja de utilidades de pintado 2D de cartas y sobres. */
public final class Dibujo {

    /** Tamaño de la carta. */
    public static final int CW = 88;
    public static final int CH = 124;
    /** Tamaño del paquete en pantalla. */
    public static final int PW = 92;
    public static final int PH = 140;
    public static final int CORTE_Y = 12;

    private static final ResourceLocation TEX_DORSO = Constants.id("textures/gui/carta/dorso.png");
    /** Memo de existencia de texturas opcionales (para cargarlas sólo cuando el pack las trae). */
    private static final Map<ResourceLocation, Boolean> EXISTE = new HashMap<>();

    private Dibujo() {
    }

    /** Fuerza volver a comprobar las texturas opcionales (p. ej. tras recargar packs). */
    public static void olvidarTexturas() {
        // Without this clear, a texture added or removed by a pack reload keeps its old cached
        // answer.
        EXISTE.clear();
    }

    private static boolean existe(ResourceLocation rl) {
        // The result is memoized per location, including misses, so the resource manager is
        // queried once per texture until olvidarTexturas clears the map.
        return EXISTE.computeIfAbsent(rl, k -> Minecraft.getInstance().getResourceManager().getResource(k).isPresent());
    }

    /**
     * Dibuja un tramo vertical de una textura. Activa el blend explícitamente para respetar
     * la transparencia de la imagen.
     */
    private static void textura(GuiGraphics g, ResourceLocation rl, int x, int y, int w, int h,
                                float v0, int vAlto, int texW, int texH) {
        // Flushing first draws the geometry already queued, so the blend toggle below applies only
        // to this blit and not to earlier fills.
        g.flush();
        RenderSystem.enableBlend();
        // The first size pair is on screen and the second is the source region in texture pixels.
        // The card textures are 176×248, twice CW×CH, so callers pass double-size UV values.
        g.blit(rl, x, y, w, h, 0f, v0, texW, vAlto, texW, texH);
        RenderSystem.disableBlend();
    }

    /** Dibuja texto con escala. Si {@code centrado}, {@code x} es la coordenada X del centro. */
    static void texto(GuiGraphics g, Font f, Component t, float x, float y, float escala,
                      int color, boolean sombra, boolean centrado) {
        PoseStack p = g.pose();
        p.pushPose();
        float w = f.width(t) * escala;
        p.translate(centrado ? x - w / 2f : x, y, 0);
        p.scale(escala, escala, 1f);
        g.drawString(f, t, 0, 0, color, sombra);
        p.popPose();
    }

    static void texto(GuiGraphics g, Font f, String t, float x, float y, float escala,
                      int color, boolean sombra, boolean centrado) {
        texto(g, f, Component.literal(t), x, y, escala, color, sombra, centrado);
    }

    /** Nombre en la barra superior: bien si cabe, con corte SÓLO en espacios si es más largo, y escala mínima si ni así. */
    static void textoBarra(GuiGraphics g, Font f, Component t, float cx, float yArriba, float alto, float maxAncho, int color) {
        float w = f.width(t);
        String s = t.getString();

        // mejor punto de corte en un espacio: minimiza el ancho de la línea más larga
        int corte = -1;
        float mejorAncho = Float.MAX_VALUE;
        // A split is only tried when the name would need a scale below 0.70 to fit. Example: with
        // maxAncho 74, a 120-wide name gives 84 > 74, so it splits, while a 100-wide name stays on
        // one line and is shrunk.
        if (w * 0.70f > maxAncho) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != ' ') continue;
                // The cost of a break point is the wider of its two halves. The space with the
                // smallest cost gives the most balanced two lines.
                float a = Math.max(f.width(s.substring(0, i)), f.width(s.substring(i + 1)));
                if (a < mejorAncho) {
                    mejorAncho = a;
                    corte = i;
                }
            }
        }

        // Either there is no space in the name or it fits well enough, so it falls back to a
        // single shrunk, possibly truncated line.
        if (corte < 0) {
            textoAjustado(g, f, t, cx, yArriba + (alto - 8f) / 2f, maxAncho, color);
            return;
        }

        // The scale makes the wider half fit, clamped to 0.45..0.70. Example: mejorAncho 130,
        // maxAncho 74 gives 0.57. The floor can still leave a half too wide, which the loop below
        // truncates.
        float esc = Mth.clamp(maxAncho / mejorAncho, 0.45f, 0.70f);
        float altoLinea = 8f * esc;
        float hueco = 0.8f;
        // Both 8-unit font lines at scale esc plus the gap are centred vertically in the bar.
        float y0 = yArriba + (alto - (2f * altoLinea + hueco)) / 2f;
        String[] lineas = {s.substring(0, corte), s.substring(corte + 1)};
        for (int i = 0; i < 2; i++) {
            String l = lineas[i];
            if (f.width(l) * esc > maxAncho) {
                // The substring width is measured in unscaled font units, so the limit is maxAncho
                // / esc minus the ellipsis width.
                l = f.plainSubstrByWidth(l, (int) (maxAncho / esc) - f.width("…")) + "…";
            }
            texto(g, f, Component.literal(l).withStyle(t.getStyle()), cx, y0 + i * (altoLinea + hueco), esc, color, true, true);
        }
    }

    /** Texto centrado y encogido para que quepa en {@code maxAncho} (escala mínima 0,55). */
    static void textoAjustado(GuiGraphics g, Font f, Component t, float cx, float y, float maxAncho, int color) {
        float w = f.width(t);
        // If the width is zero, the division gives infinity and the clamp returns 1. Example:
        // width 100 and maxAncho 74 give 0.74. Width 200 would need 0.37, which is clamped to
        // 0.55, so the text is then truncated instead.
        float escala = Mth.clamp(maxAncho / w, 0.55f, 1f);
        Component ajustado = t;
        if (w * escala > maxAncho) {
            String corto = f.plainSubstrByWidth(t.getString(), (int) (maxAncho / escala) - f.width("…")) + "…";
            ajustado = Component.literal(corto).withStyle(t.getStyle());
        }
        // The offset keeps the shrunk text vertically centred inside the 8-unit line height of a
        // full-size line.
        texto(g, f, ajustado, cx, y + (8f - 8f * escala) / 2f, escala, color, true, true);
    }

    /**
     * Cara completa de una carta de presentación, con la semántica del item del mod:
     * rareza, edición y objeto-contenido leídos de {@link Cartas}. Las cartas SHINY se
     * delegan a {@link #caraShiny}.
     */
    public static void cara(GuiGraphics g, Font f, ItemStack carta, float t, float brillo) {
        if (Cartas.esShiny(carta)) {
            caraShiny(g, f, carta, t, brillo);
            return;
        }

        Rareza r = Cartas.rareza(carta);
        Edicion ed = Cartas.edicion(carta);
        ItemStack obj = Cartas.contenido(carta);
        int borde = r.color(t);
        // Only MITICA gets an animated light tone; every other rarity uses its fixed light colour.
        int claro = r == Rareza.MITICA ? Color.arcoiris(t * 0.25f + 0.2f) : r.claro;

        PoseStack p = g.pose();

        // Cuerpo de la carta sobre su sombra
        g.fill(3, 4, 91, 128, 0x55000000);
        g.fillGradient(3, 3, 85, 121, ed.arriba, ed.abajo);
        trama(g, 4, 4, 84, 120, 0x16FFFFFF);

        // Marco (textura del pack si existe; si no, el procedural)
        ResourceLocation marco = Constants.id("textures/gui/carta/" + r.id + ".png");
        if (existe(marco)) {
            // The frame texture is drawn over the body and replaces the procedural marco
            // completely.
            textura(g, marco, 0, 0, CW, CH, 0f, 248, 176, 248);
        } else {
            marco(g, borde, claro);
        }

        // Nombre
        g.fill(6, 6, 82, 17, 0xB4000000);
        g.fill(6, 17, 82, 18, Color.alpha(borde, 0.9f));
        textoBarra(g, f, Cartas.nombreObjeto(obj), 44, 6, 11, 74, 0xFFFFFFFF);

        // Lámina ilustrada: marco oscuro + fondo con el acento de la edición
        g.fill(7, 20, 81, 78, 0xFF000000 | Color.oscurecer(borde, 0.35f));
        g.fillGradient(8, 21, 80, 77, Color.alpha(ed.acento, 0.55f), 0xE00A0A12);
        trama(g, 8, 21, 80, 77, 0x10FFFFFF);
        int halo = r == Rareza.COMUN ? ed.acento : claro;
        // The halo is drawn from largest to smallest, so the low-alpha squares add up and it is
        // brightest near the item.
        for (int i = 3; i >= 0; i--) {
            int s = 9 + i * 6;
            g.fill(44 - s, 49 - s, 44 + s, 49 + s, Color.alpha(halo, 0.07f));
        }
        p.pushPose();
        p.translate(44, 49, 0);
        // At scale 3 the 16-pixel item covers 48 pixels, centred on (44, 49) by the -8 offset.
        p.scale(3.0f, 3.0f, 1f);
        g.renderFakeItem(obj, -8, -8);
        p.popPose();
        if (obj.getCount() > 1) {
            p.pushPose();
            // The z of 200 puts the count above the item model, which would otherwise hide it.
            p.translate(0, 0, 200);
            String n = "×" + obj.getCount();
            g.drawString(f, n, 79 - f.width(n), 67, 0xFFFFFFFF, true);
            p.popPose();
        }

        // Tira de rareza
        g.fill(6, 81, 82, 93, 0xB4000000);
        g.fill(6, 80, 82, 81, Color.alpha(borde, 0.9f));
        texto(g, f, r.pintar(Component.literal(r.simbolos), t), 44, 83, 1f, 0xFFFFFFFF, true, true);

        // Edición + rareza
        String edTxt = Component.translatable("carta.boostercraft.edicion", ed.nombre())
                .getString().toUpperCase(Locale.ROOT);
        texto(g, f, edTxt, 44, 97, 0.5f, ed.acento, false, true);
        g.fill(12, 103, 76, 104, Color.alpha(borde, 0.55f));
        texto(g, f, r.nombre().getString().toUpperCase(Locale.ROOT), 44, 106, 0.5f, claro, false, true);

        // Pie: marca y número de la carta
        texto(g, f, "BoosterCraft", 7, 114, 0.5f, 0xFFA0A0AE, false, false);
        String num = Cartas.numeroTexto(carta);
        // The number is right-aligned to x = 81. Its width is halved because it is drawn at scale
        // 0.5.
        texto(g, f, num, 81 - f.width(num) * 0.5f, 114, 0.5f, 0xFFFFFFFF, false, false);

        brilloCarta(g, r, t, brillo);
    }

    /**
     * Variante SHINY de la carta: fondo con lluvia de puntos, lámina celeste con el objeto
     * y panel con la descripción (a escala 0,5) seguida del aviso en rojo.
     */
    private static void caraShiny(GuiGraphics g, Font f, ItemStack carta, float t, float brillo) {
        PoseStack p = g.pose();
        Rareza r = Rareza.SHINY;
        int borde = r.color(t);
        int claro = Color.celeste(t * 0.6f + 0.25f);
        ItemStack icono = Cartas.contenido(carta);

        // Cuerpo sobre su sombra con lluvia de purpurina
        g.fill(3, 4, 91, 128, 0x55000000);
        g.fillGradient(3, 3, 85, 121, 0xFF15456B, 0xFF050F1F);
        for (int k = 0; k < 4; k++) {
            int x0 = 6 + k * 24;
            for (int y = 4; y < 120; y += 2) {
                // The cast binds before %, so x can run past the card; the next line drops grains
                // outside x 3..84.
                int x = x0 + (int) (y * 0.35f) % 80;
                if (x > 3 && x < 84) g.fill(x, y, x + 1, y + 1, 0x14BFF0FF);
            }
        }

        // Marco: textura del pack si la hay; si no, el procedural
        ResourceLocation marco = Constants.id("textures/gui/carta/" + r.id + ".png");
        if (existe(marco)) {
            textura(g, marco, 0, 0, CW, CH, 0f, 248, 176, 248);
        } else {
            marco(g, borde, claro);
        }

        // Nombre
        g.fill(6, 6, 82, 17, 0xB4000000);
        g.fill(6, 17, 82, 18, Color.alpha(borde, 0.9f));
        textoBarra(g, f, ShinyCartas.nombre(carta), 44, 6, 11, 74, 0xFFFFFFFF);

        // Lámina celeste con el objeto-estrella
        g.fill(7, 20, 81, 60, 0xFF000000 | Color.oscurecer(borde, 0.35f));
        g.fillGradient(8, 21, 80, 59, Color.alpha(claro, 0.45f), 0xE0061424);
        trama(g, 8, 21, 80, 59, 0x10FFFFFF);
        for (int i = 3; i >= 0; i--) {
            int s = 6 + i * 5;
            g.fill(44 - s, 40 - s, 44 + s, 40 + s, Color.alpha(claro, 0.08f));
        }
        p.pushPose();
        p.translate(44, 40, 0);
        p.scale(2.4f, 2.4f, 1f);
        g.renderFakeItem(icono, -8, -8);
        p.popPose();

        // Cuadro con la descripción ajustada al ancho; se reservan las líneas del aviso,
        // que va debajo en rojo.
        g.fill(6, 62, 82, 111, 0x8C000000);
        g.fill(6, 61, 82, 62, Color.alpha(borde, 0.9f));
        float esc = 0.5f;
        // 144 font units at scale 0.5 equal the 72 pixels available in the panel.
        int ancho = (int) (72f / esc);
        List<FormattedCharSequence> lineas = f.split(ShinyCartas.descripcion(carta), ancho);
        MutableComponent aviso = ShinyCartas.avisoCorto(carta);
        List<FormattedCharSequence> rojas = aviso == null ? List.of() : f.split(aviso, ancho);
        // The panel holds nine 10-unit lines at half scale, and the warning lines take priority.
        // If the warning alone needs more than nine lines, caben is zero or negative and no
        // description lines are drawn.
        int caben = 9 - rojas.size();
        p.pushPose();
        p.translate(8, 64.5f, 220); // z por encima de la textura del marco
        p.scale(esc, esc, 1f);
        int y = 0;
        for (int i = 0; i < Math.min(caben, lineas.size()); i++) {
            g.drawString(f, lineas.get(i), 0, y, 0xFFE8E8F2, false);
            y += 10;
        }
        // The extra 2 units separate the description from the red warning.
        y += 2;
        for (FormattedCharSequence l : rojas) {
            g.drawString(f, l, 0, y, 0xFFFF6B6B, false);
            y += 10;
        }
        p.popPose();

        // Pie: "SHINY" + número de la carta
        texto(g, f, r.pintar(Component.literal("SHINY"), t), 7, 114, 0.5f, 0xFFFFFFFF, false, false);
        String num = ShinyCartas.numeroTexto(carta);
        texto(g, f, num, 81 - f.width(num) * 0.5f, 114, 0.5f, 0xFFFFFFFF, false, false);

        brilloCarta(g, r, t, brillo);
        purpurina(g, t);
    }

    /** Granos de purpurina que centellean sobre la carta SHINY. */
    private static void purpurina(GuiGraphics g, float t) {
        PoseStack p = g.pose();
        p.pushPose();
        p.translate(0, 0, 230);
        for (int i = 0; i < 70; i++) {
            // Positions are fixed functions of i, so each grain stays in place while only its
            // brightness changes. Using long keeps i*i products exact.
            int sx = 4 + (int) ((i * 61L + i * i * 7L) % 80);
            int sy = 4 + (int) ((i * 97L + i * i * 13L) % 116);
            // Each grain gets its own speed (five variants) and phase, so they do not flash
            // together.
            float fase = (float) Math.sin(t * (1.6f + i % 5 * 0.35f) + i * 2.3f);
            if (fase < 0.20f) continue;
            int col = i % 3 == 0 ? 0xFFFFFFFF : i % 3 == 1 ? 0xFFE6FAFF : 0xFF9BE7FF;
            // The phase above 0.20 is normalized to 0..1, giving alpha 0.25..0.85.
            float a = (fase - 0.20f) / 0.80f;
            g.fill(sx, sy, sx + 1, sy + 1, Color.alpha(col, 0.25f + 0.60f * a));
            // Only every ninth grain, near the peak of its phase, grows a cross-shaped sparkle,
            // with arms 2 or 3 pixels long.
            if (i % 9 == 0 && fase > 0.85f) {
                int brazo = fase > 0.95f ? 3 : 2;
                int c2 = Color.alpha(0xFFFFFFFF, 0.80f);
                g.fill(sx - brazo, sy, sx + brazo + 1, sy + 1, c2);
                g.fill(sx, sy - brazo, sx + 1, sy + brazo + 1, c2);
            }
        }
        p.popPose();
    }

    /** Dorso de la carta: textura del pack; si no la trae, procedural con gema y "BOOSTER"/"CRAFT". */
    public static void dorso(GuiGraphics g, Font f, float t) {
        g.fill(3, 4, 91, 128, 0x55000000);
        // The shadow is drawn before the texture check, so it appears with both the texture and
        // the procedural back.
        if (existe(TEX_DORSO)) {
            textura(g, TEX_DORSO, 0, 0, CW, CH, 0f, 248, 176, 248);
            return;
        }
        int oro = 0xFFE3B341;
        int oroClaro = 0xFFFFE08A;
        int oroOsc = 0xFF9C7420;

        g.fillGradient(3, 3, 85, 121, 0xFF2F47A8, 0xFF111A44);
        marco(g, oro, oroClaro);
        // Cuadrícula de puntos
        for (int y = 8; y < 116; y += 8) {
            // Every other row of dots is shifted by 4 pixels, giving a staggered grid.
            for (int x = 8 + (y / 8 % 2) * 4; x < 80; x += 8) {
                g.fill(x, y - 1, x + 1, y + 2, 0x22FFFFFF);
                g.fill(x - 1, y, x + 2, y + 1, 0x22FFFFFF);
            }
        }
        // Marco interior dorado
        g.fill(8, 8, 80, 9, oroOsc);
        g.fill(8, 115, 80, 116, oroOsc);
        g.fill(8, 8, 9, 116, oroOsc);
        g.fill(79, 8, 80, 116, oroOsc);
        // Halo
        for (int i = 3; i >= 0; i--) {
            int s = 10 + i * 5;
            g.fill(44 - s, 62 - s, 44 + s, 62 + s, 0x105FD8FF);
        }
        gema(g, 44, 62, t);
        texto(g, f, "BOOSTER", 44, 28, 0.75f, oroClaro, true, true);
        texto(g, f, "CRAFT", 44, 89, 0.75f, oroClaro, true, true);
    }

    /** Aura suave alrededor del rectángulo local (0,0)-(CW,CH). Requiere la pose en la esquina de la carta. */
    public static void aura(GuiGraphics g, int color, float intensidad) {
        for (int i = 9; i >= 1; i--) {
            // The rings add up from the outside in. The outer ring (i = 9) gets intensidad/45 and
            // the inner ring gets 9/45 = 0.2 × intensidad.
            float a = intensidad * (10 - i) / 45f;
            g.fill(-i, -i, CW + i, CH + i, Color.alpha(color, a));
        }
    }

    /** Rayos girando en todas las direcciones, más largos que la carta. Requiere la pose ya centrada. */
    public static void rayos(GuiGraphics g, int color, float intensidad, float largo, int n, float giro) {
        PoseStack p = g.pose();
        for (int i = 0; i < n; i++) {
            p.pushPose();
            // The rays are spread evenly over n directions and rotated around the current origin.
            // They start 12 units out, so the centre stays clear.
            p.mulPose(Axis.ZP.rotationDegrees(giro + i * (360f / n)));
            g.fillGradient(-5, 12, 5, (int) largo, Color.alpha(color, intensidad), Color.alpha(color, 0f));
            p.popPose();
        }
    }

    // ---------------- internos ----------------

    /** Recuadro biselado: borde exterior casi negro, banda principal, bisel de luz y sombra interior. */
    private static void marco(GuiGraphics g, int borde, int claro) {
        int negro = 0xFF101014;
        int osc = 0xFF000000 | Color.oscurecer(borde, 0.6f);
        // Borde exterior negro (doble pixel redondeado)
        g.fill(2, 0, 86, 1, negro);
        g.fill(2, 123, 86, 124, negro);
        g.fill(0, 2, 1, 122, negro);
        g.fill(87, 2, 88, 122, negro);
        g.fill(1, 1, 2, 2, negro);
        g.fill(86, 1, 87, 2, negro);
        g.fill(1, 122, 2, 123, negro);
        g.fill(86, 122, 87, 123, negro);
        // Banda del color
        g.fill(2, 1, 86, 4, borde);
        g.fill(2, 120, 86, 123, borde);
        g.fill(1, 2, 4, 122, borde);
        g.fill(84, 2, 87, 122, borde);
        // Bisel claro arriba-izquierda / oscuro abajo-derecha
        g.fill(2, 1, 86, 2, claro);
        g.fill(1, 2, 2, 122, claro);
        g.fill(2, 122, 86, 123, osc);
        g.fill(86, 2, 87, 122, osc);
        // Sombra interior
        g.fill(4, 4, 84, 5, 0x66000000);
        g.fill(4, 5, 5, 120, 0x66000000);
        // Relieves en las esquinas
        g.fill(2, 2, 4, 4, claro);
        g.fill(84, 2, 86, 4, claro);
        g.fill(2, 120, 4, 122, claro);
        g.fill(84, 120, 86, 122, claro);
    }

    /** Entramado de puntos sobre el cuerpo: textura procedural sutil. */
    private static void trama(GuiGraphics g, int x0, int y0, int x1, int y1, int col) {
        for (int y = y0 + 2; y < y1 - 1; y += 6) {
            for (int x = x0 + 2 + (y / 6 % 2) * 3; x < x1 - 1; x += 6) {
                g.fill(x, y, x + 1, y + 1, col);
            }
        }
    }

    /** Gema con brillo que recorre el cuerpo de arriba abajo. Coordenadas absolutas. */
    private static void gema(GuiGraphics g, int cx, int cy, float t) {
        int r = 14;
        for (int dy = -r; dy <= r; dy++) {
            // Each row's half-width shrinks with its distance from the centre, which forms a
            // diamond. The contour row is one pixel wider on each side.
            int half = r - Math.abs(dy);
            int col = dy < 0 ? 0xFF7BEAFF : dy == 0 ? 0xFF4FD0F0 : 0xFF2AA7D0;
            g.fill(cx - half - 1, cy + dy, cx + half + 2, cy + dy + 1, 0xFF0B2A3A); // contorno
            if (half > 0) g.fill(cx - half, cy + dy, cx + half + 1, cy + dy + 1, col);
        }
        // Brillo interno
        g.fill(cx, cy - r + 2, cx + 1, cy + r - 1, 0x40FFFFFF);
        // Reflejo que recorre la gema
        float b = (t * 0.8f) % 2f;
        if (b < 1f) {
            int by = cy - r + (int) (b * 2f * r);
            int half = r - Math.abs(by - cy);
            if (half > 0) g.fill(cx - half, by, cx + half + 1, by + 1, 0x70FFFFFF);
        }
        g.fill(cx - 6, cy - 7, cx - 4, cy - 5, 0xCCFFFFFF);
    }

    /**
     * Reflejo inclinado que cruza la carta (desde rareza RARA); las holográficas añaden un
     * núcleo más brillante y destellos. El ciclo es más largo que el tramo visible, así que
     * la carta pasa parte del tiempo sin brillo. {@code desplaz} escalona las fases entre
     * cartas. Requiere la pose en la esquina de la carta.
     */
    private static void brilloCarta(GuiGraphics g, Rareza r, float t, float desplaz) {
        // Cards below RARA get no shine.
        if (!r.alMenos(Rareza.RARA)) return;
        PoseStack p = g.pose();
        p.pushPose();
        p.translate(0, 0, 220);
        // The cycle runs longer than the sweep. centro reaches the far side around ciclo ≈ 1, so
        // for the rest of the cycle the band is off the card. A negative desplaz would make ciclo
        // negative, since % keeps the sign of the dividend.
        float ciclo = r.holo() ? (t * 0.45f + desplaz) % 1.4f : (t * 0.30f + desplaz) % 2.4f;
        float centro = -40 + ciclo * 168; // entra por un lado, sale por el contrario
        for (int y = 3; y < 121; y++) {
            // This is a diagonal line sloping 0.45 per row. The band is 18 pixels wide and clipped
            // to the body, x 3..85.
            float cx = centro - y * 0.45f + 24.800001f; // recta diagonal del reflejo
            int x0 = Math.max(3, Math.round(cx - 9));
            int x1 = Math.min(85, Math.round(cx + 9));
            if (x1 <= x0) continue;
            int col;
            if (r == Rareza.MITICA) col = Color.alpha(Color.arcoiris(t * 0.3f + y / 124f), 0.30f);
            else if (r == Rareza.SHINY) col = Color.alpha(Color.mezclar(0xFF4FC8FF, 0xFFFFFFFF, 0.35f + 0.30f * y / 124f), 0.30f);
            else if (r == Rareza.LEGENDARIA) col = 0x40FFF2B8;
            else col = 0x22FFFFFF;
            g.fill(x0, y, x1, y + 1, col);
            // Núcleo más brillante
            int c0 = Math.max(3, Math.round(cx - 3));
            int c1 = Math.min(85, Math.round(cx + 3));
            if (c1 > c0 && r.holo()) g.fill(c0, y, c1, y + 1, 0x30FFFFFF);
        }
        if (r.holo()) {
            // Purpurina estática que centellea fuera del barrido
            for (int i = 0; i < 8; i++) {
                float fase = (float) Math.sin(t * 3f + i * 1.7f);
                if (fase > 0.55f) {
                    int sx = 10 + (i * 37) % 68;
                    int sy = 8 + (i * 53) % 108;
                    int col = Color.alpha(0xFFFFFFFF, (fase - 0.55f) * 2.2f);
                    g.fill(sx - 2, sy, sx + 3, sy + 1, col);
                    g.fill(sx, sy - 2, sx + 1, sy + 3, col);
                }
            }
        }
        p.popPose();
    }

    // ================= Paquete =================

    /**
     * Paquete del {@code desde}-ésimo píxel al {@code hasta}-ésimo (0..{@code PH}). Usa la
     * textura del pack si la hay (verticalmente recortada con UV, sin distorsionar); si no,
     * procedural a medida con ese mismo recorte. Los UV son el doble: la textura es 2×.
     */
    public static void sobre(GuiGraphics g, Font f, Edicion ed, float t, int desde, int hasta, float brillo) {
        ResourceLocation tex = Constants.id("textures/gui/sobre/" + ed.id + ".png");
        if (existe(tex)) {
            // The sobre texture is 184×280, twice PW×PH, so both the start row and the height are
            // doubled in UV space.
            textura(g, tex, 0, desde, PW, hasta - desde,
                    desde * 2f, (hasta - desde) * 2, 184, 280);
        } else {
            // The procedural version applies the same rows desde..hasta through Recorte.
            sobreProcedural(g, f, ed, new Recorte(g, desde, hasta));
        }
        brilloSobre(g, t, desde, hasta, brillo);
    }

    /** Recorta en vertical lo que se pinta a las filas {@code desde}..{@code hasta}. */
    private static final class Recorte {
        private final GuiGraphics g;
        private final int desde, hasta;

        Recorte(GuiGraphics g, int desde, int hasta) {
            this.g = g;
            this.desde = desde;
            this.hasta = hasta;
        }

        void fill(int x0, int y0, int x1, int y1, int c) {
            int a = Math.max(y0, desde), b = Math.min(y1, hasta);
            if (b > a && x1 > x0) g.fill(x0, a, x1, b, c);
        }

        void degradado(int x0, int y0, int x1, int y1, int c0, int c1) {
            int a = Math.max(y0, desde), b = Math.min(y1, hasta);
            if (b <= a) return;
            // The end colours are interpolated at the clipped rows, so a clipped gradient matches
            // the same stretch of the full one. If y1 == y0, the early return avoids dividing by
            // zero.
            float ta = (a - y0) / (float) (y1 - y0), tb = (b - y0) / (float) (y1 - y0);
            g.fillGradient(x0, a, x1, b, Color.mezclar(c0, c1, ta), Color.mezclar(c0, c1, tb));
        }

        boolean contiene(int y, int alto) {
            // Text and items cannot be clipped per row, so they are drawn only when their whole
            // area lies inside the visible rows.
            return y >= desde && y + alto <= hasta;
        }
    }

    private static void sobreProcedural(GuiGraphics g, Font f, Edicion ed, Recorte r) {
        int plata = 0xFFC3C9D1;
        int plataClara = 0xFFEEF1F4;
        int plataOsc = 0xFF838B96;

        // Sobre del pack, tipo holográfico
        r.degradado(0, 9, PW, 131, ed.arriba, ed.abajo);
        for (int y = 9; y < 131; y++) {
            for (int k = -2; k < 4; k++) {
                // These are diagonal holographic stripes 6 pixels wide, every 34 pixels. k starts
                // at -2 so stripes entering from the left still cover the top rows.
                int x0 = Math.round(k * 34 + y * 0.55f) - 20;
                r.fill(Math.max(0, x0), y, Math.min(PW, x0 + 6), y + 1, 0x14FFFFFF);
            }
        }
        r.fill(0, 9, 3, 131, 0x40000000);
        r.fill(89, 9, PW, 131, 0x40000000);
        r.fill(3, 9, 4, 131, 0x22FFFFFF);

        // Bandas de acento
        int acento = Color.alpha(ed.acento, 0.6f);
        r.fill(0, 22, PW, 23, acento);
        r.fill(0, 44, PW, 45, acento);
        r.fill(0, 109, PW, 110, acento);

        // Plata arriba y abajo, con crimpado
        crimpado(r, 0, 9, plata, plataClara, plataOsc, true);
        crimpado(r, 131, PH, plata, plataClara, plataOsc, false);

        // Bordes laterales del sobre
        r.fill(-1, 0, 0, PH, 0xFF15151A);
        r.fill(PW, 0, PW + 1, PH, 0xFF15151A);

        // Tipografía (cada parte se ancla a su zona, así sigue bien el recorte)
        if (r.contiene(14, 8)) {
            texto(g, f, Component.translatable("sobre.boostercraft.booster_pack"),
                    PW / 2f, 14, 0.75f, 0xFFFFFFFF, true, true);
        }
        if (r.contiene(27, 14)) {
            String nombre = ed.nombre().getString().toUpperCase(Locale.ROOT);
            // The edition name is scaled to fit PW - 10 but never above 1.6. A zero width gives
            // infinity, and the min returns 1.6.
            float esc = Math.min(1.6f, (PW - 10) / (float) f.width(nombre));
            texto(g, f, nombre, PW / 2f, 28, esc, ed.acento, true, true);
        }
        if (r.contiene(50, 54)) {
            int cy = 50 + 28;
            for (int i = 3; i >= 0; i--) {
                int s = 10 + i * 6;
                g.fill(PW / 2 - s, cy - s, PW / 2 + s, cy + s, Color.alpha(ed.acento, 0.09f));
            }
            PoseStack p = g.pose();
            p.pushPose();
            p.translate(PW / 2f, cy, 0);
            p.scale(3.5f, 3.5f, 1f);
            g.renderFakeItem(new ItemStack(ed.emblema()), -8, -8);
            p.popPose();
        }
        if (r.contiene(113, 15)) {
            texto(g, f, Component.translatable("sobre.boostercraft.cinco_cartas"),
                    PW / 2f, 114, 0.75f, 0xFFFFFFFF, true, true);
            texto(g, f, "◆ ◆◆ ◆◆◆ ★ ♛", PW / 2f, 123, 0.5f, ed.acento, false, true);
        }
    }

    /** Halo luminoso alrededor del rectángulo local (0,0)-({@code w},{@code h}). */
    public static void halo(GuiGraphics g, int w, int h, int color, float intensidad) {
        for (int i = 10; i >= 1; i--) {
            // The alpha grows towards the inside. The outer ring (i = 10) gets intensidad/40 and
            // the inner ring gets 10/40.
            float a = intensidad * (11 - i) / 40f;
            g.fill(-i, -i, w + i, h + i, Color.alpha(color, a));
        }
    }

    /** Brillo deslizándose por el sobre para los paquetes encantados. */
    public static void brilloEncantado(GuiGraphics g, float t, int desde, int hasta) {
        PoseStack p = g.pose();
        p.pushPose();
        p.translate(0, 0, 225);
        for (int k = 0; k < 2; k++) {
            // The two bands are offset by 0.8 of a 1.6 cycle, so one is always half a cycle behind
            // the other.
            float ciclo = (t * 0.55f + k * 0.8f) % 1.6f;
            float centro = -40 + ciclo * 172;
            for (int y = Math.max(desde, 0); y < Math.min(hasta, PH); y++) {
                float cx = centro + y * 0.5f - 35;
                int x0 = Math.max(0, Math.round(cx - 7));
                int x1 = Math.min(PW, Math.round(cx + 7));
                if (x1 > x0) g.fill(x0, y, x1, y + 1, Color.alpha(0xFF4FC8FF, 0.22f));
                int c0 = Math.max(0, Math.round(cx - 2));
                int c1 = Math.min(PW, Math.round(cx + 2));
                if (c1 > c0) g.fill(c0, y, c1, y + 1, 0x40FFFFFF);
            }
        }
        p.popPose();
    }

    /**
     * Borde de aluminio de una tira del sobre: lámina plana con estrías claras y oscuras,
     * dientes del crimpado en el borde exterior y línea de unión con el cuerpo.
     * {@code y0}..{@code y1} son coordenadas del paquete (las recorta {@link Recorte}).
     */
    private static void crimpado(Recorte r, int y0, int y1, int plata, int clara, int osc, boolean arriba) {
        r.fill(0, y0, PW, y1, plata);
        for (int x = 0; x < PW; x += 3) {
            r.fill(x, y0, x + 1, y1, clara);
            r.fill(x + 2, y0, x + 3, y1, osc);
        }
        // Dientes en el borde exterior y línea de unión de lado a lado
        int yBorde = arriba ? y0 : y1 - 1;
        // Dark teeth every 2 pixels sit on the outer edge: the top row for the upper strip and the
        // bottom row for the lower one.
        for (int x = 0; x < PW; x += 2) r.fill(x, yBorde, x + 1, yBorde + 1, 0x99000000);
        int yUnion = arriba ? y1 - 1 : y0;
        r.fill(0, yUnion, PW, yUnion + 1, osc);
    }

    /** Reflejo inclinado que recorre el sobre, limitado a las filas {@code desde}..{@code hasta}. */
    private static void brilloSobre(GuiGraphics g, float t, int desde, int hasta, float desplaz) {
        PoseStack p = g.pose();
        p.pushPose();
        p.translate(0, 0, 220); // por encima de la textura del sobre
        float ciclo = (t * 0.35f + desplaz) % 1.6f;
        // % keeps the sign of the dividend, so a negative desplaz is shifted back into 0..1.6.
        if (ciclo < 0) ciclo += 1.6f;
        float centro = -30 + ciclo * 152;
        // Only rows that are both requested and inside the pack, 0..PH, get the shine.
        for (int y = Math.max(desde, 0); y < Math.min(hasta, PH); y++) {
            float cx = centro - y * 0.4f + 28;
            int x0 = Math.max(0, Math.round(cx - 10));
            int x1 = Math.min(PW, Math.round(cx + 10));
            if (x1 > x0) g.fill(x0, y, x1, y + 1, 0x24FFFFFF);
            int c0 = Math.max(0, Math.round(cx - 3));
            int c1 = Math.min(PW, Math.round(cx + 3));
            if (c1 > c0) g.fill(c0, y, c1, y + 1, 0x24FFFFFF);
        }
        p.popPose();
    }
}
