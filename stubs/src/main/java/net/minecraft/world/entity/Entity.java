// Stand-in for Minecraft: anything that lives in a world: position, motion, rotation, synced data and saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger CONTADOR = new AtomicInteger();

    private final EntityType<?> type;
    private int id = CONTADOR.incrementAndGet();
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private boolean removed;
    private boolean shiftKeyDown;
    private boolean noGravity;
    protected boolean onGround;
    public float fallDistance;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        defineSynchedData(b);
        this.entityData = b.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public EntityType<?> getType() { return type; }

    public int getId() { return id; }

    public UUID getUUID() { return uuid; }

    public void setUUID(UUID u) { uuid = u; }

    public Level level() { return level; }

    public void setLevel(Level l) { level = l; }

    public MinecraftServer getServer() { return level == null ? null : level.getServer(); }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public RandomSource getRandom() { return random; }

    // --- posición ---

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public Vec3 position() { return new Vec3(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(Vec3 v) { setPos(v.x, v.y, v.z); }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public void setYRot(float r) { yRot = r; }

    public void setXRot(float r) { xRot = Math.max(-90f, Math.min(90f, r)); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }

    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public float getBbWidth() { return type.getWidth(); }

    public float getBbHeight() { return type.getHeight(); }

    public float getEyeHeight() { return type.getEyeHeight(); }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    public Vec3 getLookAngle() {
        double f = Math.toRadians(xRot), g = Math.toRadians(-yRot);
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public double distanceToSqr(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }

    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }

    /** El primer bloque (que choca, o con fluido si {@code fluids}) en la mirada, hasta {@code distance} bloques. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 ojo = getEyePosition(), dir = getLookAngle();
        // Samples the look ray every 0.05 blocks and always reports Direction.UP as the face,
        // unlike Minecraft's exact raycast, which reports the face actually struck.
        for (double d = 0; d <= distance; d += 0.05) {
            Vec3 p = ojo.add(dir.scale(d));
            BlockPos b = BlockPos.containing(p);
            var s = level.getBlockState(b);
            if (s.blocksMotion() || fluids && !s.getFluidState().isEmpty()) {
                return new BlockHitResult(p, Direction.UP, b, false);
            }
        }
        Vec3 fin = ojo.add(dir.scale(distance));
        return BlockHitResult.miss(fin, Direction.UP, BlockPos.containing(fin));
    }

    // --- estado ---

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    /**
     * Only sets the flag; Minecraft's discard also takes the entity out of its level.
     */
    public void discard() { removed = true; }

    public void setNoGravity(boolean b) { noGravity = b; }

    public void resetFallDistance() { fallDistance = 0; }

    /** En el sustituto nadie monta nada. */
    public boolean isPassenger() { return false; }

    public void stopRiding() {
    }

    /**
     * Any fluid counts here, lava included, whereas Minecraft checks only water and bubble
     * columns.
     */
    public boolean isInWaterOrBubble() { return !level.getBlockState(blockPosition()).getFluidState().isEmpty(); }

    // --- nombre ---

    protected Component getTypeName() { return type.getDescription(); }

    /**
     * Always the type name, since this stub has no custom names, which Minecraft's getName would
     * prefer.
     */
    public Component getName() { return getTypeName(); }

    public Component getDisplayName() { return getName().copy(); }

    public boolean shouldShowName() { return false; }

    // --- interacción y tick ---

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** Un tick: el movimiento con gravedad y choque con el suelo. */
    public void tick() {
        // Minecraft's base Entity.tick does not move the entity; here each tick applies this
        // simple gravity and ground physics unless a subclass overrides it.
        tickCount++;
        mover();
    }

    protected double gravedad() { return noGravity ? 0 : 0.04; }

    protected void mover() {
        Vec3 v = deltaMovement;
        if (v.x == 0 && v.y == 0 && v.z == 0 && suelo(y)) {
            onGround = true;
            return;
        }
        double ny = y + v.y;
        // Only the block column under the entity's centre is tested, ignoring its width, unlike
        // Minecraft, which collides the whole bounding box.
        if (v.y < 0 && chocaEntre(ny, y)) {
            ny = Math.floor(ny) + 1;
            while (chocaEntre(ny, ny)) ny += 1;
            onGround = true;
            fallDistance = 0;
            v = new Vec3(v.x * 0.6, 0, v.z * 0.6);
        } else {
            onGround = false;
            if (v.y < 0) fallDistance -= (float) v.y;
            v = new Vec3(v.x * 0.91, (v.y - gravedad()) * 0.98, v.z * 0.91);
        }
        setPos(x + deltaMovement.x, ny, z + deltaMovement.z);
        if (Math.abs(v.x) < 0.003 && Math.abs(v.z) < 0.003 && Math.abs(v.y) < 0.003 && onGround) v = Vec3.ZERO;
        deltaMovement = v;
    }

    private boolean suelo(double altura) {
        return level.getBlockState(BlockPos.containing(x, altura - 0.01, z)).blocksMotion();
    }

    /** ¿Hay un bloque sólido en la columna entre esas dos alturas? */
    private boolean chocaEntre(double desde, double hasta) {
        for (int by = (int) Math.floor(desde); by <= (int) Math.floor(hasta); by++) {
            // Below the minimum build height counts as solid, so entities land there rather than
            // falling into the void as in Minecraft.
            if (by < level.getMinBuildHeight()) return true;
            if (level.getBlockState(new BlockPos((int) Math.floor(x), by, (int) Math.floor(z))).blocksMotion()) return true;
        }
        return false;
    }

    // --- guardar ---

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only position, rotation and UUID are written; Minecraft also saves motion, fall
        // distance, ground state and more.
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        ListTag rot = new ListTag();
        rot.add(FloatTag.valueOf(yRot));
        rot.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rot);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Con su id de tipo, para volver a crearla al cargar. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        return saveWithoutId(tag);
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        ListTag rot = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (pos.size() == 3) setPos(((DoubleTag) pos.get(0)).getAsDouble(), ((DoubleTag) pos.get(1)).getAsDouble(), ((DoubleTag) pos.get(2)).getAsDouble());
        if (rot.size() == 2) {
            setYRot(((FloatTag) rot.get(0)).getAsFloat());
            setXRot(((FloatTag) rot.get(1)).getAsFloat());
        }
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", " + blockPosition().toShortString() + "]";
    }

}
