// Stand-in for Minecraft: the integrated server: three flat dimensions, players, rules, ticks, commands and saving.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private final Path carpeta;
    private Difficulty difficulty = Difficulty.NORMAL;
    private int tickCount;

    /** Arranca el mundo (en la carpeta dada, o sin guardar si es null) y registra los comandos. */
    public MinecraftServer(Path carpeta) {
        this.carpeta = carpeta;
        // Every server gets these three dimensions with fixed dimension types, rather than taking
        // them from world settings and data packs as Minecraft does.
        crear(Level.OVERWORLD, new DimensionType(false, -64, 384, 384), ChunkGenerator.overworld(), "data");
        crear(Level.NETHER, new DimensionType(true, 0, 256, 128), ChunkGenerator.nether(), "DIM-1/data");
        crear(Level.END, new DimensionType(false, 0, 256, 256), ChunkGenerator.end(), "DIM1/data");
        cargar();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    private void crear(ResourceKey<Level> k, DimensionType t, ChunkGenerator g, String datos) {
        levels.put(k, new ServerLevel(this, k, t, g, new DimensionDataStorage(carpeta == null ? null : carpeta.resolve(datos), registryAccess())));
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> k) { return levels.get(k); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public PlayerList getPlayerList() { return playerList; }

    public GameRules getGameRules() { return gameRules; }

    public Difficulty getDifficulty() { return difficulty; }

    public void setDifficulty(Difficulty d) { difficulty = d; }

    public int getTickCount() { return tickCount; }

    public RegistryAccess.Frozen registryAccess() { return BuiltInRegistries.access(); }

    public Commands getCommands() { return commands; }

    /** Un tick del servidor (50 ms del reloj del anfitrión), con sus eventos antes y después. */
    public void tickServer() {
        // Nothing runs ticks on its own: the caller drives each one, and each tick moves the host
        // clock by 50 ms instead of waiting for real time as Minecraft's server loop does.
        Util.avanzarReloj(50);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        tickCount++;
        for (ServerLevel l : levels.values()) l.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Cierra los menús abiertos, guarda y avisa de que paró. */
    public void stopServer() {
        for (ServerPlayer p : new ArrayList<>(playerList.getPlayers())) p.closeContainer();
        saveAll();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    // --- guardar y cargar ---

    private Path entidades(ServerLevel l) { return carpeta.resolve("entities").resolve(l.dimension().location().getPath() + ".dat"); }

    public void saveAll() {
        if (carpeta == null) return;
        try {
            Files.createDirectories(carpeta.resolve("entities"));
            CompoundTag nivel = new CompoundTag();
            // Only the day time and game time go into level.dat here; game rules and difficulty
            // are not written, unlike Minecraft's level.dat.
            nivel.putLong("DayTime", overworld().getDayTime());
            nivel.putLong("Time", overworld().getGameTime());
            NbtIo.writeCompressed(nivel, carpeta.resolve("level.dat"));
            for (ServerLevel l : levels.values()) {
                l.getDataStorage().save();
                ListTag lista = new ListTag();
                // Players are left out and no player data is written anywhere, whereas Minecraft
                // saves each player's data separately.
                for (Entity e : l.todasLasEntidades()) if (!(e instanceof ServerPlayer) && !e.isRemoved()) lista.add(e.save());
                CompoundTag t = new CompoundTag();
                t.put("Entities", lista);
                NbtIo.writeCompressed(t, entidades(l));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void cargar() {
        if (carpeta == null) return;
        try {
            if (Files.exists(carpeta.resolve("level.dat"))) {
                CompoundTag nivel = NbtIo.readCompressed(carpeta.resolve("level.dat"));
                for (ServerLevel l : levels.values()) {
                    l.setDayTime(nivel.getLong("DayTime"));
                    l.setGameTime(nivel.getLong("Time"));
                }
            }
            for (ServerLevel l : levels.values()) {
                if (!Files.exists(entidades(l))) continue;
                ListTag lista = NbtIo.readCompressed(entidades(l)).getList("Entities", Tag.TAG_COMPOUND);
                for (int i = 0; i < lista.size(); i++) {
                    Entity e = EntityType.loadEntity(lista.getCompound(i), l);
                    if (e != null) l.addFreshEntity(e);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
