/*
 * Writes and reads Shiny cards as stacks of the SHINY-rarity card item, with the type id and any
 * chosen extra in the CUSTOM_DATA tag and the icon in CONTAINER. crear builds a new card and tirar
 * picks a type for it by weight. Every reader goes through datos and falls back to a default on
 * missing or bad data. The text helpers build translation keys from the type id.
 */
package com.lanromex.boostercraft.shiny;

import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.registry.BoosterItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Crear y leer las cartas Shiny: tipo en CustomData e icono en CONTAINER.
 */
public final class ShinyCartas {

    /**
     * Keys inside the CustomData tag: the type id on every card, the block id only on RELLENO and
     * the weather variant only on CAMBIO_TIEMPO.
     */
    public static final String TIPO = "shiny";
    public static final String BLOQUE = "bloque";
    public static final String VARIANTE = "variante";

    /** Bloques posibles para RELLENO. */
    public static final List<Block> BLOQUES_RELLENO = List.of(
        Blocks.WHITE_CONCRETE, Blocks.ORANGE_CONCRETE, Blocks.MAGENTA_CONCRETE,
        Blocks.LIGHT_BLUE_CONCRETE, Blocks.YELLOW_CONCRETE, Blocks.LIME_CONCRETE,
        Blocks.PINK_CONCRETE, Blocks.CYAN_CONCRETE, Blocks.PURPLE_CONCRETE,
        Blocks.BLUE_CONCRETE, Blocks.RED_CONCRETE, Blocks.BLACK_CONCRETE,
        Blocks.WHITE_WOOL, Blocks.PINK_WOOL, Blocks.LIGHT_BLUE_WOOL, Blocks.LIME_WOOL,
        Blocks.GLASS, Blocks.TINTED_GLASS, Blocks.LIGHT_BLUE_STAINED_GLASS, Blocks.PURPLE_STAINED_GLASS,
        Blocks.QUARTZ_BLOCK, Blocks.SMOOTH_QUARTZ, Blocks.QUARTZ_BRICKS,
        Blocks.STONE_BRICKS, Blocks.MOSSY_STONE_BRICKS, Blocks.DEEPSLATE_TILES,
        Blocks.POLISHED_BLACKSTONE_BRICKS, Blocks.BRICKS, Blocks.MUD_BRICKS,
        Blocks.PRISMARINE_BRICKS, Blocks.DARK_PRISMARINE, Blocks.SEA_LANTERN, Blocks.GLOWSTONE,
        Blocks.OAK_PLANKS, Blocks.SPRUCE_PLANKS, Blocks.BIRCH_PLANKS, Blocks.CHERRY_PLANKS,
        Blocks.DARK_OAK_PLANKS, Blocks.MANGROVE_PLANKS, Blocks.BAMBOO_MOSAIC,
        Blocks.SMOOTH_SANDSTONE, Blocks.PURPUR_BLOCK, Blocks.END_STONE_BRICKS,
        Blocks.TERRACOTTA, Blocks.CYAN_TERRACOTTA, Blocks.HONEYCOMB_BLOCK,
        Blocks.OCHRE_FROGLIGHT, Blocks.PEARLESCENT_FROGLIGHT,
        Blocks.AMETHYST_BLOCK, Blocks.TUFF_BRICKS, Blocks.POLISHED_DEEPSLATE,
        Blocks.WAXED_COPPER_BLOCK, Blocks.WAXED_CUT_COPPER);

    /** CAMBIO_TIEMPO se queda con una variante al crearla. */
    public static final List<String> VARIANTES_TIEMPO = List.of("dia", "noche", "despejado", "tormenta");

    private ShinyCartas() {
    }

    /**
     * Carta Shiny nueva, con el icono de su tipo. {@code rnd} decide el bloque
     * de RELLENO y la variante de CAMBIO_TIEMPO.
     */
    public static ItemStack crear(Shiny tipo, RandomSource rnd) {
        CompoundTag d = new CompoundTag();
        d.putString(TIPO, tipo.id);
        Item icono = tipo.icono();
        if (tipo == Shiny.RELLENO) {
            // A uniform pick among the 53 listed blocks. The card stores the block's registry id
            // and shows that block as its icon in place of the type's default.
            Block b = BLOQUES_RELLENO.get(rnd.nextInt(BLOQUES_RELLENO.size()));
            d.putString(BLOQUE, BuiltInRegistries.BLOCK.getKey(b).toString());
            icono = b.asItem();
        }
        // One of the four variants is fixed here. RELLENO and this type are the only ones that
        // draw from rnd, one nextInt each.
        if (tipo == Shiny.CAMBIO_TIEMPO) {
            d.putString(VARIANTE, VARIANTES_TIEMPO.get(rnd.nextInt(VARIANTES_TIEMPO.size())));
        }
        ItemStack carta = new ItemStack(BoosterItems.carta(Rareza.SHINY));
        carta.set(DataComponents.CUSTOM_DATA, CustomData.of(d));
        // The icon is the single item in the CONTAINER component, kept apart from the custom data.
        carta.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(icono))));
        return carta;
    }

    /** Tira un tipo de Shiny al azar según [Shiny.peso]. */
    public static Shiny tirar(RandomSource rnd) {
        // The weights sum to 40.6, so x falls in [0, 40.6), and each weight is subtracted in
        // declaration order until x goes negative. For x = 10.6, the ten travel cards take 10.5
        // and leave 0.1, then MODO_MINERO drops it below zero and is drawn.
        float total = 0;
        for (Shiny tipo : Shiny.values()) total += tipo.peso;
        float x = rnd.nextFloat() * total;
        for (Shiny tipo : Shiny.values()) {
            x -= tipo.peso;
            if (x < 0) return tipo;
        }
        // Reached only if the loop ends without x dropping below zero.
        return Shiny.BILLETE_VUELTA;
    }

    // --- lectura ---

    public static CompoundTag datos(ItemStack carta) {
        // Returns a copy, empty when the stack has no custom data, so edits only take effect once
        // they are passed to guardar.
        return carta.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static void guardar(ItemStack carta, CompoundTag d) {
        // Replaces the whole component, so the tag should be a complete one, such as the edited
        // result of datos.
        carta.set(DataComponents.CUSTOM_DATA, CustomData.of(d));
    }

    public static Shiny tipo(ItemStack carta) {
        return Shiny.porId(datos(carta).getString(TIPO));
    }

    public static Block bloqueRelleno(ItemStack carta) {
        ResourceLocation rl = ResourceLocation.tryParse(datos(carta).getString(BLOQUE));
        // A missing or unparsable id, an id the block registry doesn't know, and air itself all
        // end as white concrete, so the result is never air.
        Block b = rl == null ? Blocks.AIR : BuiltInRegistries.BLOCK.get(rl);
        return b == Blocks.AIR ? Blocks.WHITE_CONCRETE : b;
    }

    /** dia/noche/despejado/tormenta; si falta o no es válida, "dia". */
    public static String variante(ItemStack carta) {
        String v = datos(carta).getString(VARIANTE);
        return VARIANTES_TIEMPO.contains(v) ? v : "dia";
    }

    /** Posición guardada en un tag, si hay. */
    public static Optional<BlockPos> posicion(CompoundTag d, String clave) {
        // Empty when the key is absent; otherwise whatever NbtUtils.readBlockPos reads for that
        // key.
        return d.contains(clave) ? NbtUtils.readBlockPos(d, clave) : Optional.empty();
    }

    // --- textos ---

    public static MutableComponent nombre(ItemStack carta) {
        Shiny tipo = tipo(carta);
        // Untyped cards get the generic Shiny name. RELLENO passes its block's name as an
        // argument, and CAMBIO_TIEMPO picks a key per variant, so tormenta uses
        // shiny.boostercraft.cambio_tiempo.tormenta.
        if (tipo == null) return Component.translatable("item.boostercraft.carta_shiny");
        if (tipo == Shiny.RELLENO) {
            return Component.translatable("shiny.boostercraft.relleno.con", bloqueRelleno(carta).getName());
        }
        if (tipo == Shiny.CAMBIO_TIEMPO) {
            return Component.translatable("shiny.boostercraft.cambio_tiempo." + variante(carta));
        }
        return Component.translatable("shiny.boostercraft." + tipo.id);
    }

    public static MutableComponent descripcion(ItemStack carta) {
        Shiny tipo = tipo(carta);
        return tipo == null ? Component.empty() : Component.translatable("shiny.boostercraft." + tipo.id + ".desc");
    }

    /** Aviso antes de usarla; null si no tiene. */
    public static MutableComponent aviso(ItemStack carta) {
        Shiny tipo = tipo(carta);
        if (tipo == null) return null;
        // The six confirming travel cards share one warning key.
        if (tipo.esViajeLejano()) {
            return Component.translatable("shiny.boostercraft.aviso.viaje");
        }
        // JEFE and APLANADORA also ask for confirmation. EXCAVADORA, CAMBIO_TIEMPO and ALAS get a
        // warning without it.
        return switch (tipo) {
            case JEFE, EXCAVADORA, APLANADORA, CAMBIO_TIEMPO, ALAS ->
                Component.translatable("shiny.boostercraft." + tipo.id + ".aviso");
            default -> null;
        };
    }

    /** Línea corta del aviso; null si la carta no tiene aviso. */
    public static MutableComponent avisoCorto(ItemStack carta) {
        Shiny tipo = tipo(carta);
        if (tipo == null) return null;
        // aviso is only called to test whether a warning exists. The short line is one of two
        // shared keys, not the type's own.
        if (aviso(carta) == null) return null;
        return Component.translatable(tipo.esViajeLejano()
            ? "shiny.boostercraft.aviso.corto.viaje" : "shiny.boostercraft.aviso.corto");
    }

    /** Número del catálogo sobre el total, con formato "✦ NN/NN". */
    public static String numeroTexto(ItemStack carta) {
        Shiny tipo = tipo(carta);
        int n = tipo == null ? 0 : tipo.numero();
        // The total is the enum size, 42. CLONADOR shows "✦ 23/42" and an untyped card shows "✦
        // 00/42".
        return String.format("✦ %02d/%02d", n, Shiny.values().length);
    }
}
