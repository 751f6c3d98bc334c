package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Color;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.item.CajaItem;
import com.lanromex.boostercraft.item.SobreItem;
import com.lanromex.boostercraft.tienda.Tienda;
import com.lanromex.boostercraft.tienda.TiendaDatos;
import com.lanromex.boostercraft.tienda.TiendaMenu;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Pantalla de las tiendas. Todas comparten el mismo marco; el color de borde y el título
 * las diferencian.
 *
 * Productos, precios, estados y saldo llegan del {@link TiendaMenu}; aquí solo se dibuja.
 */
public class TiendaScreen extends AbstractContainerScreen<TiendaMenu> {

    private static final int COLS = 4;
    private static final int TW = 64;
    private static final int TH = 72;
    private static final int GAP = 6;

    /**
     * Four 64-wide tiles, three 6-wide gaps and 10 of margin each side: 256 + 18 + 20 = 294.
     */
    private static final int PANEL_W = COLS * TW + 3 * GAP + 20;
    private static final int PANEL_H = 216;

    private long ultimo = -1;
    /** Contador local para bambolear sin depender del tick del juego. */
    private float reloj;
    /** Encantados ya vistos: el servidor manda el número, el cliente decide celebrar. */
    private int encantadosVistos = -1;
    private float celebracion;
    private float flash;
    private int hover = -1;
    private final Chispas chispas = new Chispas();

    public TiendaScreen(TiendaMenu menu, Inventory inventario, Component titulo) {
        super(menu, inventario, titulo);
        this.imageWidth = PANEL_W;
        this.imageHeight = PANEL_H;
    }

    /** Color de tema de esta tienda según su tipo. */
    private int colorTienda() {
        return switch (menu.tipo()) {
            case Tienda.SCALPER_OVERWORLD -> 0xFF3DAF4C;
            case Tienda.SCALPER_NETHER -> 0xFFC0392B;
            case Tienda.SCALPER_END -> 0xFF9A3FE3;
            default -> 0xFFE3B341;
        };
    }

    /** Lo que vale cada producto: oro en el Scalper del Nether, esmeraldas en las demás. */
    private ItemStack moneda() {
        return new ItemStack(menu.tipo() == Tienda.SCALPER_NETHER
                ? Items.GOLD_INGOT : Items.EMERALD);
    }

    private int x0() { return (width - PANEL_W) / 2; }
    private int y0() { return (height - PANEL_H) / 2; }

    private int tileX(int i) { return x0() + 10 + (i % COLS) * (TW + GAP); }
    /**
     * Rows are 72 + 6 apart; with 8 products there are two rows, ending at y0 + 40 + 150, above
     * the footer at PANEL_H - 18.
     */
    private int tileY(int i) { return y0() + 40 + (i / COLS) * (TH + GAP); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        long ahora = Util.getMillis();
        // The first frame gets dt 0, and each step is capped at 0.05 s so a stall or alt-tab does
        // not jump timers and sparks forward in one go.
        float dt = ultimo < 0 ? 0 : Math.min(0.05f, (ahora - ultimo) / 1000f);
        ultimo = ahora;
        reloj += dt;

        celebracion = Math.max(0, celebracion - dt);
        // The flash fades 1.8 times faster than real time: from 0.9 it is gone in half a second,
        // while the banner lasts its full 2.6 s.
        flash = Math.max(0, flash - dt * 1.8f);
        chispas.actualizar(dt);

        // El servidor lleva la cuenta de encantados; el cliente celebra cuando sube.
        int enc = menu.encantados();
        // The first value seen only sets the baseline, so opening the screen with a nonzero count
        // does not celebrate; later only an increase triggers it, a decrease is ignored.
        if (encantadosVistos < 0) {
            encantadosVistos = enc;
        } else if (enc > encantadosVistos) {
            encantadosVistos = enc;
            celebrar();
        }

        renderBlurredBackground(partial);
        g.fillGradient(0, 0, width, height, 0xB40B0B16, 0xE6020206);

        int x0 = x0(), y0 = y0();
        int borde = colorTienda();
        PoseStack p = g.pose();

        // Sombra dura estilo píxel.
        g.fill(x0 + 3, y0 + 4, x0 + PANEL_W + 3, y0 + PANEL_H + 4, 0x66000000);
        g.fillGradient(x0, y0, x0 + PANEL_W, y0 + PANEL_H, 0xF0181822, 0xF00C0C12);
        marco(g, x0, y0, PANEL_W, PANEL_H, borde);

        // Título y subtítulo con los contadores.
        Dibujo.textoAjustado(g, font, title, x0 + PANEL_W / 2f, y0 + 8, PANEL_W - 20, 0xFFFFFFFF);
        // The Collector shows level and counter out of LIMITE_DIARIO; the other shops only show the
        // counter.
        Component sub = menu.tipo() == Tienda.COLECCIONISTA
                ? Component.translatable("tienda.boostercraft.sub.coleccionista",
                        menu.nivel(), menu.contador(), TiendaDatos.LIMITE_DIARIO)
                : Component.translatable("tienda.boostercraft.sub.scalper", menu.contador());
        Dibujo.texto(g, font, sub, x0 + PANEL_W / 2f, y0 + 22, 0.75f, 0xFFB4B4C0, true, true);

        // ── Rejilla de hasta 8 productos. ──
        hover = -1;
        // The grid only fits 8 tiles; any product beyond that is neither drawn nor clickable.
        int n = Math.min(menu.cuantos(), TiendaMenu.MAX);
        for (int i = 0; i < n; i++) {
            int tx = tileX(i), ty = tileY(i);
            boolean encima = mouseX >= tx && mouseX < tx + TW
                    && mouseY >= ty && mouseY < ty + TH;
            if (encima) hover = i;
            dibujarProducto(g, i, tx, ty, encima);
        }

        // ── Pie con el saldo. ──
        int fy = y0 + PANEL_H - 18;
        g.fill(x0 + 8, fy - 4, x0 + PANEL_W - 8, fy - 3, Color.alpha(borde, 0.5f));
        Component tienes = Component.translatable("tienda.boostercraft.tienes",
                menu.dinero() >= 32000 ? "∞" : String.valueOf(menu.dinero()));
        g.drawString(font, tienes, x0 + 12, fy + 3, 0xFFE0E0E8, true);
        p.pushPose();
        // The coin sits just right of the balance text, so its x depends on the text width.
        p.translate(x0 + 14 + font.width(tienes), fy - 1, 0);
        g.renderFakeItem(moneda(), 0, 0);
        p.popPose();

        Component pista = Component.translatable("tienda.boostercraft.pista");
        Dibujo.texto(g, font, pista, x0 + PANEL_W - 12 - font.width(pista) * 0.75f, fy + 4,
                0.75f, 0xFF8A8A96, true, false);

        // ── Celebración y destellos encima de todo, salvo el tooltip. ──
        p.pushPose();
        // Raised to z 400 so sparks, banner and flash cover the tiles and the "sold out" veil at z
        // 250; the tooltip goes higher still at 500.
        p.translate(0, 0, 400);
        chispas.dibujar(g);
        if (celebracion > 0) {
            // The banner stays fully opaque and fades out only during its last 0.4 seconds.
            float a = Math.min(1f, celebracion / 0.4f);
            float esc = 1.6f + 0.2f * (float) Math.sin(reloj * 6f);
            Component t = Color.textoDestello(
                    Component.translatable("tienda.boostercraft.encantado").getString(), reloj);
            Dibujo.texto(g, font, t, width / 2f, y0 - 22, esc, Color.alpha(0xFFFFFFFF, a), true, true);
        }
        if (flash > 0.01f) {
            // flash 0.9 gives alpha 135, below 255; the colour carries no alpha of its own, so
            // conAlpha supplies it.
            g.fill(0, 0, width, height, Color.conAlpha(0xBFF0FF, (int) (flash * 150)));
        }
        p.popPose();

        // Tooltip del producto bajo el ratón, por encima de todo.
        if (hover >= 0) {
            p.pushPose();
            p.translate(0, 0, 500);
            g.renderComponentTooltip(font, getTooltipFromItem(minecraft, menu.producto(hover)), mouseX, mouseY);
            p.popPose();
        }
    }

    private void dibujarProducto(GuiGraphics g, int i, int tx, int ty, boolean encima) {
        PoseStack p = g.pose();
        ItemStack s = menu.producto(i);
        int estado = menu.estado(i);
        int color = colorProducto(s);
        // Only affects the price colour; buying is decided by the menu when it gets the click.
        boolean puede = estado == Tienda.DISPONIBLE && menu.dinero() >= menu.precio(i);

        g.fill(tx, ty, tx + TW, ty + TH, encima && estado == Tienda.DISPONIBLE ? 0xFF2A2A38 : 0xFF1C1C26);
        marco(g, tx, ty, TW, TH, Color.alpha(color, encima ? 1f : 0.7f));

        // Degradado de color arriba para cajas y cartas holo.
        if (s.getItem() instanceof CajaItem || Cartas.rareza(s).holo()) {
            g.fillGradient(tx + 2, ty + 2, tx + TW - 2, ty + 30,
                    Color.alpha(color, 0.18f), 0);
        }

        // El ítem a doble escala, con bote al pasar el ratón.
        p.pushPose();
        // Only available tiles bob; the offset swings between -2.2 and 0.2 pixels.
        float bote = (encima && estado == Tienda.DISPONIBLE) ? (float) Math.sin(reloj * 8f) * 1.2f - 1f : 0;
        // The item is 16 px, 32 at double scale, so -16 centres it in the tile.
        p.translate(tx + TW / 2f - 16, ty + 6 + bote, 0);
        p.scale(2f, 2f, 1f);
        g.renderFakeItem(s, 0, 0);
        p.popPose();

        // Nombre: a escala 0.75; si pide más de dos líneas se baja a 0.6 y se muestran
        // como mucho dos.
        Component nombre = s.getHoverName();
        float esc = 0.75f;
        // The width is divided by the scale so lines measured unscaled fit 58 px once drawn
        // smaller: 58 / 0.75 = 77.
        List<FormattedCharSequence> lineas = font.split(nombre, (int) ((TW - 6) / esc));
        // The second split at 0.6 may still give more than two lines; the rest are dropped.
        if (lineas.size() > 2) { esc = 0.6f; lineas = font.split(nombre, (int) ((TW - 6) / esc)); }
        int n = Math.min(2, lineas.size());
        // A single line is pushed down 4 px to sit centred in the space for two.
        float ny = ty + 40 + (n == 1 ? 4 : 0);
        for (int k = 0; k < n; k++) {
            FormattedCharSequence l = lineas.get(k);
            p.pushPose();
            p.translate(tx + TW / 2f - font.width(l) * esc / 2f,
                    ny + k * (esc < 0.7f ? 7 : 8), 0);
            p.scale(esc, esc, 1f);
            g.drawString(font, l, 0, 0, 0xFFFFFFFF, true);
            p.popPose();
        }

        // Precio en la moneda, con color de alerta si no alcanza.
        String precio = String.valueOf(menu.precio(i));
        // 13 = the coin at 0.75 scale (12 px) plus 1 px of gap before the number.
        float ancho = font.width(precio) + 13;
        float px = tx + TW / 2f - ancho / 2f;
        p.pushPose();
        p.translate(px, ty + TH - 15, 0);
        p.scale(0.75f, 0.75f, 1f);
        g.renderFakeItem(moneda(), 0, 0);
        p.popPose();
        g.drawString(font, precio, (int) (px + 13), ty + TH - 12,
                puede || estado != Tienda.DISPONIBLE ? 0xFFFFFFFF : 0xFFFF6B6B, true);

        if (estado != Tienda.DISPONIBLE) {
            p.pushPose();
            p.translate(0, 0, 250);
            g.fill(tx + 1, ty + 1, tx + TW - 1, ty + TH - 1, 0xA0000000);
            // BLOQUEADO means a level is required; any other unavailable state reads as a limit for
            // packs and boxes in the Collector's shop, sold out otherwise.
            Component t = estado == Tienda.BLOQUEADO
                    ? Component.translatable("tienda.boostercraft.tile.nivel", menu.nivelRequerido(i))
                    : Component.translatable(menu.tipo() == Tienda.COLECCIONISTA
                            && esSobreOCaja(s) ? "tienda.boostercraft.tile.limite"
                                               : "tienda.boostercraft.tile.agotado");
            Dibujo.textoAjustado(g, font, t, tx + TW / 2f, ty + TH / 2f - 4, TW - 6,
                    estado == Tienda.BLOQUEADO ? 0xFFFFD27A : 0xFFFF6B6B);
            p.popPose();
        }
    }

    private static boolean esSobreOCaja(ItemStack s) {
        return s.getItem() instanceof SobreItem || s.getItem() instanceof CajaItem;
    }

    /** Color de acento por ítem: el de la edición del sobre, el legendario en cajas, o la rareza de una carta. */
    private static int colorProducto(ItemStack s) {
        if (s.getItem() instanceof SobreItem so) return so.edicion.acento;
        if (s.getItem() instanceof CajaItem) return Rareza.LEGENDARIA.borde;
        if (Cartas.esCarta(s)) return Cartas.rareza(s).borde;
        return 0xFF888888;
    }

    private static void marco(GuiGraphics g, int x, int y, int w, int h, int c) {
        g.fill(x + 1, y, x + w - 1, y + 1, c);
        g.fill(x + 1, y + h - 1, x + w - 1, y + h, c);
        g.fill(x, y + 1, x + 1, y + h - 1, c);
        g.fill(x + w - 1, y + 1, x + w, y + h - 1, c);
    }

    // ── Celebración local ───────────────────────────────────────────────

    /** Se llama cuando sube el contador de encantados: efecto, chispas y sonido solo locales. */
    private void celebrar() {
        celebracion = 2.6f;
        flash = 0.9f;
        chispas.explosion(width / 2f, height / 2f - 20, 120, Rareza.SHINY, reloj);
        sonar(SoundEvents.AMETHYST_BLOCK_RESONATE, 1.4f, 1f);
        sonar(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, 1.3f, 0.7f);
    }

    // ── Interacción ─────────────────────────────────────────────────────

    @Override
    public boolean mouseClicked(double mx, double my, int boton) {
        // Left button only, and only over a drawn tile.
        if (boton == 0 && hover >= 0 && minecraft != null && minecraft.gameMode != null) {
            // El índice del producto viaja como id de botón del menú.
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, hover);
            sonar(SoundEvents.UI_BUTTON_CLICK.value(), 1f, 0.6f);
            return true;
        }
        return super.mouseClicked(mx, my, boton);
    }

    /**
     * Empty because render draws the whole panel itself.
     */
    @Override
    protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {}

    /**
     * Empty so the default title and inventory labels are not drawn over the custom layout.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {}

    /**
     * The game keeps running while the shop is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    private void sonar(SoundEvent s, float tono, float volumen) {
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(s, tono, volumen));
        }
    }
}
