/*
 * Fills the mod's creative tab with its translated title, an overworld sobre as the icon and a
 * fixed listing of items. rellenar only configures the builder it receives, so a platform can hand
 * in its own. builder() wraps a new top-row builder at column 0. The listing lambda runs when the
 * tab is filled and reads suppliers from BoosterItems and BoosterTienda, so those must be assigned
 * by then.
 */
package com.lanromex.boostercraft.registry;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Tabla;
import com.lanromex.boostercraft.item.CajaItem;
import com.lanromex.boostercraft.item.SobreItem;
import com.lanromex.boostercraft.shiny.Shiny;
import com.lanromex.boostercraft.shiny.ShinyCartas;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/**
 * La pestaña de Booster Craft. La declaración vive aquí; cada plataforma la
 * registra usando [builder].
 */
public final class BoosterTab {

    public static final String ID = "general";

    private BoosterTab() {
    }

    /**
     * Construye la pestaña: icono, título y todos los sobres, cajas y cartas
     * disponibles.
     */
    public static CreativeModeTab.Builder rellenar(CreativeModeTab.Builder builder) {
        // The icon lambda defers the lookup, so the overworld entry in BoosterItems.SOBRES is only
        // needed once the icon is first asked for.
        return builder
            .title(Component.translatable("itemGroup.boostercraft.general"))
            .icon(() -> new ItemStack(BoosterItems.sobre(Edicion.OVERWORLD)))
            .displayItems((parametros, salida) -> {
                // The loop order sets the order in the tab: plain sobres, SobreItem.crear
                // variants, plain cajas, CajaItem.crear variants, the counter, one Shiny per type,
                // then each edition's cards.
                for (Edicion edicion : Edicion.values()) {
                    salida.accept(BoosterItems.sobre(edicion));
                }
                for (Edicion edicion : Edicion.values()) {
                    salida.accept(SobreItem.crear(edicion, 1, true, null));
                }
                for (Edicion edicion : Edicion.values()) {
                    salida.accept(BoosterItems.caja(edicion));
                }
                for (Edicion edicion : Edicion.values()) {
                    salida.accept(CajaItem.crear(edicion, true));
                }
                salida.accept(BoosterTienda.MOSTRADOR_ITEM.get());
                // Una Shiny de cada tipo, con semilla fija para que salga siempre igual.
                for (Shiny tipo : Shiny.values()) {
                    // Only RELLENO and CAMBIO_TIEMPO read the random source in ShinyCartas.crear,
                    // so the seed only fixes their block and variant.
                    salida.accept(ShinyCartas.crear(tipo, RandomSource.create(tipo.ordinal())));
                }
                for (Edicion edicion : Edicion.values()) {
                    for (var entrada : Tabla.de(edicion)) {
                        // Entries that need a feature not enabled in this world are left out.
                        if (!entrada.disponible(parametros.enabledFeatures())) {
                            continue;
                        }
                        ItemStack carta = Cartas.crear(entrada, parametros.holders());
                        // Cartas.crear can give an empty stack, and those are skipped.
                        if (!carta.isEmpty()) {
                            salida.accept(carta);
                        }
                    }
                }
            });
    }

    /**
     * Pestaña sin registrar, para usar directamente.
     */
    public static CreativeModeTab.Builder builder() {
        return rellenar(CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0));
    }
}
