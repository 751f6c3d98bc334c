package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.item.CartaItem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * La miniatura de la carta en los slots: dibuja encima, en pequeno, el OBJETO que esconde.
 */
public final class IconoCarta {

    /**
     * The flag must be reset in finally, or an exception would disable every later card icon.
     */
    private static boolean dibujando; // dibujar la stack del objeto cae en el mismo hueco: sin recursion

    private IconoCarta() {
    }

    public static void dibujar(GuiGraphics g, ItemStack stack, int x, int y) {
        if (dibujando || stack.isEmpty() || !(stack.getItem() instanceof CartaItem)) {
            return;
        }
        ItemStack objeto = Cartas.contenido(stack);
        if (objeto.isEmpty()) {
            return;
        }
        dibujando = true;
        try {
            PoseStack p = g.pose();
            p.pushPose();
            // Al 58%, centrado en el slot, a z=20 para quedar encima del icono de la carta.
            p.translate(x + 8f, y + 7f, 20f);
            p.scale(0.58f, 0.58f, 1f);
            // With the -8,-8 offset the 16px item is centred on the translated point, which
            // becomes about 9px after scaling.
            g.renderFakeItem(objeto, -8, -8);
            p.popPose();
        } finally {
            dibujando = false;
        }
    }
}
