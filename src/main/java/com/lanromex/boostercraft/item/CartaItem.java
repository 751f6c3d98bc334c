package com.lanromex.boostercraft.item;

import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.client.ClientHooks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Base de los artículos-carta. La carta guarda un objeto como contenido; se mira con
 * clic derecho y se canjea por el objeto con Shift + clic derecho. El brillo, nombre y
 * tooltip salen de {@link #rareza}.
 */
public class CartaItem extends Item {

    /** Rareza de esta carta: paleta, etiqueta y brillo. */
    public final Rareza rareza;

    public CartaItem(Rareza rareza, Properties props) {
        super(props);
        this.rareza = rareza;
    }

    /** Tiempo en segundos, para animar los colores. */
    protected static float segundos() {
        return Util.getMillis() / 1000.0f;
    }

    @Override
    public Component getName(ItemStack stack) {
        ItemStack objeto = Cartas.contenido(stack);
        if (objeto.isEmpty()) {
            return rareza.pintar(super.getName(stack), segundos());
        }
        return rareza.pintar(Cartas.nombreConCantidad(objeto), segundos());
    }

    /** Sin brillo genérico: el brillo viene de la rareza holo. */
    @Override
    public boolean isFoil(ItemStack stack) {
        // Non-holo rarities never shine, whatever the item's glint data says.
        return rareza.holo();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lineas, TooltipFlag flag) {
        lineas.add(rareza.etiqueta(segundos()));
        // A card with no contents shows only the rarity label, with no edition or instructions.
        if (Cartas.contenido(stack).isEmpty()) return;

        lineas.add(Component.translatable("tooltip.boostercraft.carta.edicion",
                Cartas.edicion(stack).nombre(), Cartas.numeroTexto(stack)).withStyle(ChatFormatting.GRAY));
        lineas.add(Component.translatable("tooltip.boostercraft.carta.ver").withStyle(ChatFormatting.DARK_GRAY));
        lineas.add(Component.translatable("tooltip.boostercraft.carta.canjear").withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * <b>Clic derecho</b> → se ve la carta en pantalla.
     * <b>Shift + clic derecho</b> → se canjea la carta por el objeto que contiene.
     * Una carta sin contenido no hace nada.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack carta = player.getItemInHand(hand);
        ItemStack objeto = Cartas.contenido(carta);
        // PASS lets the click fall through to normal handling when there is nothing to view or
        // redeem.
        if (objeto.isEmpty()) {
            return InteractionResultHolder.pass(carta);
        }

        if (player.isShiftKeyDown()) {
            if (level.isClientSide) {
                return InteractionResultHolder.success(carta);
            }
            return InteractionResultHolder.consume(canjear(level, player, hand, carta, objeto));
        }

        // Clic derecho: la vista de la carta se abre en el cliente.
        if (level.isClientSide) {
            // A copy is sent to the view so later changes to the stack in hand do not affect what
            // is shown.
            ClientHooks.verCarta(carta.copy());
        }
        return InteractionResultHolder.sidedSuccess(carta, level.isClientSide());
    }

    /** Carta fuera, objeto adentro. Devuelve lo que queda en la mano. */
    private ItemStack canjear(Level level, Player player, InteractionHand hand, ItemStack carta, ItemStack objeto) {
        Component nombre = Cartas.nombreParaMensaje(carta);
        ItemStack resto = carta; // lo que queda en la mano
        if (player.hasInfiniteMaterials()) {
            // Creativo: se da el objeto y la carta queda intacta.
            dar(player, objeto);
        } else if (carta.getCount() > 1) {
            carta.shrink(1);
            dar(player, objeto);
        } else {
            // For the last card the hand gets at most one full stack of the object; split leaves
            // the rest in objeto, which then goes to the inventory. For example, 100 of something
            // that stacks to 64 puts 64 in the hand and 36 in the inventory.
            resto = objeto.split(objeto.getMaxStackSize());
            player.setItemInHand(hand, resto);
            dar(player, objeto);
        }
        // Mensaje nítido en la barra de acción (no persiste ni se cuela en el chat).
        player.displayClientMessage(Component.translatable("msg.boostercraft.canjeada", nombre), true);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 1.0f, 1.2f);
        if (rareza.holo()) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.7f, 1.4f);
        }
        if (level instanceof ServerLevel sv) {
            sv.sendParticles(rareza.holo() ? ParticleTypes.TOTEM_OF_UNDYING : ParticleTypes.END_ROD,
                    player.getX(), player.getY() + 1.0, player.getZ(),
                    10 + rareza.ordinal() * 8, 0.4, 0.6, 0.4, 0.12);
        }
        return resto;
    }

    /** Deja el objeto en el inventario (se cae a los pies si no cabe; vacío no hace nada). */
    private static void dar(Player jugador, ItemStack objeto) {
        if (!objeto.isEmpty()) {
            jugador.getInventory().placeItemBackInInventory(objeto);
        }
    }
}
