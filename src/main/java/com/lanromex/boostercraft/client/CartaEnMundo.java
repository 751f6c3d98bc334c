package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.item.CartaItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * La carta vista en el mundo (fuera de la GUI): con la misma transformacion que el modelo de la carta,
 * se plantan encima dos caras con el objeto que esconde, una mirando a cada lado.
 */
public final class CartaEnMundo {

    // El centro del recuadro y su tamano, en la cara del item (0..1).
    private static final float CENTRO_X = 0.5f;
    private static final float CENTRO_Y = 0.5625f;
    private static final float TAMANO = 0.58f;
    /** Grosor relativo del objeto dibujado en cada cara. */
    private static final float GROSOR = 0.12f;
    /** del centro a cada cara: 0,06 a cada lado. */
    private static final float SEPARACION = GROSOR / 2f;

    private CartaEnMundo() {
    }

    public static void dibujar(ItemRenderer render, ItemStack stack, ItemDisplayContext contexto,
                               boolean izquierda, PoseStack pose,
                               MultiBufferSource buffers, int luz,
                               int overlay, BakedModel modelo) {
        // GUI is skipped here because slot icons are drawn by IconoCarta.
        if (contexto == ItemDisplayContext.GUI || stack.isEmpty() || !(stack.getItem() instanceof CartaItem)) {
            return;
        }
        ItemStack objeto = Cartas.contenido(stack);
        // The check against a CartaItem avoids drawing a card nested inside a card.
        if (objeto.isEmpty() || objeto.getItem() instanceof CartaItem) {
            return; // sin objeto, mejor nada que la carta anonima
        }

        pose.pushPose();
        // Misma transformacion que le corresponde a la carta.
        modelo.getTransforms().getTransform(contexto).apply(izquierda, pose);
        // This moves the origin to the item's corner so that CENTRO_X and CENTRO_Y can be given as
        // 0..1 face coordinates.
        pose.translate(-0.5f, -0.5f, -0.5f);
        for (int cara = 0; cara < 2; cara++) {
            pose.pushPose();
            // Faces sit at z=0.56 and 0.44, 0.06 either side of the card's mid-plane at 0.5.
            pose.translate(CENTRO_X, CENTRO_Y, cara == 0 ? 0.5f + SEPARACION : 0.5f - SEPARACION);
            if (cara == 1) {
                pose.mulPose(Axis.YP.rotationDegrees(180f)); // la de atras mira al otro lado
            }
            // Z is scaled to 0.58*0.12≈0.07, so the flat-rendered item stays inside the card.
            pose.scale(TAMANO, TAMANO, TAMANO * GROSOR); // ancho/alto parejos y bien finito hacia la normal
            render.renderStatic(objeto, ItemDisplayContext.GUI, luz, overlay, pose, buffers,
                    Minecraft.getInstance().level, 0);
            pose.popPose();
        }
        pose.popPose();
    }
}
