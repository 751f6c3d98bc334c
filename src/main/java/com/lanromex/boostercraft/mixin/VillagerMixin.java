/*
 * Intercepts right-clicks on villagers before vanilla handling runs. For villagers accepted by
 * TiendaColeccionista.es that are alive, adult, awake and not already trading, it opens the
 * collector shop on the server and cancels the normal trade screen. Spawn eggs and name tags still
 * use vanilla behaviour.
 */
package com.lanromex.boostercraft.mixin;

import com.lanromex.boostercraft.tienda.TiendaColeccionista;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerMixin {
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void boostercraft$tienda(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        Villager v = (Villager)(Object)this;
        // If any check fails, the method returns without setting a value, so vanilla mobInteract
        // runs unchanged.
        if (!TiendaColeccionista.es(v) || !v.isAlive() || v.isBaby() || v.isSleeping() || v.isTrading()) return;
        // Conservamos la interacción normal con items "de utilidad".
        if (player.getItemInHand(hand).is(Items.VILLAGER_SPAWN_EGG) || player.getItemInHand(hand).is(Items.NAME_TAG)) return;
        // Off-hand and client-side calls skip the shop but still reach the cancelling line below,
        // so the shop opens only once per click.
        if (!v.level().isClientSide && player instanceof ServerPlayer sp && hand == InteractionHand.MAIN_HAND) {
            TiendaColeccionista.abrir(v, sp);
        }
        // Setting the return value at HEAD cancels the rest of mobInteract, which keeps the
        // vanilla trading screen closed.
        cir.setReturnValue(InteractionResult.sidedSuccess(v.level().isClientSide));
    }
}
