package com.lanromex.boostercraft.item;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.carta.Tabla;
import com.lanromex.boostercraft.menu.SobreMenu;
import com.lanromex.boostercraft.registry.BoosterItems;
import com.lanromex.boostercraft.shiny.Shiny;
import com.lanromex.boostercraft.shiny.ShinyCartas;
import com.lanromex.boostercraft.tienda.TiendaDatos;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/** Sobre de cartas: al usarlo tira las cartas, abre el menú y se gasta. */
public class SobreItem extends Item {

    public final Edicion edicion;

    private static final String ENCANTADO = "encantado";
    private static final String CAJA = "caja";

    public SobreItem(Edicion edicion, Item.Properties properties) {
        super(properties);
        this.edicion = edicion;
    }

    /**
     * Returns a copy of the custom data, so changes to the tag never reach the stack; writes go
     * through crear.
     */
    private static CompoundTag datos(ItemStack s) {
        return s.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    /** true si el sobre es encantado. */
    public static boolean esEncantado(ItemStack s) {
        return datos(s).getBoolean(ENCANTADO);
    }

    /** ID de caja legendaria de origen (null si es un sobre corriente). */
    public static String caja(ItemStack s) {
        // An empty CAJA string reads as no box, so a box ID is never the empty string.
        String id = datos(s).getString(CAJA);
        return id.isEmpty() ? null : id;
    }

    public static ItemStack crear(Edicion e, int cantidad, boolean encantado, String caja) {
        ItemStack s = new ItemStack(BoosterItems.sobre(e), cantidad);
        // Plain packs get no custom data at all, so they stack with other plain packs of the same
        // edition.
        if (encantado || caja != null) {
            CompoundTag d = new CompoundTag();
            if (encantado) d.putBoolean(ENCANTADO, true);
            if (caja != null) d.putString(CAJA, caja);
            s.set(DataComponents.CUSTOM_DATA, CustomData.of(d));
        }
        // The glint is also set as its own component so it shows wherever the foil flag is read,
        // not only through isFoil.
        if (encantado) s.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
        return s;
    }

    @Override
    public Component getName(ItemStack stack) {
        Component base = super.getName(stack);
        if (esEncantado(stack)) {
            // The time in seconds drives the animated shiny colouring, so the name shifts as it is
            // redrawn.
            return Rareza.SHINY.pintar(
                Component.translatable("nombre.boostercraft.encantado", base),
                Util.getMillis() / 1000.0f);
        }
        return base;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return esEncantado(stack) || super.isFoil(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack sobre = player.getItemInHand(hand);
        if (!level.isClientSide && player instanceof ServerPlayer jugador) {
            // Only the server rolls and opens; the client just reports success so the hand
            // animation plays.
            if (!abrir(jugador, edicion, null, false, esEncantado(sobre), caja(sobre))) {
                // A failed open leaves the pack in hand, so broken card data costs the player
                // nothing.
                return InteractionResultHolder.fail(sobre); // datos de cartas rotos: sobre conservado
            }
            // Consumed only after a successful open, so the pack is never lost to a roll that gave
            // no cards.
            sobre.consume(1, jugador);
            jugador.awardStat(Stats.ITEM_USED.get(this));
        }
        return InteractionResultHolder.sidedSuccess(sobre, level.isClientSide());
    }

    /**
     * Núcleo del flujo: tira las cartas de la edición y abre el menú.
     *
     * @param divino true/false fuerza la tirada divina; null = azar (0,5%).
     * @param forzarShiny garantiza la carta shiny.
     * @return false si la edición no produjo ninguna carta; el llamador debe conservar el sobre.
     */
    public static boolean abrir(ServerPlayer jugador, Edicion edicion, Boolean divino, boolean forzarShiny) {
        return abrir(jugador, edicion, divino, forzarShiny, false, null);
    }

    /**
     * Flujo de apertura con los dos modificadores del sobre. {@code encantado}: lleva siempre una
     * carta shiny. {@code caja}: caja de origen, cuya garantía de Legendaria se consulta y actualiza.
     */
    public static boolean abrir(ServerPlayer jugador, Edicion edicion, Boolean divino, boolean forzarShiny,
                                boolean encantado, String caja) {
        Level level = jugador.level();
        // Garantía de cartas Legendarias de su caja de origen.
        TiendaDatos datos = caja == null ? null : TiendaDatos.de(jugador.server);
        // Asking the store whether the Legendary is guaranteed happens before the roll; afterwards
        // despuesDeAbrir reports whether one actually came out.
        boolean legendaria = datos != null && datos.abrirSobreDeCaja(caja);
        // An explicit divino always wins; null rolls 0.005, which is 1 pack in 200.
        boolean esDivinoTirada = divino != null ? divino : jugador.getRandom().nextFloat() < Tabla.PROB_SOBRE_DIVINO;
        List<Tabla.Entrada> tiradas =
            Tabla.tirarSobre(edicion, jugador.getRandom(), level.enabledFeatures(), esDivinoTirada, legendaria);
        if (datos != null) {
            // Report any Legendary-or-better card to the box, even if its stack is dropped below.
            datos.despuesDeAbrir(caja, tiradas.stream().anyMatch(e -> e.rareza().alMenos(Rareza.LEGENDARIA)));
        }
        // Room for six cards; the menu has six slots and ignores anything beyond the sixth.
        List<ItemStack> cartas = new ArrayList<>(SobreMenu.CARTAS);
        for (Tabla.Entrada e : tiradas) {
            ItemStack c = Cartas.crear(e, level.registryAccess());
            // Entries that produce an empty stack are dropped, so the list can be shorter than the
            // roll.
            if (!c.isEmpty()) cartas.add(c);
        }
        if (cartas.isEmpty()) {
            Constants.LOG.error("El sobre {} no ha dado ninguna carta: revisa cartas.json", edicion.id);
            return false; // el uso falla limpio, sin consumir el sobre
        }
        // Shiny: se añade aparte de las cartas de la tabla. Sale seguro si todas son épica+, si se
        // fuerza o si el sobre es encantado; si no, con un 2%.
        boolean esDivino = tiradas.stream().allMatch(e -> e.rareza().alMenos(Rareza.EPICA));
        String shiny = "";
        // Random chance is 0.02, one pack in 50, and is only drawn when no guarantee applies.
        if (esDivino || forzarShiny || encantado || jugador.getRandom().nextFloat() < Tabla.PROB_SHINY) {
            Shiny tipo = ShinyCartas.tirar(jugador.getRandom());
            // The shiny is appended last, so with six table cards it would be seventh and never
            // shown by the menu.
            cartas.add(ShinyCartas.crear(tipo, jugador.getRandom()));
            shiny = " + shiny " + tipo.id;
        }
        Constants.LOG.info("{} abre un sobre {}{}{}: {}{}", jugador.getName().getString(), edicion.id,
            encantado ? " encantado" : "", legendaria ? " (Legendaria asegurada de su caja)" : "",
            tiradas.stream().map(e -> e.rareza().id + "#" + e.numero()).toList(), shiny);
        // The card list is captured by the provider, so the server menu starts already filled.
        OptionalInt abierto = jugador.openMenu(new SimpleMenuProvider(
            (id, inventario, p) -> new SobreMenu(id, inventario, cartas, encantado),
            Component.translatable("container.boostercraft.sobre")));
        if (abierto.isEmpty()) {
            // El menú no pudo abrirse: las cartas se entregan al inventario para no perderlas.
            for (ItemStack c : cartas) jugador.getInventory().placeItemBackInInventory(c);
        }
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lineas, TooltipFlag flag) {
        lineas.add(Component.translatable("tooltip.boostercraft.sobre.edicion", edicion.nombre())
            .withColor(edicion.acento & 0xFFFFFF));
        lineas.add(Component.translatable("tooltip.boostercraft.sobre.cartas").withStyle(ChatFormatting.GRAY));
        if (esEncantado(stack)) {
            lineas.add(Rareza.SHINY.pintar(
                Component.translatable("tooltip.boostercraft.sobre.encantado"), Util.getMillis() / 1000.0f));
        }
        if (caja(stack) != null) {
            lineas.add(Component.translatable("tooltip.boostercraft.sobre.de_caja")
                .withColor(Rareza.LEGENDARIA.claro & 0xFFFFFF));
        }
        lineas.add(Component.translatable("tooltip.boostercraft.sobre.abrir").withStyle(ChatFormatting.DARK_GRAY));
    }
}
