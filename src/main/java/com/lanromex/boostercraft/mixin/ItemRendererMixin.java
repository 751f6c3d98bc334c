/*
 * Hooks the end of ItemRenderer.render so every item drawn in the world also goes through
 * CartaEnMundo.dibujar, with the same arguments. That call runs after the vanilla model is already
 * drawn, so it can put a card's hidden item on both faces.
 */
package com.lanromex.boostercraft.mixin;

import com.lanromex.boostercraft.client.CartaEnMundo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {
    /** Una carta vista en el mundo lleva en sus dos caras el objeto que esconde. */
    @Inject(method = "render", at = @At("TAIL"))
    private void boostercraft$cartaEnMundo(ItemStack stack, ItemDisplayContext contexto, boolean izquierda, PoseStack pose,
                                           MultiBufferSource buffers, int luz, int overlay, BakedModel modelo, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a subtype of
        // ItemRenderer at compile time. At run time, this is the renderer.
        CartaEnMundo.dibujar((ItemRenderer) (Object) this, stack, contexto, izquierda, pose, buffers, luz, overlay, modelo);
    }
}
