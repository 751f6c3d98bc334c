// Part of the stand-in host: one game: the integrated server with its one player (an operator) and the client.
package standin.host;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Juego {
    public static final String NOMBRE = "Jugador";
    public final MinecraftServer server;

    /** Carga los mods (una vez por JVM), arranca el servidor en esa carpeta (null: sin guardar) y mete al jugador. */
    public Juego(Path mundo) {
        Cargador.cargar();
        server = new MinecraftServer(mundo);
        server.getPlayerList().placeNewPlayer(NOMBRE);
        Minecraft.arrancar(server, jugador());
    }

    /** El jugador de ahora (cambia al renacer). */
    public ServerPlayer jugador() { return server.getPlayerList().getPlayerByName(NOMBRE); }

    /**
     * Always permission level 4. The game runs a player's commands at that player's own level.
     */
    public CommandSourceStack fuente() { return new CommandSourceStack(server, jugador(), 4); }

    /** Ejecuta un comando como lo escribiría el jugador en el chat. */
    public int comando(String linea) { return server.getCommands().performPrefixedCommand(fuente(), linea); }

    /** Un tick del servidor y uno del cliente. */
    public void tick() {
        server.tickServer();
        Minecraft.getInstance().apuntarA(jugador());
        Minecraft.getInstance().tick();
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** Cierra los menús y guarda. */
    public void parar() {
        server.stopServer();
        Minecraft.getInstance().parar();
    }
}
