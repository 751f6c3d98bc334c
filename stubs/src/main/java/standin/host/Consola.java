// Part of the stand-in host: the console: each line is a command or a verb of the player's hands and eyes.
package standin.host;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class Consola {
    private final Juego juego;

    public Consola(Juego juego) {
        this.juego = juego;
    }

    private static void decir(String s) { System.out.println(s); }

    /** Atiende una línea; devuelve false si no la entiende. */
    public boolean linea(String linea) {
        String l = linea.trim();
        if (l.isEmpty() || l.startsWith("#")) return true;
        if (l.startsWith("/")) {
            juego.comando(l);
            return true;
        }
        String[] p = l.split("\\s+");
        ServerPlayer yo = juego.jugador();
        try {
            switch (p[0]) {
                case "use" -> usar(yo, p.length > 1 && p[1].equals("sneak"));
                case "useon" -> usarEn(yo, new BlockPos(Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3])),
                        p.length > 4 ? Direction.byName(p[4]) : Direction.UP);
                case "interact" -> interactuar(yo);
                case "entities" -> entidades(yo);
                case "slot" -> yo.getInventory().selected = Math.max(0, Math.min(8, Integer.parseInt(p[1])));
                case "swap" -> {
                    ItemStack main = yo.getMainHandItem();
                    yo.setItemInHand(InteractionHand.MAIN_HAND, yo.getOffhandItem());
                    yo.setItemInHand(InteractionHand.OFF_HAND, main);
                }
                case "inv" -> inventario(yo);
                case "hover" -> tooltip(yo.getMainHandItem(), yo);
                case "tab" -> pestanas();
                case "wait" -> juego.ticks(Integer.parseInt(p[1]));
                case "click" -> Minecraft.getInstance().click(Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                case "esc" -> Minecraft.getInstance().esc();
                case "screen" -> Minecraft.getInstance().imprimirPantalla();
                case "world" -> Minecraft.getInstance().imprimirMundo();
                default -> {
                    decir("Unknown verb: " + p[0]);
                    return false;
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            decir("Bad arguments: " + l);
            return false;
        }
        return true;
    }

    /** Clic derecho al aire con lo de la mano: primero en el cliente y luego en el servidor, como el juego. */
    private void usar(ServerPlayer yo, boolean agachado) {
        yo.setShiftKeyDown(agachado);
        Player cliente = Minecraft.getInstance().player;
        ItemStack enMano = cliente.getItemInHand(InteractionHand.MAIN_HAND);
        // The client's result is dropped, so a stack this call returns in place of the held one
        // never reaches the client's hand, unlike the game's client, which swaps it in.
        if (!enMano.isEmpty()) enMano.getItem().use(cliente.level(), cliente, InteractionHand.MAIN_HAND);
        ItemStack s = yo.getMainHandItem();
        if (!s.isEmpty()) {
            InteractionResultHolder<ItemStack> r = s.getItem().use(yo.level(), yo, InteractionHand.MAIN_HAND);
            if (r.getObject() != s || r.getObject().isEmpty()) yo.setItemInHand(InteractionHand.MAIN_HAND, r.getObject().isEmpty() ? ItemStack.EMPTY : r.getObject());
        }
        yo.setShiftKeyDown(false);
    }

    /** Agachado, clic derecho sobre un bloque con lo de la mano: cliente y servidor. */
    private void usarEn(ServerPlayer yo, BlockPos pos, Direction cara) {
        yo.setShiftKeyDown(true);
        Player cliente = Minecraft.getInstance().player;
        for (Player quien : List.of(cliente, yo)) {
            ItemStack s = quien.getMainHandItem();
            // Only the item's useOn runs and its result is ignored, so nothing falls back to the
            // item's use as the game does when useOn passes; skipping the clicked block's own use
            // matches the game only for a sneaking player holding an item.
            if (!s.isEmpty()) s.getItem().useOn(new UseOnContext(quien.level(), quien, InteractionHand.MAIN_HAND, pos, cara));
        }
        yo.setShiftKeyDown(false);
    }

    private static List<Entity> cercanas(ServerPlayer yo) {
        return yo.level().todasLasEntidades().stream().filter(e -> e != yo && !e.isRemoved())
                .sorted(Comparator.comparingDouble(yo::distanceToSqr)).toList();
    }

    private void interactuar(ServerPlayer yo) {
        for (Entity e : cercanas(yo)) {
            if (e instanceof LivingEntity) {
                // The nearest living entity is picked at any distance, not the one under the
                // crosshair as in the game.
                decir("[interact] " + e.getName().getString() + " -> " + yo.interactOn(e, InteractionHand.MAIN_HAND));
                return;
            }
        }
        decir("[interact] nobody around");
    }

    private void entidades(ServerPlayer yo) {
        for (Entity e : cercanas(yo)) {
            if (yo.distanceToSqr(e) > 64 * 64) break;
            decir(String.format("[entity] %s \"%s\" at %.1f %.1f %.1f (%.1f blocks)", BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()),
                    e.getDisplayName().getString(), e.getX(), e.getY(), e.getZ(), Math.sqrt(yo.distanceToSqr(e))));
        }
    }

    private static String describir(ItemStack s) {
        return s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem()) + " \"" + s.getHoverName().getString() + "\"";
    }

    private void inventario(ServerPlayer yo) {
        Inventory inv = yo.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (!inv.getItem(i).isEmpty()) decir("[inv] " + i + (i == inv.selected ? "*" : "") + ": " + describir(inv.getItem(i)));
        }
        decir("[inv] selected " + inv.selected + ", xp level " + yo.experienceLevel + ", " + yo.level().dimension().location()
                + " " + yo.blockPosition().toShortString());
    }

    private void tooltip(ItemStack s, Player yo) {
        if (s.isEmpty()) {
            decir("[hover] (empty hand)");
            return;
        }
        for (Component c : s.getTooltipLines(Item.TooltipContext.EMPTY, yo, TooltipFlag.NORMAL)) decir("[hover] " + c.getString());
    }

    /** Lo que listan las pestañas creativas de los mods. */
    private void pestanas() {
        Level l = juego.jugador().level();
        for (var h : (Iterable<net.minecraft.core.Holder.Reference<CreativeModeTab>>) BuiltInRegistries.CREATIVE_MODE_TAB.holders()::iterator) {
            CreativeModeTab t = h.value();
            t.buildContents(new CreativeModeTab.ItemDisplayParameters(l.enabledFeatures(), true, l.registryAccess()));
            decir("[tab] " + h.key().location() + " \"" + t.getDisplayName().getString() + "\": " + t.getDisplayItems().size() + " items");
            int i = 0;
            for (ItemStack s : t.getDisplayItems()) decir("[tab] " + (++i) + ": " + describir(s));
        }
    }
}
