package com.lanromex.boostercraft.shiny;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.tienda.ScalperSpawner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;

/**
 * Temporizadores y ticks de las cartas: tareas con retardo, la carga
 * diferida de los chunks de destino y los efectos con duración por jugador.
 */
public final class ShinyTiempo {

    private ShinyTiempo() {
    }

    // --- retardos del servidor ---------------------------------------------

    private record Tarea(long cuando, Runnable que) {}

    /**
     * Not persisted: pending tasks are lost if the server stops before they run.
     */
    private static final List<Tarea> TAREAS = new ArrayList<>();

    /** Ejecuta algo en el servidor dentro de {@code ticks} (tick del servidor). */
    public static void luego(MinecraftServer server, int ticks, Runnable que) {
        // Run time is in server ticks, not game time. Example: at tick 1000 with ticks 40, it runs
        // on the first tick() where the count is 1040 or more.
        TAREAS.add(new Tarea(server.getTickCount() + ticks, que));
    }

    // --- chunks de destino: forzar, cargar y avisar ------------------------

    /**
     * Chunk pedido que se revisa cada tick hasta que está cargado o se
     * pasa el tick límite.
     */
    private record Espera(ServerLevel nivel, ChunkPos chunk, long limite, Consumer<Boolean> luego) {}

    private static final List<Espera> ESPERAS = new ArrayList<>();

    /**
     * Pide la carga de un chunk y avisa con {@code true} cuando él y sus vecinos
     * están cargados, o con {@code false} si pasan 300 ticks sin lograrlo.
     */
    public static void cuandoCargue(ServerLevel l, int cx, int cz, Consumer<Boolean> luego) {
        ChunkPos cp = new ChunkPos(cx, cz);
        // PORTAL ticket with radius 2 around the chunk keeps it and its neighbours loading; the
        // ticket expires by itself, so it is never removed here.
        l.getChunkSource().addRegionTicket(TicketType.PORTAL, cp, 2, cp.getMiddleBlockPosition(64));
        // Deadline is 300 server ticks (15 seconds at 20 ticks per second) after the request.
        ESPERAS.add(new Espera(l, cp, l.getServer().getTickCount() + 300, luego));
    }

    /** ¿Están cargados el chunk y sus ocho vecinos? */
    private static boolean cargado(Espera e) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // getChunkNow does not trigger loading; it only reports chunks already fully
                // loaded, so this check never blocks the tick.
                if (e.nivel().getChunkSource()
                        .getChunkNow(e.chunk().x + dx, e.chunk().z + dz) == null) return false;
            }
        }
        return true;
    }

    /** Al parar el servidor se pierden las tareas y esperas pendientes. */
    public static void limpiar() {
        TAREAS.clear();
        ESPERAS.clear();
    }

    public static void tick(MinecraftServer server) {
        ScalperSpawner.tick(server);

        // Destinos pendientes de carga
        if (!ESPERAS.isEmpty()) {
            // Callbacks are collected first and run after the loop, because a callback may call
            // cuandoCargue again and adding to ESPERAS while iterating would throw
            // ConcurrentModificationException.
            List<Runnable> listas = new ArrayList<>();
            Iterator<Espera> it = ESPERAS.iterator();
            while (it.hasNext()) {
                Espera e = it.next();
                if (cargado(e)) {
                    it.remove();
                    listas.add(() -> e.luego().accept(true));
                } else if (server.getTickCount() > e.limite()) {
                    it.remove();
                    listas.add(() -> e.luego().accept(false));
                }
            }
            for (Runnable r : listas) { // se llama fuera del iterador: las esperas pueden encadenarse
                try {
                    // Each callback is isolated: one failing does not stop the rest or the server
                    // tick.
                    r.run();
                } catch (Exception ex) {
                    Constants.LOG.error("BoosterCraft: fallo en un viaje shiny", ex);
                }
            }
        }

        // Tareas con retardo
        if (!TAREAS.isEmpty()) {
            long ahora = server.getTickCount();
            List<Tarea> listas = new ArrayList<>();
            Iterator<Tarea> it = TAREAS.iterator();
            while (it.hasNext()) {
                Tarea t = it.next();
                // Tasks added from inside a task run no earlier than the next tick, even with 0
                // delay, since this list is already built.
                if (t.cuando() <= ahora) {
                    listas.add(t);
                    it.remove();
                }
            }
            for (Tarea t : listas) { // se llama fuera del iterador: las tareas pueden reprogramarse
                try {
                    t.que().run();
                } catch (Exception e) { // el fallo de una tarea es de la carta, no del servidor
                    Constants.LOG.error("BoosterCraft: fallo en una tarea de carta shiny", e);
                }
            }
        }

        // Player effects are checked every second server tick only, which halves the work; expiry
        // can therefore be late by up to one tick.
        if (server.getTickCount() % 2 != 0) return;
        ShinyDatos datos = ShinyDatos.de(server);
        if (datos.todos().isEmpty()) return;
        // Expiry times are in overworld game time, which keeps running while players travel
        // between dimensions.
        long tiempo = server.overworld().getGameTime();

        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            CompoundTag d = datos.todos().get(p.getUUID());
            // Offline players are not visited, so their effects only expire once they log back in.
            if (d == null || d.isEmpty()) continue;
            boolean cambio = false;

            // --- Alas ---
            if (d.contains(ShinyDatos.ALAS)) {
                long fin = d.getLong(ShinyDatos.ALAS);
                long quedan = fin - tiempo;
                if (quedan <= 0) {
                    quitarAlas(p);
                    d.remove(ShinyDatos.ALAS);
                    cambio = true;
                } else {
                    // Flight is reapplied every check so it survives anything that resets
                    // abilities, such as a dimension change or death.
                    if (!p.getAbilities().mayfly) {
                        p.getAbilities().mayfly = true;
                        p.onUpdateAbilities();
                    }
                    // Shown during the last 10 seconds; since checks run every 2 ticks, "% 20 < 2"
                    // catches exactly one check per second. Example: quedan 140 shows 7.
                    if (quedan <= 200 && quedan % 20 < 2) {
                        p.displayClientMessage(
                                Component.translatable("shiny.boostercraft.alas.quedan", quedan / 20), true);
                    }
                }
            }

            // --- Imán ---
            if (d.contains(ShinyDatos.IMAN)) {
                if (d.getLong(ShinyDatos.IMAN) <= tiempo) {
                    d.remove(ShinyDatos.IMAN);
                    p.displayClientMessage(Component.translatable("shiny.boostercraft.iman.fin"), true);
                    cambio = true;
                } else if (server.getTickCount() % 4 == 0) {
                    atraer(p);
                }
            }

            // --- La Berserker: hambre al acabar ---
            if (d.contains(ShinyDatos.HAMBRE) && d.getLong(ShinyDatos.HAMBRE) <= tiempo) {
                d.remove(ShinyDatos.HAMBRE);
                // Hunger II for 600 ticks (30 seconds).
                p.addEffect(new MobEffectInstance(MobEffects.HUNGER, 600, 1));
                p.displayClientMessage(Component.translatable("shiny.boostercraft.berserker.fin"), true);
                cambio = true;
            }

            // Only marks dirty when a key was removed; per-tick flight refresh needs no save.
            if (cambio) datos.setDirty();
        }
    }

    /** Acaba el vuelo con caída lenta para no estrellarse. */
    private static void quitarAlas(ServerPlayer p) {
        // Creative and spectator players keep their own flight, and get no message or slow
        // falling.
        if (p.isCreative() || p.isSpectator()) return;
        p.getAbilities().mayfly = false;
        p.getAbilities().flying = false;
        p.onUpdateAbilities();
        // Slow falling lasts 400 ticks (20 seconds) so a player who was high up can land.
        p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 20 * 20, 0));
        p.displayClientMessage(Component.translatable("shiny.boostercraft.alas.fin"), true);
    }

    /** Jala items y orbes de XP cercanos hasta el jugador. */
    private static void atraer(ServerPlayer p) {
        // Reach is 10 blocks beyond the player's bounding box on every side.
        AABB zona = p.getBoundingBox().inflate(10.0);
        for (ItemEntity item : p.serverLevel().getEntitiesOfClass(ItemEntity.class, zona)) {
            item.setPos(p.getX(), p.getY() + 0.2, p.getZ());
            // Velocity is cleared so items do not drift away again from the player's position.
            item.setDeltaMovement(0, 0, 0);
        }
        for (ExperienceOrb orbe : p.serverLevel().getEntitiesOfClass(ExperienceOrb.class, zona)) {
            orbe.setPos(p.getX(), p.getY() + 0.2, p.getZ());
        }
    }
}
