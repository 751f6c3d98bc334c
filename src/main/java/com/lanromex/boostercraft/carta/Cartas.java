/*
 * Builds and reads card item stacks. The card's item type encodes its rarity, a CUSTOM_DATA tag
 * stores the edition id and card number, and a CONTAINER component holds the single object shown
 * on the card. `crear` writes this layout, and the reader methods recover each part from it,
 * falling back to defaults when data is missing. The naming methods turn a card or its contents
 * into display text. Shiny cards are handed off to ShinyCartas for their number and name.
 */
package com.lanromex.boostercraft.carta;

import com.lanromex.boostercraft.item.CartaItem;
import com.lanromex.boostercraft.item.CartaShinyItem;
import com.lanromex.boostercraft.registry.BoosterItems;
import com.lanromex.boostercraft.shiny.ShinyCartas;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;
import java.util.Optional;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Utilidades de las cartas: cada carta guarda su edición y número en datos
 * propios y el objeto que representa dentro de un contenedor.
 */
public final class Cartas {

    /**
     * These keys are read back from stacks that have already been saved; renaming them would
     * orphan the data on existing cards.
     */
    private static final String EDICION = "edicion";
    private static final String NUMERO = "numero";

    private Cartas() {
    }

    /** Crea la carta de una entrada de la tabla, o vacío si no hay objeto. */
    public static ItemStack crear(Tabla.Entrada entrada, HolderLookup.Provider registros) {
        // If the entry yields no object, no card is made and EMPTY is returned, so callers must
        // check isEmpty.
        ItemStack objeto = entrada.crearObjeto(registros);
        if (objeto.isEmpty()) {
            return ItemStack.EMPTY;
        }
        // Rarity is not written into the tag; it is implied by which card item is chosen here.
        ItemStack carta = new ItemStack(BoosterItems.carta(entrada.rareza()));
        CompoundTag datos = new CompoundTag();
        datos.putString(EDICION, entrada.edicion().id);
        datos.putInt(NUMERO, entrada.numero());
        carta.set(DataComponents.CUSTOM_DATA, CustomData.of(datos));
        // The container holds exactly one stack, which `contenido` reads back with copyOne.
        carta.set(DataComponents.CONTAINER,
                ItemContainerContents.fromItems(List.of(objeto)));
        return carta;
    }

    public static boolean esCarta(ItemStack stack) {
        return stack.getItem() instanceof CartaItem;
    }

    public static boolean esShiny(ItemStack stack) {
        return stack.getItem() instanceof CartaShinyItem;
    }

    /** El objeto guardado dentro de la carta. */
    public static ItemStack contenido(ItemStack carta) {
        // A card without a container yields an empty stack, which `nombreObjeto` shows as "?".
        return carta.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyOne();
    }

    public static Rareza rareza(ItemStack carta) {
        // A non-card stack is treated as COMUN.
        return carta.getItem() instanceof CartaItem c ? c.rareza : Rareza.COMUN;
    }

    public static Edicion edicion(ItemStack carta) {
        // Missing custom data gives a tag without the key, so `porId` falls back to OVERWORLD.
        CompoundTag t = carta.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return Edicion.porId(t.getString(EDICION));
    }

    public static int numero(ItemStack carta) {
        CompoundTag t = carta.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A missing number key reads as 0.
        return t.getInt(NUMERO);
    }

    /** Número de la carta sobre el total de su edición, con al menos tres cifras. */
    public static String numeroTexto(ItemStack carta) {
        if (esShiny(carta)) {
            return ShinyCartas.numeroTexto(carta);
        }
        int total = Tabla.total(edicion(carta));
        // Width is the larger of 3 and the digit count of the total: a total of 45 with number 7
        // gives "007/045", and a total of 1234 gives "0007/1234".
        int cifras = Math.max(3, String.valueOf(total).length());
        return String.format("%0" + cifras + "d/%0" + cifras + "d", numero(carta), total);
    }

    /**
     * Nombre para mostrar del objeto, con detalles para libros encantados,
     * pociones, instrumentos, cohetes y botellas ominosas.
     */
    public static MutableComponent nombreObjeto(ItemStack objeto) {
        if (objeto.isEmpty()) {
            return Component.literal("?");
        }
        if (objeto.is(Items.ENCHANTED_BOOK)) {
            // The loop returns on its first entry; a book with no stored enchantments falls
            // through to the generic name logic below.
            ItemEnchantments enc = objeto.getOrDefault(
                    DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
            // solo se usa el primer encantamiento
            for (Object2IntMap.Entry<Holder<Enchantment>> e : enc.entrySet()) {
                return Component.translatable("nombre.boostercraft.libro",
                        Enchantment.getFullname(e.getKey(), e.getIntValue()));
            }
        }
        // A copy, so wrapping or appending never changes the stack's own name component.
        MutableComponent nombre = objeto.getHoverName().copy();
        // las variantes larga y fuerte se reconocen por el prefijo de la poción
        PotionContents pocion = objeto.get(DataComponents.POTION_CONTENTS);
        // Any stack with a registered potion returns inside this branch, so it never reaches the
        // instrument, rocket or bottle checks.
        if (pocion != null && pocion.potion().isPresent()) {
            Optional<ResourceKey<Potion>> clave = pocion.potion().get().unwrapKey();
            // A potion with no key yields an id that matches neither prefix; "long_swiftness"
            // takes the long wording.
            String id = clave.map(k -> k.location().getPath()).orElse("");
            if (id.startsWith("long_")) {
                return Component.translatable("nombre.boostercraft.larga", nombre);
            }
            if (id.startsWith("strong_")) {
                return Component.translatable("nombre.boostercraft.fuerte", nombre);
            }
            return nombre;
        }
        Holder<Instrument> instrumento = objeto.get(DataComponents.INSTRUMENT);
        if (instrumento != null && instrumento.unwrapKey().isPresent()) {
            // For minecraft:ponder_goat_horn the translation key becomes
            // "instrument.minecraft.ponder_goat_horn".
            return Component.translatable("nombre.boostercraft.variante",
                    nombre, Component.translatable(Util.makeDescriptionId("instrument",
                            instrumento.unwrapKey().get().location())));
        }
        Fireworks cohete = objeto.get(DataComponents.FIREWORKS);
        // Only rockets get the flight duration, passed as a plain number argument.
        if (cohete != null && objeto.is(Items.FIREWORK_ROCKET)) {
            return Component.translatable("nombre.boostercraft.vuelo",
                    nombre, cohete.flightDuration());
        }
        Integer ominosa = objeto.get(DataComponents.OMINOUS_BOTTLE_AMPLIFIER);
        if (ominosa != null) {
            // The amplifier is zero-based, so amplifier 0 is shown through "enchantment.level.1".
            return Component.translatable("nombre.boostercraft.nivel",
                    nombre, Component.translatable("enchantment.level." + (ominosa + 1)));
        }
        return nombre;
    }

    /** Nombre del objeto seguido de su cantidad si hay más de uno. */
    public static MutableComponent nombreConCantidad(ItemStack objeto) {
        MutableComponent nombre = nombreObjeto(objeto);
        // A stack of 16 is shown as the name followed by " ×16"; single items show no count.
        if (objeto.getCount() > 1) {
            nombre = Component.empty().append(nombre).append(" ×" + objeto.getCount());
        }
        return nombre;
    }

    /** Nombre de la carta con el color fijo de su rareza, para mensajes. */
    public static MutableComponent nombreParaMensaje(ItemStack carta) {
        // Shiny cards get their name from ShinyCartas and always use SHINY's fixed colour.
        if (esShiny(carta)) {
            return Rareza.SHINY.pintarFijo(ShinyCartas.nombre(carta));
        }
        // Other cards show their contained object, with its count, in the fixed colour of the
        // card's rarity.
        return rareza(carta).pintarFijo(nombreConCantidad(contenido(carta)));
    }

}
