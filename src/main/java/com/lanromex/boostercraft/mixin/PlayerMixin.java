package com.lanromex.boostercraft.mixin;

import com.lanromex.boostercraft.shiny.ShinyEfectos;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin {
    /** La Segunda Vida se mira una vez por muerte, antes de soltar nada: si salva esta muerte, el inventario no cae. */
    @Inject(method = "dropEquipment", at = @At("HEAD"), cancellable = true)
    private void boostercraft$segundaVida(CallbackInfo ci) {
        // Only the server player checks. Cancelling at HEAD skips the whole drop, so nothing falls
        // for a death that is saved.
        if ((Object) this instanceof ServerPlayer sp && ShinyEfectos.salvarAlMorir(sp)) ci.cancel();
    }
}
