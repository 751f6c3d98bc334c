/*
 * Turns an edition-bound box into packs of that edition, on the server only. Whether a box is
 * enchanted is a boolean stored in the stack's custom data: crear writes it and esEncantada reads
 * it back, and that flag drives the name colour, the foil, the extra tooltip line and what opening
 * yields. Opening registers a fresh box id in the shop data, builds the packs with that id, spends
 * the box (or swaps it for the packs), then plays sounds, particles and an action-bar message.
 */
package com.lanromex.boostercraft.item;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.registry.BoosterItems;
import com.lanromex.boostercraft.tienda.TiendaDatos;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * Caja de sobres de una edición. Al abrirla da ocho sobres de su misma edición; si
 * viene <b>encantada</b>, siete sobres normales y uno especial.
 */
public class CajaItem extends Item {

    /**
     * Key of the boolean in CUSTOM_DATA; crear and esEncantada must use the same key.
     */
    private static final String ENCANTADA = "encantada";

    public final Edicion edicion;

    public CajaItem(Edicion edicion, Properties props) {
        super(props);
        this.edicion = edicion;
    }

    /** Si la caja viene encantada. */
    public static boolean esEncantada(ItemStack caja) {
        // A stack with no custom data falls back to an empty tag, and getBoolean on a missing key
        // returns false, so plain boxes read as not enchanted.
        return caja.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getBoolean(ENCANTADA);
    }

    /** Crea una caja de una edición, encantada o no. */
    public static ItemStack crear(Edicion edicion, boolean encantada) {
        ItemStack caja = new ItemStack(BoosterItems.caja(edicion));
        if (encantada) {
            CompoundTag datos = new CompoundTag();
            datos.putBoolean(ENCANTADA, true);
            caja.set(DataComponents.CUSTOM_DATA, CustomData.of(datos));
            // The glint override is set alongside the flag; isFoil also reports true from the flag
            // alone, so a box with only the custom data still shines.
            caja.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        }
        return caja;
    }

    @Override
    public Component getName(ItemStack stack) {
        Component base = super.getName(stack);
        if (esEncantada(stack)) {
            // The shiny colouring is fed seconds from Util.getMillis, so the name's colours shift
            // each time it is redrawn.
            return Rareza.SHINY.pintar(
                    Component.translatable("nombre.boostercraft.encantada", base), Util.getMillis() / 1000.0f);
        }
        return base;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return esEncantada(stack) || super.isFoil(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lineas, TooltipFlag flag) {
        lineas.add(Component.translatable("tooltip.boostercraft.sobre.edicion", edicion.nombre())
                .withColor(edicion.acento & 0xFFFFFF));
        lineas.add(Component.translatable("tooltip.boostercraft.caja.sobres").withStyle(ChatFormatting.GRAY));
        lineas.add(Component.translatable("tooltip.boostercraft.caja.legendaria")
                .withColor(Rareza.LEGENDARIA.claro & 0xFFFFFF));
        if (esEncantada(stack)) {
            lineas.add(Rareza.SHINY.pintar(
                    Component.translatable("tooltip.boostercraft.caja.encantada"), Util.getMillis() / 1000.0f));
        }
        lineas.add(Component.translatable("tooltip.boostercraft.caja.abrir").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack caja = player.getItemInHand(hand);
        // The client just reports success; ids, packs and stack changes are made only on the
        // server, where the player is a ServerPlayer.
        if (level.isClientSide || !(player instanceof ServerPlayer jugador)) {
            return InteractionResultHolder.success(caja);
        }

        boolean encantada = esEncantada(caja);
        // Todos los sobres de esta caja comparten el mismo id de caja.
        String idCaja = UUID.randomUUID().toString();
        // The id is registered with the shop data before any pack carrying it exists.
        TiendaDatos.de(jugador.server).nuevaCaja(idCaja);
        // With eight packs per box, as the class comment says, an enchanted box gives 7 normal
        // packs plus 1 special, and a plain box gives 8 normal packs.
        int sobresNormales = encantada ? TiendaDatos.SOBRES_POR_CAJA - 1 : TiendaDatos.SOBRES_POR_CAJA;
        ItemStack normales = SobreItem.crear(edicion, sobresNormales, false, idCaja);
        ItemStack especial = encantada ? SobreItem.crear(edicion, 1, true, idCaja) : ItemStack.EMPTY;

        // En creativo la caja se queda; si hay varias se gasta una; si era la última,
        // los sobres normales ocupan su lugar en la mano.
        ItemStack resto = caja;
        // In creative the held box is untouched and the packs go to the inventory.
        if (jugador.hasInfiniteMaterials()) {
            dar(jugador, normales);
        } else if (caja.getCount() > 1) {
            caja.shrink(1);
            dar(jugador, normales);
        } else {
            // For the last box the normal packs replace it in the hand, and resto tracks them so
            // the returned stack matches what is held.
            resto = normales;
            jugador.setItemInHand(hand, resto);
        }
        // The special pack always goes to the inventory; for a plain box it is EMPTY and dar
        // ignores it.
        dar(jugador, especial);
        jugador.awardStat(Stats.ITEM_USED.get(this));
        Constants.LOG.info("{} abre una caja {}{}", jugador.getName().getString(),
                edicion.id, encantada ? " encantada" : "");

        // Ruido y partículas (servidor → broadcast; las partículas viajan con la red).
        level.playSound(null, jugador.getX(), jugador.getY(), jugador.getZ(),
                SoundEvents.BUNDLE_DROP_CONTENTS, SoundSource.PLAYERS, 1.0f, 0.9f);
        level.playSound(null, jugador.getX(), jugador.getY(), jugador.getZ(),
                SoundEvents.ARMOR_EQUIP_LEATHER.value(), SoundSource.PLAYERS, 1.0f, 1.2f);
        if (level instanceof ServerLevel sv) {
            sv.sendParticles(encantada ? ParticleTypes.END_ROD : ParticleTypes.HAPPY_VILLAGER,
                    jugador.getX(), jugador.getY() + 1.0, jugador.getZ(),
                    20, 0.4, 0.5, 0.4, 0.05);
        }
        if (encantada) {
            jugador.displayClientMessage(
                    Rareza.SHINY.pintarFijo(Component.translatable("msg.boostercraft.caja_encantada")), true);
        }
        // resto is either the box stack, kept or shrunk by one, or the pack stack that took its
        // place.
        return InteractionResultHolder.consume(resto);
    }

    /** Deja el objeto en el inventario (se cae a los pies si no cabe; vacío no hace nada). */
    private static void dar(Player jugador, ItemStack objeto) {
        // Empty stacks are skipped, which is what lets the plain-box case pass ItemStack.EMPTY
        // here.
        if (!objeto.isEmpty()) {
            jugador.getInventory().placeItemBackInInventory(objeto);
        }
    }
}
