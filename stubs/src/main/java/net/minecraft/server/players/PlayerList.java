// Stand-in for Minecraft: the players on the server: joining, messages to all, respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.portal.DimensionTransition;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getName().getString().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Un jugador nuevo entra en el punto de aparición del Overworld. */
    public ServerPlayer placeNewPlayer(String nombre) {
        // Unlike Minecraft, whose placeNewPlayer receives an already built player with its
        // connection, this stub builds the player itself from a name.
        ServerLevel ow = server.overworld();
        ServerPlayer p = new ServerPlayer(server, ow, nombre);
        DimensionTransition dt = p.findRespawnPositionAndUseSpawnBlock(false, DimensionTransition.DO_NOTHING);
        p.moveTo(dt.pos().x, dt.pos().y, dt.pos().z, 0f, 0f);
        ow.addFreshEntity(p);
        players.add(p);
        return p;
    }

    public void broadcastSystemMessage(Component c, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) p.sendSystemMessage(c, overlay);
    }

    /** Renace el jugador: uno nuevo en su punto de aparición, con lo que pase del viejo. */
    public ServerPlayer respawn(ServerPlayer viejo, boolean todo) {
        players.remove(viejo);
        viejo.level().quitarEntidad(viejo);
        viejo.discard();
        DimensionTransition dt = viejo.findRespawnPositionAndUseSpawnBlock(todo, DimensionTransition.DO_NOTHING);
        ServerPlayer nuevo = new ServerPlayer(server, dt.newLevel(), viejo.getName().getString());
        nuevo.connection = viejo.connection;
        nuevo.connection.player = nuevo;
        nuevo.restoreFrom(viejo, todo);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(nuevo, viejo, !todo));
        nuevo.moveTo(dt.pos().x, dt.pos().y, dt.pos().z, dt.yRot(), dt.xRot());
        dt.newLevel().addFreshEntity(nuevo);
        players.add(nuevo);
        return nuevo;
    }
}
