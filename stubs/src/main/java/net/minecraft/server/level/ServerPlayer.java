// Stand-in for Minecraft: a player on the server: game mode, menus, messages, teleports, respawn.
package net.minecraft.server.level;

import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private GameType gameMode = GameType.SURVIVAL;
    private int containerCounter;
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String nombre) {
        super(level, nombre, null);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public boolean setGameMode(GameType g) {
        gameMode = g;
        abilities.instabuild = g == GameType.CREATIVE;
        abilities.mayfly = g == GameType.CREATIVE || g == GameType.SPECTATOR;
        abilities.mayBuild = g == GameType.SURVIVAL || g == GameType.CREATIVE;
        if (!abilities.mayfly) abilities.flying = false;
        // Always reports success, even when the mode does not change, whereas Minecraft returns
        // false in that case.
        return true;
    }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }

    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public boolean hasDisconnected() { return connection.isDesconectado(); }

    // --- mensajes y sonido ---

    public void sendSystemMessage(Component c) { sendSystemMessage(c, false); }

    public void sendSystemMessage(Component c, boolean overlay) { connection.mensaje(c, overlay); }

    @Override public void displayClientMessage(Component c, boolean actionBar) { sendSystemMessage(c, actionBar); }

    public void playNotifySound(SoundEvent s, SoundSource src, float volume, float pitch) {
        level().playSound(null, getX(), getY(), getZ(), s, src, volume, pitch);
    }

    // --- menús ---

    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu m = provider.createMenu(containerCounter, getInventory(), this);
        if (m == null) return OptionalInt.empty();
        containerMenu = m;
        connection.abrirMenu(m, provider.getDisplayName());
        m.broadcastChanges();
        return OptionalInt.of(m.containerId);
    }

    public void closeContainer() {
        connection.cerrarMenu();
        doCloseContainer();
    }

    public void doCloseContainer() {
        AbstractContainerMenu m = containerMenu;
        containerMenu = inventoryMenu;
        if (m != inventoryMenu) m.removed(this);
    }

    @Override public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        containerMenu.broadcastChanges();
    }

    // --- viajes ---

    public void teleportTo(ServerLevel destino, double x, double y, double z, float yRot, float xRot) {
        stopRiding();
        if (destino != level()) {
            level().quitarEntidad(this);
            destino.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
        setDeltaMovement(Vec3.ZERO);
    }

    public BlockPos getRespawnPosition() { return respawnPosition; }

    /** Su cama como punto de reaparición (al dormir en ella). */
    public void setRespawnPosition(ResourceKey<Level> dim, BlockPos pos) {
        respawnDimension = dim;
        respawnPosition = pos;
    }

    /** Su cama si sigue ahí; si no, el punto de aparición del mundo (avisando de que falta el bloque). */
    public DimensionTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory, DimensionTransition.PostDimensionTransition post) {
        if (respawnPosition != null) {
            ServerLevel l = server.getLevel(respawnDimension);
            // Only a bed counts as a respawn block; respawn anchors and forced spawn points, which
            // Minecraft also honours, are not checked.
            if (l != null && l.getBlockState(respawnPosition).getBlock() instanceof BedBlock) {
                return new DimensionTransition(l, Vec3.atBottomCenterOf(respawnPosition.above()), Vec3.ZERO, getYRot(), getXRot(), false, post);
            }
            return new DimensionTransition(server.overworld(), puntoDelMundo(), Vec3.ZERO, 0f, 0f, true, post);
        }
        return new DimensionTransition(server.overworld(), puntoDelMundo(), Vec3.ZERO, 0f, 0f, false, post);
    }

    private Vec3 puntoDelMundo() {
        ServerLevel ow = server.overworld();
        // The world spawn is taken as the top of column 0,0 rather than the level's stored spawn
        // position as in Minecraft.
        return new Vec3(0.5, ow.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5);
    }

    // --- muerte ---

    @Override public void die() {
        if (dead) return;
        setLastDeathLocation(Optional.of(GlobalPos.of(level().dimension(), blockPosition())));
        super.die();
        // The message is always the generic death text and is sent whatever the
        // show-death-messages rule says, whereas Minecraft names the actual cause and honours that
        // rule.
        server.getPlayerList().broadcastSystemMessage(Component.translatable("death.attack.generic", getDisplayName()).withStyle(ChatFormatting.GRAY), false);
    }

    /** Al renacer, lo que pasa del jugador viejo al nuevo. */
    public void restoreFrom(ServerPlayer viejo, boolean todo) {
        if (todo || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            getInventory().replaceWith(viejo.getInventory());
            experienceLevel = viejo.experienceLevel;
            totalExperience = viejo.totalExperience;
            experienceProgress = viejo.experienceProgress;
            setScore(viejo.getScore());
        }
        setUUID(viejo.getUUID());
        setGameMode(viejo.gameMode);
        respawnPosition = viejo.respawnPosition;
        respawnDimension = viejo.respawnDimension;
        setLastDeathLocation(viejo.getLastDeathLocation());
    }
}
