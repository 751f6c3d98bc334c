/*
 * Registers the operator-only /boostercraft command tree with Brigadier and sends each subcommand
 * to a private static handler. Word arguments are checked again against the Edicion and Shiny ids,
 * because suggestions do not restrict what is typed. Handlers give cards, booster packs or boxes,
 * spawn a Scalper or villager, reset shop limits, or run a self-test. Each returns the number of
 * players served, 1, or 0 on failure, and Brigadier uses that as the command result. The verificar
 * test builds every table card and shiny type, then round-trips each through the NBT codec and the
 * network stream codec using probar and probarShiny.
 */
package com.lanromex.boostercraft.comando;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.carta.Cartas;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Tabla;
import com.lanromex.boostercraft.item.CajaItem;
import com.lanromex.boostercraft.item.SobreItem;
import com.lanromex.boostercraft.registry.BoosterTienda;
import com.lanromex.boostercraft.shiny.Shiny;
import com.lanromex.boostercraft.shiny.ShinyCartas;
import com.lanromex.boostercraft.tienda.ScalperSpawner;
import com.lanromex.boostercraft.tienda.TiendaDatos;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Holder for static command handlers only; the private constructor prevents instances.
 */
public final class BoosterComandos {

    private BoosterComandos() {
    }

    /**
     * Call once while commands are registered; requires(level 2) guards every branch below it. The
     * integer types reject bad numbers before any handler runs: nivel must be 1 to 5 and numero at
     * least 1. Word arguments accept any single word, so each handler looks the id up itself.
     */
    public static void registrar(CommandDispatcher<CommandSourceStack> d) {
        // Branches without a "jugadores" argument target the executing player through
        // getPlayerOrException, which throws a syntax error when run from the console or a command
        // block. The sobre branch has no player argument at all. For dar, only "normal" and
        // "encantado" are suggested, but the handler also accepts "encantada".
        d.register(Commands.literal("boostercraft")
                .requires(s -> s.hasPermission(2))
                // comprueba cada carta de la tabla y cada tipo shiny
                .then(Commands.literal("verificar")
                        .executes(c -> verificar(c.getSource())))
                .then(Commands.literal("sobre")
                        .then(Commands.argument("edicion", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Edicion.values()).map(e -> e.id), b))
                                .then(Commands.argument("tipo", StringArgumentType.word())
                                        .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                                List.of("normal", "shiny", "divino", "encantado"), b))
                                        .executes(c -> sobre(c.getSource(),
                                                StringArgumentType.getString(c, "edicion"),
                                                StringArgumentType.getString(c, "tipo"))))))
                .then(Commands.literal("dar")
                        .then(Commands.argument("que", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(List.of("sobre", "caja"), b))
                                .then(Commands.argument("edicion", StringArgumentType.word())
                                        .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                                Arrays.stream(Edicion.values()).map(e -> e.id), b))
                                        .then(Commands.argument("variante", StringArgumentType.word())
                                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                                        List.of("normal", "encantado"), b))
                                                .executes(c -> dar(c.getSource(),
                                                        StringArgumentType.getString(c, "que"),
                                                        StringArgumentType.getString(c, "edicion"),
                                                        StringArgumentType.getString(c, "variante"),
                                                        List.of(c.getSource().getPlayerOrException())))
                                                .then(Commands.argument("jugadores", EntityArgument.players())
                                                        .executes(c -> dar(c.getSource(),
                                                                StringArgumentType.getString(c, "que"),
                                                                StringArgumentType.getString(c, "edicion"),
                                                                StringArgumentType.getString(c, "variante"),
                                                                EntityArgument.getPlayers(c, "jugadores"))))))))
                // hace aparecer un scalper del pack en donde estes
                .then(Commands.literal("scalper")
                        .then(Commands.argument("edicion", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Edicion.values()).map(e -> e.id), b))
                                .executes(c -> scalper(c.getSource(),
                                        StringArgumentType.getString(c, "edicion"), false))
                                .then(Commands.literal("llegada")
                                        .executes(c -> scalper(c.getSource(),
                                                StringArgumentType.getString(c, "edicion"), true)))))
                // hace aparecer un coleccionista del nivel pedido (1-5)
                .then(Commands.literal("coleccionista")
                        .executes(c -> coleccionista(c.getSource(), 1))
                        .then(Commands.argument("nivel", IntegerArgumentType.integer(1, 5))
                                .executes(c -> coleccionista(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "nivel")))))
                // reinicia el limite diario de la tienda
                .then(Commands.literal("tienda")
                        .then(Commands.literal("reiniciar")
                                .executes(c -> reiniciar(c.getSource(),
                                        List.of(c.getSource().getPlayerOrException())))
                                .then(Commands.argument("jugadores", EntityArgument.players())
                                        .executes(c -> reiniciar(c.getSource(),
                                                EntityArgument.getPlayers(c, "jugadores"))))))
                // da una carta shiny del tipo pedido
                .then(Commands.literal("shiny")
                        .then(Commands.argument("tipo", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Shiny.values()).map(t -> t.id), b))
                                .executes(c -> shiny(c.getSource(),
                                        StringArgumentType.getString(c, "tipo"),
                                        List.of(c.getSource().getPlayerOrException())))
                                .then(Commands.argument("jugadores", EntityArgument.players())
                                        .executes(c -> shiny(c.getSource(),
                                                StringArgumentType.getString(c, "tipo"),
                                                EntityArgument.getPlayers(c, "jugadores"))))))
                .then(Commands.literal("carta")
                        .then(Commands.argument("edicion", StringArgumentType.word())
                                .suggests((c, b) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(Edicion.values()).map(e -> e.id), b))
                                .then(Commands.argument("numero", IntegerArgumentType.integer(1))
                                        .executes(c -> carta(c.getSource(),
                                                StringArgumentType.getString(c, "edicion"),
                                                IntegerArgumentType.getInteger(c, "numero"),
                                                List.of(c.getSource().getPlayerOrException())))
                                        .then(Commands.argument("jugadores", EntityArgument.players())
                                                .executes(c -> carta(c.getSource(),
                                                        StringArgumentType.getString(c, "edicion"),
                                                        IntegerArgumentType.getInteger(c, "numero"),
                                                        EntityArgument.getPlayers(c, "jugadores"))))))));
    }

    /** Da una carta concreta del pack, edicion y número de carta. */
    private static int carta(CommandSourceStack src, String edicionId, int numero,
                             Collection<ServerPlayer> jugadores) {
        // Same lookup as edicion(id) but without an early return, so a duplicated id would yield
        // the last match instead of the first.
        Edicion edicion = null;
        for (Edicion e : Edicion.values()) {
            if (e.id.equals(edicionId)) {
                edicion = e;
            }
        }
        if (edicion == null) {
            src.sendFailure(Component.literal("Edicion desconocida: " + edicionId
                    + " (overworld, nether, end)"));
            return 0;
        }
        // Numbers above the edition's size pass the argument type (minimum 1 only), so a null
        // entry is reported together with Tabla.total to show the valid range.
        Tabla.Entrada entrada = Tabla.carta(edicion, numero);
        if (entrada == null) {
            src.sendFailure(Component.literal("La edicion " + edicion.id + " tiene "
                    + Tabla.total(edicion) + " cartas"));
            return 0;
        }
        ItemStack ejemplo = ItemStack.EMPTY;
        // A fresh stack is built for each player because placeItemBackInInventory takes ownership
        // of it, merging into slots or dropping the rest. If one build fails, players already
        // served keep their card and the command still returns 0.
        for (ServerPlayer p : jugadores) {
            ItemStack c = Cartas.crear(entrada, src.registryAccess());
            if (c.isEmpty()) {
                src.sendFailure(Component.literal("Esa carta esta mal escrita en cartas.json (mira el log)"));
                return 0;
            }
            // The copy is taken before insertion, since the inventory may shrink the original
            // stack to zero while merging.
            ejemplo = c.copy();
            p.getInventory().placeItemBackInInventory(c);
        }
        // copia de la ultima carta dada, para poner su nombre en el chat
        final ItemStack mostrar = ejemplo;
        src.sendSuccess(() -> Component.literal("Carta " + entrada.edicion().id + " #"
                + entrada.numero() + ": ").append(Cartas.nombreParaMensaje(mostrar)), true);
        // Result is the number of players targeted, not the number of cards that actually fit in
        // inventories.
        return jugadores.size();
    }

    /**
     * Opens a pack for the executing player only; the four tipo words are the only accepted
     * values.
     */
    private static int sobre(CommandSourceStack src, String edicionId, String tipo) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        Edicion edicion = null;
        for (Edicion e : Edicion.values()) {
            if (e.id.equals(edicionId)) {
                edicion = e;
            }
        }
        if (edicion == null || !List.of("normal", "shiny", "divino", "encantado").contains(tipo)) {
            src.sendFailure(Component.literal("Uso: /boostercraft sobre <overworld|nether|end> <normal|shiny|divino|encantado>"));
            return 0;
        }
        // At most one flag is true. For example, "shiny" gives (false, true, false), and "normal"
        // leaves all three false.
        boolean divino = tipo.equals("divino");
        boolean shiny = tipo.equals("shiny");
        boolean encantado = tipo.equals("encantado");
        // The boolean from SobreItem.abrir becomes the 1/0 command result.
        return SobreItem.abrir(p, edicion, divino, shiny, encantado, null) ? 1 : 0;
    }

    /**
     * Returns the first edition whose id equals the word, or null when none does; null is the
     * failure signal for callers.
     */
    private static Edicion edicion(String id) {
        for (Edicion e : Edicion.values()) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** Entrega sobres o cajas a uno o varios jugadores. */
    private static int dar(CommandSourceStack src, String que, String edicionId,
                           String variante, Collection<ServerPlayer> jugadores) {
        Edicion e = edicion(edicionId);
        // The variant is not part of the usage check: any word other than "encantado" or
        // "encantada" yields the plain variant.
        boolean encantado = variante.equals("encantado") || variante.equals("encantada");
        // Only "sobre" and "caja" are valid for que; an unknown edition is also rejected here.
        if (e == null || (!que.equals("sobre") && !que.equals("caja"))) {
            src.sendFailure(Component.literal("Uso: /boostercraft dar <sobre|caja> "
                    + "<overworld|nether|end> <normal|encantado> [jugadores]"));
            return 0;
        }
        for (ServerPlayer p : jugadores) {
            // A new stack is built per player, with a pack count of 1. Boxes take only the edition
            // and the enchanted flag.
            ItemStack s = que.equals("sobre")
                    ? SobreItem.crear(e, 1, encantado, null) : CajaItem.crear(e, encantado);
            p.getInventory().placeItemBackInInventory(s);
        }
        src.sendSuccess(() -> Component.literal("Dado: " + que + " " + e.id
                + (encantado ? " encantado" : "")), true);
        return jugadores.size();
    }

    /** Hace aparecer un Scalper del pack que pidas, junto a ti. */
    private static int scalper(CommandSourceStack src, String edicionId, boolean llegada)
            throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        Edicion e = edicion(edicionId);
        if (e == null) {
            src.sendFailure(Component.literal("Edicion desconocida: " + edicionId));
            return 0;
        }
        ServerLevel l = p.serverLevel();
        // The "llegada" path lets ScalperSpawner.aparecer choose the position near the player;
        // null means it found no spot.
        if (llegada) {
            var s = ScalperSpawner.aparecer(l, e, p);
            if (s == null) {
                src.sendFailure(Component.literal("No hay sitio seguro cerca para el Scalper"));
                return 0;
            }
            src.sendSuccess(() -> Component.literal("Scalper " + e.id + " llegando en "
                    + s.blockPosition().toShortString()), true);
            return 1;
        }
        // Places the mob about two blocks ahead horizontally: the look vector's y is zeroed and x
        // and z are doubled. A player at (10.5, 64, 10.5) looking along +x gets (12.5, 64, 10.5),
        // which is block (12, 64, 10). Looking straight down gives an offset near zero.
        BlockPos pos = BlockPos.containing(
                p.position().add(p.getLookAngle().multiply(2, 0, 2)));
        // The consumer runs preparar with the edition before the entity joins the world, so the
        // Scalper never appears unprepared. The two false flags request no vertical offset from
        // pos.
        var spawn = BoosterTienda.SCALPER.get()
                .spawn(l, s -> s.preparar(e, l.getRandom()), pos,
                        MobSpawnType.COMMAND, false, false);
        // spawn returns null when the entity could not be created or added, for example at an
        // invalid position.
        if (spawn == null) {
            src.sendFailure(Component.literal("No ha podido aparecer"));
            return 0;
        }
        src.sendSuccess(() -> Component.literal("Scalper " + e.id + " aparecido"), true);
        return 1;
    }

    /** Hace aparecer un Aldeano Coleccionista del nivel pedido al lado del jugador. */
    private static int coleccionista(CommandSourceStack src, int nivel) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        ServerLevel l = p.serverLevel();
        // Same two-blocks-ahead placement as the non-arrival Scalper branch.
        BlockPos pos = BlockPos.containing(
                p.position().add(p.getLookAngle().multiply(2, 0, 2)));
        Villager v = EntityType.VILLAGER.spawn(
                        l, pos, MobSpawnType.COMMAND);
        if (v == null) {
            src.sendFailure(Component.literal("No ha podido aparecer"));
            return 0;
        }
        // Sets the profession and the requested level (1 by default) on the existing data, then
        // sets XP to that level's minimum. Level 1's minimum is 0, which Math.max raises to 1.
        v.setVillagerData(v.getVillagerData()
                .setProfession(BoosterTienda.COLECCIONISTA.get())
                .setLevel(nivel));
        // XP minima del nivel pedido (al menos 1)
        v.setVillagerXp(Math.max(1, VillagerData.getMinXpPerLevel(nivel)));
        src.sendSuccess(() -> Component.literal("Coleccionista de nivel " + nivel + " aparecido"), true);
        return 1;
    }

    /**
     * Shop data is per server and reset per player UUID; the count of targeted players is
     * returned.
     */
    private static int reiniciar(CommandSourceStack src, Collection<ServerPlayer> jugadores) {
        // TiendaDatos.de resolves the shop store from the server, so every player here is reset in
        // the same store.
        var d = TiendaDatos.de(src.getServer());
        for (ServerPlayer p : jugadores) {
            d.reiniciar(p.getUUID());
        }
        src.sendSuccess(() -> Component.literal("Limite diario de la tienda reiniciado"), true);
        return jugadores.size();
    }

    /** Entrega una carta shiny del tipo pedido. */
    private static int shiny(CommandSourceStack src, String id, Collection<ServerPlayer> jugadores) {
        // An unknown id gives null and stops before any player is touched.
        Shiny tipo = Shiny.porId(id);
        if (tipo == null) {
            src.sendFailure(Component.literal("Shiny desconocida: " + id));
            return 0;
        }
        // cada jugador recibe una carta creada con su propio azar
        ItemStack ejemplo = ItemStack.EMPTY;
        for (ServerPlayer p : jugadores) {
            // Each player's own random source is used, so two players can get different cards of
            // the same shiny type. There is no empty-stack check here, unlike carta.
            ItemStack c = ShinyCartas.crear(tipo, p.getRandom());
            // The copy is taken before insertion, since placing the stack may consume it; the last
            // copy names the card in the chat message.
            ejemplo = c.copy();
            p.getInventory().placeItemBackInInventory(c);
        }
        final ItemStack mostrar = ejemplo;
        // The message shows the shiny type's number and the name of the last card given.
        src.sendSuccess(() -> Component.literal("Shiny #" + tipo.numero() + ": ")
                .append(Cartas.nombreParaMensaje(mostrar)), true);
        return jugadores.size();
    }

    /**
     * Recorre la tabla de cartas y prueba cada una: que se crea, que tiene nombre,
     * que aguanta guardar y cargar y mandarla por la red, y que canjeada da el objeto
     * de la tabla. También prueba cada tipo shiny. Los objetos desactivados en este
     * mundo se saltan y se cuentan aparte. Solo los primeros errores de cartas salen
     * al chat; todos van al log.
     */
    private static int verificar(CommandSourceStack src) {
        // A registry-aware NBT context is needed because item components can reference registry
        // entries when encoded.
        RegistryAccess reg = src.registryAccess();
        FeatureFlagSet activas = src.enabledFeatures();
        RegistryOps<Tag> nbt = reg.createSerializationContext(NbtOps.INSTANCE);

        // bien and mal count passed and failed cards; apagadas counts entries skipped for disabled
        // feature flags, which go into neither total.
        int bien = 0;
        int mal = 0;
        int apagadas = 0;
        for (Edicion ed : Edicion.values()) {
            for (Tabla.Entrada e : Tabla.de(ed)) {
                String error;
                try {
                    Item item = e.item();
                    // An item that resolves to air means the table names an object that is not
                    // registered; it is counted as an error without running probar.
                    if (item == Items.AIR) {
                        error = "ese objeto no existe";
                    } else if (!item.isEnabled(activas)) {
                        // Items disabled by this world's feature flags are skipped before probar,
                        // so they never count as good or bad.
                        apagadas++;
                        continue;
                    } else {
                        error = probar(e, reg, nbt);
                    }
                } catch (Exception ex) {
                    // Any exception, including getOrThrow codec failures inside probar, becomes
                    // that card's error text, so one bad card does not stop the scan.
                    error = ex.toString();
                }
                if (error == null) {
                    bien++;
                } else {
                    mal++;
                    Constants.LOG.warn("[verificar] {} #{} {}: {}", ed.id, e.numero(), e.objeto(), error);
                    // Chat output is capped at the first 8 card failures while the log gets all of
                    // them. Shiny failures below skip this cap but still raise mal.
                    if (mal <= 8) {
                        src.sendFailure(Component.literal(ed.id + " #" + e.numero() + ": " + error));
                    }
                }
            }
        }

        // cada tipo shiny: que su tipo se lee y no se pierde al guardar ni por la red
        int shinyBien = 0;
        // Shiny failures are added to the same mal counter, so a single broken shiny type also
        // makes the command result 0.
        for (Shiny t : Shiny.values()) {
            String error;
            try {
                error = probarShiny(t, reg, nbt);
            } catch (Exception ex) {
                error = ex.toString();
            }
            if (error == null) {
                shinyBien++;
            } else {
                mal++;
                Constants.LOG.warn("[verificar] shiny {}: {}", t.id, error);
                src.sendFailure(Component.literal("shiny " + t.id + ": " + error));
            }
        }
        final int sb = shinyBien;
        src.sendSuccess(() -> Component.literal("BoosterCraft: " + sb + "/"
                + Shiny.values().length + " shiny bien."), true);

        final int b = bien;
        final int m = mal;
        final int a = apagadas;
        src.sendSuccess(() -> Component.literal("BoosterCraft: " + b + " cartas bien, " + m
                + " con errores" + (a > 0 ? ", " + a
                + " desactivadas en este mundo" : "") + "."), true);
        Constants.LOG.info("[verificar] {} bien, {} con errores, {} desactivadas", bien, mal, apagadas);
        // Returns the good-card count only when nothing failed. For example, 120 good and 0 bad
        // returns 120, while 119 good and 1 bad returns 0.
        return m == 0 ? bien : 0;
    }

    /** Revisa un tipo shiny: que crea la carta, que lee bien su tipo y que aguanta guardado. */
    private static String probarShiny(Shiny t, RegistryAccess reg, RegistryOps<Tag> nbt) {
        // A new random source is used per check, so each run tests one random card of the type.
        ItemStack carta = ShinyCartas.crear(t, RandomSource.create());
        // The type read back from the stack must be the same enum constant that created it.
        if (ShinyCartas.tipo(carta) != t) {
            return "no se lee su tipo";
        }
        // Component validation runs before any codec round-trip, so an invalid component is
        // reported as such rather than as a codec failure.
        var valida = ItemStack.validateComponents(carta.getComponents());
        if (valida.isError()) {
            return "componentes no validos: " + valida.error()
                    .map(er -> er.message()).orElse("?");
        }
        // getOrThrow throws on an encode or parse error, and verificar turns that into the error
        // text. ItemStack.matches compares item, count and components.
        Tag guardada = ItemStack.CODEC.encodeStart(nbt, carta).getOrThrow();
        ItemStack cargada = ItemStack.CODEC.parse(nbt, guardada).getOrThrow();
        if (!ItemStack.matches(carta, cargada)) {
            return "cambia al guardar y cargar";
        }
        // The buffer is released in finally, so an early return or an exception during decode
        // still frees it.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(
                Unpooled.buffer(), reg);
        try {
            ItemStack.STREAM_CODEC.encode(buf, carta);
            if (!ItemStack.matches(carta, ItemStack.STREAM_CODEC.decode(buf))) {
                return "cambia al mandarla por la red";
            }
        } finally {
            buf.release();
        }
        if (Cartas.contenido(carta).isEmpty()) {
            // A card without a content item has nothing to show as its icon.
            return "sin icono";
        }
        return null;
    }

    /** Devuelve null si la carta está bien, o un texto con el fallo si no. */
    private static String probar(Tabla.Entrada e, RegistryAccess reg, RegistryOps<Tag> nbt) {
        // crearObjeto builds the object the card is redeemed for; an empty stack means the table
        // entry could not be resolved.
        ItemStack objeto = e.crearObjeto(reg);
        if (objeto.isEmpty()) {
            return "no se puede crear el objeto (mal escrito)";
        }
        // Rejects counts a single stack cannot hold, for example 80 of an item whose maximum stack
        // size is 64.
        if (objeto.getCount() > objeto.getMaxStackSize()) {
            return "cantidad " + objeto.getCount() + " mayor que el maximo " + objeto.getMaxStackSize();
        }

        // The card is built only after its redeem object has passed, so a card failure points at
        // the card itself.
        ItemStack carta = Cartas.crear(e, reg);
        if (carta.isEmpty()) {
            return "no se puede crear la carta";
        }

        // primero se validan los componentes de la carta
        var valida = ItemStack.validateComponents(carta.getComponents());
        if (valida.isError()) {
            return "componentes no validos: " + valida.error()
                    .map(er -> er.message()).orElse("?");
        }

        // que sobrevive a guardar y cargar
        Tag guardada = ItemStack.CODEC.encodeStart(nbt, carta).getOrThrow();
        ItemStack cargada = ItemStack.CODEC.parse(nbt, guardada).getOrThrow();
        if (!ItemStack.matches(carta, cargada)) {
            return "cambia al guardar y cargar";
        }

        // ...y a mandarla por la red
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(
                Unpooled.buffer(), reg);
        try {
            ItemStack.STREAM_CODEC.encode(buf, carta);
            ItemStack recibida = ItemStack.STREAM_CODEC.decode(buf);
            if (!ItemStack.matches(carta, recibida)) {
                return "cambia al mandarla por la red";
            }
        } finally {
            buf.release();
        }

        // The content stored on the card must match the table object exactly in item, count and
        // components, so redeeming it gives what the table lists.
        if (!ItemStack.matches(Cartas.contenido(carta), objeto)) {
            return "el canje no da el objeto correcto";
        }
        // Checked last: a blank display name is an error even when every codec check passed.
        if (Cartas.nombreObjeto(objeto).getString().isBlank()) {
            return "sin nombre";
        }
        // Null means the entry passed every check; verificar counts it in bien.
        return null;
    }
}
