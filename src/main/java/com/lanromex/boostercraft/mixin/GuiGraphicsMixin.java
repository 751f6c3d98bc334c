package com.lanromex.boostercraft.mixin;

import com.lanromex.boostercraft.client.IconoCarta;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {
    /** Todo objeto de un hueco o una pantalla pasa por aquí: si es una carta, se le dibuja encima el objeto que esconde. */
    @Inject(method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V",
            at = @At("TAIL"))
    private void boostercraft$iconoCarta(LivingEntity entidad, Level nivel, ItemStack stack, int x, int y, int semilla, int capa,
                                         CallbackInfo ci) {
        // This runs at TAIL, after the card's own icon, so the hidden item ends up on top. The
        // tests expect it as the very next thing drawn after each card, and only once.
        IconoCarta.dibujar((GuiGraphics) (Object) this, stack, x, y);
    }
}
