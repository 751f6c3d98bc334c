package com.lanromex.boostercraft.item;

import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.client.ClientHooks;
import com.lanromex.boostercraft.shiny.Obras;
import com.lanromex.boostercraft.shiny.Shiny;
import com.lanromex.boostercraft.shiny.ShinyCartas;
import com.lanromex.boostercraft.shiny.ShinyEfectos;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Carta shiny: en lugar de un objeto, lleva un efecto ({@link Shiny}) que se usa con
 * Shift + clic derecho, en el aire o sobre bloques para marcar esquinas.
 */
public class CartaShinyItem extends CartaItem {

    public CartaShinyItem(Properties props) {
        super(Rareza.SHINY, props);
    }

    @Override
    public Component getName(ItemStack stack) {
        return Rareza.SHINY.pintar(ShinyCartas.nombre(stack), segundos());
    }

    /** Sin destello: el nombre shiny ya se anima solo. */
    @Override
    public boolean isFoil(ItemStack stack) {
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lineas, TooltipFlag flag) {
        Shiny tipo = ShinyCartas.tipo(stack);
        lineas.add(Rareza.SHINY.etiqueta(segundos()));
        // An unknown type returns early; the later tipo.esquinas and tipo.confirmar reads rely on
        // this to avoid a null.
        if (tipo == null) return; // tipo desconocido: solo la etiqueta

        // Descripción y aviso partidos en líneas de 38 caracteres como mucho.
        lineas.addAll(partir(ShinyCartas.descripcion(stack), 38, Style.EMPTY.withColor(ChatFormatting.GRAY)));
        MutableComponent aviso = ShinyCartas.aviso(stack);
        if (aviso != null) {
            lineas.addAll(partir(Component.literal("⚠ ").append(aviso), 38,
                    Style.EMPTY.withColor(ChatFormatting.RED)));
        }
        // Coordenadas de la primera esquina, si ya se marcó.
        CompoundTag datos = ShinyCartas.datos(stack);
        Optional<BlockPos> e1 = ShinyCartas.posicion(datos, "e1");
        if (e1.isPresent()) {
            BlockPos p = e1.get();
            lineas.add(Component.translatable("tooltip.boostercraft.shiny.esquina",
                    p.getX(), p.getY(), p.getZ()).withStyle(ChatFormatting.AQUA));
            // El Clonador con la segunda esquina marcada aún pide el destino.
            if (tipo == Shiny.CLONADOR && datos.contains("e2")) {
                lineas.add(Component.translatable("tooltip.boostercraft.shiny.falta_destino")
                        .withStyle(ChatFormatting.AQUA));
            }
        }
        lineas.add(Component.translatable("tooltip.boostercraft.shiny.numero",
                ShinyCartas.numeroTexto(stack)).withStyle(ChatFormatting.DARK_GRAY));
        lineas.add(Component.translatable("tooltip.boostercraft.carta.ver").withStyle(ChatFormatting.DARK_GRAY));
        if (tipo.esquinas > 0) {
            lineas.add(Component.translatable("tooltip.boostercraft.shiny.esquinas").withStyle(ChatFormatting.DARK_GRAY));
            lineas.add(Component.translatable("tooltip.boostercraft.shiny.borrar").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            lineas.add(Component.translatable("tooltip.boostercraft.shiny.usar").withStyle(ChatFormatting.DARK_GRAY));
        }
        if (tipo.confirmar) {
            lineas.add(Component.translatable("tooltip.boostercraft.shiny.confirmar")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Parte un texto en líneas de {@code max} caracteres como mucho, respetando palabras
     * (una sola palabra excesiva se da entera: mejor una línea más ancha que cortar a la
     * mitad). El ancho se da en caracteres, no en píxeles.
     */
    public static List<Component> partir(Component texto, int max, Style estilo) {
        List<Component> salida = new ArrayList<>();
        StringBuilder linea = new StringBuilder();
        // Splitting is done on the plain string, so the colours and styles inside the text are
        // lost and estilo is applied to every line.
        for (String palabra : texto.getString().split(" ")) {
            // The +1 counts the space before the word; an empty line always accepts the next word,
            // even one longer than max.
            if (linea.length() > 0 && linea.length() + 1 + palabra.length() > max) {
                salida.add(Component.literal(linea.toString()).withStyle(estilo));
                linea.setLength(0);
            }
            if (linea.length() > 0) linea.append(' ');
            linea.append(palabra);
        }
        // An empty text produces no lines at all.
        if (linea.length() > 0) {
            salida.add(Component.literal(linea.toString()).withStyle(estilo));
        }
        return salida;
    }

    /**
     * Carta en mano: clic derecho = vista, clic + Shift = se usa el efecto.
     * Si el efecto no se aplica, la carta no se consume.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack carta = player.getItemInHand(hand);
        if (!player.isShiftKeyDown()) {
            if (level.isClientSide) {
                ClientHooks.verCarta(carta.copy());
            }
            return InteractionResultHolder.sidedSuccess(carta, level.isClientSide());
        }
        // Only the server runs the effect; the client returns success just for the hand animation.
        if (level.isClientSide || !(player instanceof ServerPlayer jugador)) {
            return InteractionResultHolder.success(carta);
        }
        if (!ShinyEfectos.usar(jugador, hand, carta)) {
            // A failed effect still returns CONSUME so the click does not go on to other handling,
            // and the card stays as it was.
            return InteractionResultHolder.consume(carta);
        }
        // Se gasta la carta, salvo en creativo. Si el efecto ya cambió lo que hay en la
        // mano, se descuenta de la carta original.
        if (!jugador.hasInfiniteMaterials()) {
            // Only one card of the original stack is spent, whether it is still in hand or the
            // effect has replaced the hand.
            carta.shrink(1);
        }
        // The hand is read again because the effect or the consumption may have changed what it
        // holds.
        return InteractionResultHolder.consume(jugador.getItemInHand(hand));
    }

    /** Shift+clic sobre un bloque marca una esquina, solo para efectos con esquinas y
     * con jugador conocido; si no, PASS y el clic sigue su curso normal. La carta se
     * gasta (salvo en creativo) cuando la esquina completa el efecto. */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        ItemStack carta = ctx.getItemInHand();
        Shiny tipo = ShinyCartas.tipo(carta);
        // The shift check comes first so a plain click on a block keeps working as normal.
        if (player == null || !player.isShiftKeyDown() || tipo == null || tipo.esquinas == 0) {
            return InteractionResult.PASS;
        }
        if (ctx.getLevel().isClientSide || !(player instanceof ServerPlayer jugador)) {
            return InteractionResult.SUCCESS;
        }
        // The card is used up only when Obras.esquina reports the effect complete; marking an
        // earlier corner keeps the card.
        if (Obras.esquina(jugador, carta, tipo, ctx.getClickedPos(), ctx.getClickedFace())
                && !jugador.hasInfiniteMaterials()) {
            carta.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
