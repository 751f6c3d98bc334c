// Stand-in for Minecraft: who runs a command (a player or the server), with its permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) {
        this.server = server;
        this.player = player;
        this.permission = permission;
    }

    public MinecraftServer getServer() { return server; }

    public boolean hasPermission(int level) { return permission >= level; }

    public ServerPlayer getPlayer() { return player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public ServerLevel getLevel() { return player != null ? player.serverLevel() : server.overworld(); }

    public Vec3 getPosition() { return player != null ? player.position() : Vec3.ZERO; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    /**
     * Always the default flags, unlike Minecraft, which gives the world's enabled features.
     */
    public FeatureFlagSet enabledFeatures() { return FeatureFlags.DEFAULT_FLAGS; }

    /**
     * Ignores broadcastToOps and prints nothing without a player, unlike Minecraft, which also
     * informs other operators and the server log.
     */
    public void sendSuccess(Supplier<Component> mensaje, boolean broadcastToOps) {
        if (player != null) player.sendSystemMessage(mensaje.get());
    }

    public void sendFailure(Component mensaje) {
        if (player != null) player.sendSystemMessage(Component.empty().append(mensaje).withStyle(ChatFormatting.RED));
    }
}
