/*
 * Implements block-editing card actions for a server player, reading and writing corner state in
 * the card's CompoundTag through ShinyCartas and reporting results through ShinyEfectos. Corner
 * cards go through esquina. The first click stores E1 and the dimension; later clicks build a box
 * that is size-checked, checked at its corners with mayInteract, and outlined. The box is then
 * filled, excavated after a repeated confirmation click, or stored as a clone source and pasted on
 * the next click. Instant cards go through usar, which dispatches to the shelter, grove, harvester
 * and flattener routines around the player's block. Box and flattening writes use UPDATE_CLIENTS
 * and notify neighbours only after the whole pass, and each action returns true only when at least
 * one block changed.
 */
package com.lanromex.boostercraft.shiny;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Obras Shiny: cartas que alteran bloques del mundo. Dos formas de trabajo:
 *
 * <ul>
 *   <li><b>Por esquinas</b>: esquina 1 → esquina 2. Excavadora, Rellenadora y Clonadora
 *       comparten el mismo flujo.</li>
 *   <li><b>Instantánea</b>: Refugio, Bosquecillo, Aplanadora y Cosechadora.</li>
 * </ul>
 *
 * <p>Todo respeta la protección del mapa ({@code mayInteract}) y el modo del jugador: una
 * aventura nunca altera bloques. La clonadora no copia bloques con entidad, irrompibles ni
 * valiosos.
 */
public final class Obras {

    private Obras() {
    }

    // --- Estado de esquinas guardado en la carta (CompoundTag) ---
    private static final String E1 = "e1";          // primera esquina
    private static final String E2 = "e2";          // segunda esquina / confirmación de la excavadora
    private static final String DIM = "dim";        // dimensión de las esquinas
    /**
     * Stores an overworld game-time tick: the deadline until which repeating the same second
     * corner confirms the excavation.
     */
    private static final String CONFIRMAR_E2 = "confirmar_e2"; // ventana del doble clic excavador

    /**
     * Spans are counted inclusively, so corners at x=0 and x=32 give a span of 33 and are refused.
     */
    public static final int MAX_RELLENO = 32;       // arista máxima de la rellenadora (bloques)
    /**
     * Also bounds the clone source box, which is validated when its second corner is stored.
     */
    public static final int MAX_CAJA = 16;          // arista máxima de excavadora y clonadora
    /**
     * One block to clone: its offset from the source box's minimum corner and the state read
     * before any write.
     */
    private record Copia(BlockPos rel, BlockState estado) {
    }

    // ================================================================
    //  Esquinas (compartido por Excavadora, Rellenadora, Clonadora)
    // ================================================================

    /** Borra las esquinas marcadas o, si no hay ninguna, muestra la ayuda de la carta. */
    public static void ayudaEsquinas(ServerPlayer p, ItemStack carta, Shiny t) {
        // Only E1 decides the branch; clearing removes every corner key, so the next esquina call
        // starts a new box.
        CompoundTag d = ShinyCartas.datos(carta);
        if (d.contains(E1)) {
            d.remove(E1);
            d.remove(E2);
            d.remove(DIM);
            d.remove(CONFIRMAR_E2);
            ShinyCartas.guardar(carta, d);
            ShinyEfectos.info(p, "shiny.boostercraft.esquinas.borradas");
        } else {
            ShinyEfectos.info(p, "shiny.boostercraft." + t.id + ".ayuda");
        }
    }

    /**
     * Marca esquinas de la caja. La rellenadora marca el hueco junto a la cara pulsada y rellena
     * al marcar la segunda; la excavadora exige la misma segunda esquina dos veces seguidas; la
     * clonadora guarda la caja de origen y, con el siguiente clic, la copia junto a la cara pulsada.
     */
    public static boolean esquina(ServerPlayer p, ItemStack carta, Shiny t, BlockPos clic, Direction cara) {
        ServerLevel l = p.serverLevel();
        // Las aventuras no alteran el mapa.
        if (!p.mayBuild()) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.obra.aventura");
            return false;
        }
        CompoundTag d = ShinyCartas.datos(carta);
        String dim = l.dimension().location().toString();
        // Si apuntó a otra dimensión, las esquinas previas no cuentan.
        if (d.contains(DIM) && !d.getString(DIM).equals(dim)) {
            // DIM is left here and rewritten below, because e1 is read after these removals and
            // the click becomes a fresh first corner.
            d.remove(E1);
            d.remove(E2);
            d.remove(CONFIRMAR_E2);
        }
        // For the filler, clicking the top face of the block at (5,64,5) marks (5,65,5); other
        // cards mark the clicked block itself.
        BlockPos pos = t == Shiny.RELLENO ? clic.relative(cara) : clic; // se rellena el hueco del lado
        Optional<BlockPos> e1 = ShinyCartas.posicion(d, E1);
        Optional<BlockPos> e2 = ShinyCartas.posicion(d, E2);

        // First click of a box, or first after clearing or a dimension change: only records the
        // corner and returns false because nothing was built yet.
        if (e1.isEmpty()) {
            d.put(E1, NbtUtils.writeBlockPos(pos));
            d.putString(DIM, dim);
            ShinyCartas.guardar(carta, d);
            marcar(l, pos);
            ShinyEfectos.info(p, "shiny.boostercraft.esquinas.uno", pos.getX(), pos.getY(), pos.getZ());
            return false;
        }

        // A stored E2 for the cloner means the source box already passed the size and permission
        // checks. This click picks the destination, whose minimum corner is the cell beside the
        // clicked face. On failure the corners stay, so the player can try another spot.
        if (t == Shiny.CLONADOR && e2.isPresent()) {
            boolean hecho = clonar(p, l, BoundingBox.fromCorners(e1.get(), e2.get()), clic.relative(cara));
            if (hecho) {
                limpiar(carta, d);
            }
            return hecho;
        }

        // The box spans the stored first corner and this click; for the cloner and excavator this
        // click is a candidate second corner.
        BoundingBox caja = BoundingBox.fromCorners(e1.get(), pos);
        int max = t == Shiny.RELLENO ? MAX_RELLENO : MAX_CAJA;
        // Corners at x=0 and x=16 give getXSpan 17, which exceeds MAX_CAJA; the message reports
        // both the limit and the actual size.
        if (caja.getXSpan() > max || caja.getYSpan() > max || caja.getZSpan() > max) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.esquinas.grande", max, max, max,
                    caja.getXSpan(), caja.getYSpan(), caja.getZSpan());
            return false;
        }
        if (!protegida(p, l, caja)) { // toda la caja debe poder tocarla
            ShinyEfectos.fallo(p, "shiny.boostercraft.obra.protegido");
            return false;
        }
        // The outline is drawn only after both checks pass, so a refused box shows no particles.
        contorno(l, caja);

        switch (t) {
            case RELLENO -> {
                // Fills with the default state of the block set on the card; corners are cleared
                // only when something was placed, so a box with no air keeps them.
                boolean hecho = rellenar(p, l, caja, ShinyCartas.bloqueRelleno(carta).defaultBlockState());
                if (hecho) {
                    limpiar(carta, d);
                }
                return hecho;
            }
            case CLONADOR -> {
                // Stores the source's second corner; the next click on any block pastes it through
                // the branch above.
                d.put(E2, NbtUtils.writeBlockPos(pos));
                ShinyCartas.guardar(carta, d);
                ShinyEfectos.info(p, "shiny.boostercraft.clonador.origen",
                        caja.getXSpan(), caja.getYSpan(), caja.getZSpan());
                return false;
            }
            case EXCAVADORA -> {
                // Overworld time is a single clock regardless of the dimension the box is in.
                long ahora = p.server.overworld().getGameTime();
                // Confirmation needs the same second corner and a deadline that has not passed and
                // is not more than VENTANA ticks ahead. With the preview at tick 1000, the
                // deadline is 1000 + VENTANA. A repeat at exactly that tick still counts; one tick
                // later it does not.
                boolean repetida = e2.isPresent() && e2.get().equals(pos)
                        && d.getLong(CONFIRMAR_E2) >= ahora && d.getLong(CONFIRMAR_E2) - ahora <= ShinyEfectos.VENTANA;
                if (!repetida) {
                    // The preview count uses the same seQuita test as excavar, so it matches what
                    // would be removed if nothing changes meanwhile.
                    int n = 0;
                    for (BlockPos q : BlockPos.betweenClosed(caja.minX(), caja.minY(), caja.minZ(),
                            caja.maxX(), caja.maxY(), caja.maxZ())) {
                        if (seQuita(l, q)) {
                            n++;
                        }
                    }
                    // A new or different second corner, or a late repeat, restarts the window on
                    // this position.
                    d.put(E2, NbtUtils.writeBlockPos(pos));
                    d.putLong(CONFIRMAR_E2, ahora + ShinyEfectos.VENTANA);
                    ShinyCartas.guardar(carta, d);
                    p.sendSystemMessage(Component.literal("⚠ ")
                                    .append(Component.translatable("shiny.boostercraft.excavadora.confirmar", n))
                                    .withStyle(ChatFormatting.YELLOW));
                    p.playNotifySound(SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1.0f, 0.6f);
                    return false;
                }
                boolean hecho = excavar(p, l, caja);
                if (hecho) {
                    limpiar(carta, d);
                }
                return hecho;
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * Removes all corner keys, DIM included, after a completed operation.
     */
    private static void limpiar(ItemStack carta, CompoundTag d) {
        d.remove(E1);
        d.remove(E2);
        d.remove(DIM);
        d.remove(CONFIRMAR_E2);
        ShinyCartas.guardar(carta, d);
    }

    /** Las 8 esquinas de la caja deben estar dentro del mundo y ser alterables por el jugador. */
    private static boolean protegida(ServerPlayer p, ServerLevel l, BoundingBox caja) {
        // Only the eight corner positions are tested. On an axis one block wide, min and max
        // coincide and the same position is checked twice. Any corner outside world height fails
        // the whole box.
        for (int x : new int[]{caja.minX(), caja.maxX()}) {
            for (int y : new int[]{caja.minY(), caja.maxY()}) {
                for (int z : new int[]{caja.minZ(), caja.maxZ()}) {
                    BlockPos q = new BlockPos(x, y, z);
                    if (!l.isInWorldBounds(q) || !l.mayInteract(p, q)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Partículas y sonido al marcar una esquina. */
    private static void marcar(ServerLevel l, BlockPos q) {
        // Twenty END_ROD particles spread a quarter block around the block's centre. A null player
        // in playSound sends the sound to everyone nearby, the user included.
        l.sendParticles(ParticleTypes.END_ROD, q.getX() + 0.5, q.getY() + 0.5, q.getZ() + 0.5,
                20, 0.25, 0.25, 0.25, 0.01);
        l.playSound(null, q, SoundEvents.AMETHYST_BLOCK_HIT, SoundSource.PLAYERS, 1.0f, 1.4f);
    }

    /** Los 12 bordes de la caja en partículas (recorre las aristas, no el volumen). */
    private static void contorno(ServerLevel l, BoundingBox c) {
        // Edges run along the outer faces of the blocks, so the max coordinates get +1. Points
        // come every half block: a box 2 blocks long on X gives x0, x0+0.5 … x0+2, five points on
        // each of the four X-parallel edges.
        double x0 = c.minX(), y0 = c.minY(), z0 = c.minZ(), x1 = c.maxX() + 1, y1 = c.maxY() + 1, z1 = c.maxZ() + 1;
        for (double x = x0; x <= x1; x += 0.5) {
            for (double[] yz : new double[][]{{y0, z0}, {y1, z0}, {y0, z1}, {y1, z1}}) {
                l.sendParticles(ParticleTypes.END_ROD, x, yz[0], yz[1], 1, 0, 0, 0, 0);
            }
        }
        for (double y = y0; y <= y1; y += 0.5) {
            for (double[] xz : new double[][]{{x0, z0}, {x1, z0}, {x0, z1}, {x1, z1}}) {
                l.sendParticles(ParticleTypes.END_ROD, xz[0], y, xz[1], 1, 0, 0, 0, 0);
            }
        }
        for (double z = z0; z <= z1; z += 0.5) {
            for (double[] xy : new double[][]{{x0, y0}, {x1, y0}, {x0, y1}, {x1, y1}}) {
                l.sendParticles(ParticleTypes.END_ROD, xy[0], xy[1], z, 1, 0, 0, 0, 0);
            }
        }
    }

    /**
     * betweenClosed hands out one reused mutable position, so callers that keep a position copy it
     * with immutable().
     */
    private static Iterable<BlockPos> bloques(BoundingBox c) {
        return BlockPos.betweenClosed(c.minX(), c.minY(), c.minZ(), c.maxX(), c.maxY(), c.maxZ());
    }

    // --- Rellenadora: rellena los huecos (aire) con el bloque de la carta ---
    private static boolean rellenar(ServerPlayer p, ServerLevel l, BoundingBox caja, BlockState estado) {
        // Only air cells are filled; water, grass and other non-air blocks are left as they are.
        List<BlockPos> puestos = new ArrayList<>();
        for (BlockPos q : bloques(caja)) {
            if (l.getBlockState(q).isAir()) {
                l.setBlock(q, estado, Block.UPDATE_CLIENTS);   // los vecinos se avisan al final
                puestos.add(q.immutable());
            }
        }
        // Neighbour updates run only after the whole box is written, so placed blocks react to the
        // finished fill rather than to a half-filled box.
        for (BlockPos q : puestos) {
            l.blockUpdated(q, estado.getBlock());
        }
        // A box with no air reports failure, and esquina then keeps the corners.
        if (puestos.isEmpty()) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.relleno.nada");
            return false;
        }
        l.playSound(null, p.blockPosition(), estado.getSoundType().getPlaceSound(),
                SoundSource.BLOCKS, 1.0f, 0.8f);
        ShinyEfectos.info(p, "shiny.boostercraft.relleno.ok", puestos.size());
        return true;
    }

    /**
     * Removable means not air, no block entity and a non-negative destroy speed; unbreakable
     * blocks such as bedrock report a negative speed.
     */
    private static boolean seQuita(ServerLevel l, BlockPos q) {
        BlockState s = l.getBlockState(q);
        return !s.isAir() && !s.hasBlockEntity() && s.getDestroySpeed(l, q) >= 0;
    }

    // --- Excavadora: vacía la caja (sin bloques con entidad, sin irrompibles, sin soltar
    //     objetos) ---
    private static boolean excavar(ServerPlayer p, ServerLevel l, BoundingBox caja) {
        List<BlockPos> quitados = new ArrayList<>();
        for (BlockPos q : bloques(caja)) {
            if (seQuita(l, q)) {
                l.setBlock(q, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                quitados.add(q.immutable());
            }
        }
        // Neighbours are notified with AIR only after every removal, so they react to the finished
        // hole.
        for (BlockPos q : quitados) {
            l.blockUpdated(q, Blocks.AIR);
        }
        if (quitados.isEmpty()) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.excavadora.nada");
            return false;
        }
        // Particles spread a third of each span around the centre, so the explosion cloud widens
        // with the box.
        BlockPos centro = caja.getCenter();
        l.playSound(null, centro, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 1.0f, 1.2f);
        l.sendParticles(ParticleTypes.EXPLOSION, centro.getX() + 0.5, centro.getY() + 0.5, centro.getZ() + 0.5,
                6, caja.getXSpan() / 3.0, caja.getYSpan() / 3.0, caja.getZSpan() / 3.0, 0.0);
        ShinyEfectos.info(p, "shiny.boostercraft.excavadora.ok", quitados.size());
        return true;
    }

    /** ¿Bloque "valioso" que la clonadora se salta? */
    public static boolean valioso(BlockState s) {
        // Covers the beacon-base tag, every ore matched by esMena, raw ore blocks and a fixed list
        // of other blocks.
        return s.is(BlockTags.BEACON_BASE_BLOCKS) || esMena(s)
                || s.is(Blocks.RAW_IRON_BLOCK) || s.is(Blocks.RAW_GOLD_BLOCK)
                || s.is(Blocks.RAW_COPPER_BLOCK) || s.is(Blocks.DRAGON_EGG)
                || s.is(Blocks.BUDDING_AMETHYST) || s.is(Blocks.HEAVY_CORE)
                || s.is(Blocks.SPONGE) || s.is(Blocks.WET_SPONGE)
                || s.is(Blocks.LAPIS_BLOCK) || s.is(Blocks.REINFORCED_DEEPSLATE)
                || s.is(Blocks.GILDED_BLACKSTONE);
    }

    /**
     * Las casillas del destino que no son aire conservan su contenido original. La herramienta
     * no duplica recursos valiosos.
     */
    private static boolean clonar(ServerPlayer p, ServerLevel l, BoundingBox origen, BlockPos destino) {
        // Offsets are taken from the source's minimum corner, so the copy keeps its layout and
        // grows from destino toward positive X, Y and Z. For example, with source min (10,64,10),
        // a block at (12,65,10) has rel (2,1,0); with destino (20,70,5) it lands on (22,71,5).
        BlockPos min = new BlockPos(origen.minX(), origen.minY(), origen.minZ());
        BoundingBox cajaDestino = BoundingBox.fromCorners(destino,
                destino.offset(origen.getXSpan() - 1, origen.getYSpan() - 1, origen.getZSpan() - 1));
        // The destination box has the same spans as the source and must pass the same eight-corner
        // test.
        if (!protegida(p, l, cajaDestino)) { // nada se escribe en zonas ajenas
            ShinyEfectos.fallo(p, "shiny.boostercraft.obra.protegido");
            return false;
        }

        List<Copia> copias = new ArrayList<>();
        int saltados = 0;
        for (BlockPos q : bloques(origen)) { // fase 1: leer todo antes de escribir (origen=destino)
            BlockState s = l.getBlockState(q);
            if (s.isAir()) {
                continue;
            }
            if (s.hasBlockEntity() || s.getDestroySpeed(l, q) < 0 || valioso(s)) {
                saltados++; // bloques con entidad, irrompibles y valiosos no se duplican
            } else {
                copias.add(new Copia(q.subtract(min), s));
            }
        }
        List<BlockPos> puestos = new ArrayList<>();
        // A destination cell that is outside the world or occupied adds to saltados, so the
        // reported skip count mixes source exclusions with blocked cells.
        for (Copia c : copias) { // fase 2: solo se escribe sobre aire
            BlockPos q = destino.offset(c.rel());
            if (l.isInWorldBounds(q) && l.getBlockState(q).isAir()) {
                l.setBlock(q, c.estado(), Block.UPDATE_CLIENTS); // los vecinos se avisan al final
                puestos.add(q);
            } else {
                saltados++;
            }
        }
        for (BlockPos q : puestos) { // fase 3: actualizar vecinos al cerrar toda la copia
            l.blockUpdated(q, l.getBlockState(q).getBlock());
        }
        // When nothing was placed the corners remain on the card, so the player can paste
        // elsewhere.
        if (puestos.isEmpty()) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.clonador.nada");
            return false;
        }

        // Outlines the destination so the player sees where the copy landed.
        contorno(l, cajaDestino);
        l.playSound(null, destino, SoundEvents.ILLUSIONER_MIRROR_MOVE, SoundSource.BLOCKS, 1.0f, 1.0f);
        ShinyEfectos.info(p, "shiny.boostercraft.clonador.ok", puestos.size(), saltados);
        return true;
    }

    // ================================================================
    //  Instantáneas
    // ================================================================

    /** Entrada del despacho: devuelve si hubo obra. */
    public static boolean usar(ServerPlayer p, Shiny t, ItemStack carta) {
        if (!p.mayBuild()) { // un aventura no erige ni siembra nada en ningún lado
            ShinyEfectos.fallo(p, "shiny.boostercraft.obra.aventura");
            return false;
        }
        ServerLevel l = p.serverLevel();
        // Cards other than these four return false without any effect.
        return switch (t) {
            case REFUGIO -> refugio(p, l);
            case BOSQUE -> bosque(p, l);
            case COSECHA -> cosecha(p, l);
            case APLANADORA -> aplanar(p, l);
            default -> false;
        };
    }

    // --- Coloca un bloque respetando protección y reemplazabilidad ---
    private static boolean poner(ServerPlayer p, ServerLevel l, BlockPos q, BlockState s) {
        // Refuses positions outside the world, positions the player may not interact with, and
        // occupied cells that are not replaceable. It returns whether the block was written, which
        // callers use to count placements.
        if (!l.isInWorldBounds(q) || !l.mayInteract(p, q)) {
            return false;
        }
        if (!l.getBlockState(q).canBeReplaced()) {
            return false;
        }
        // UPDATE_ALL notifies neighbours immediately for each block, unlike the box writes.
        l.setBlock(q, s, Block.UPDATE_ALL);
        return true;
    }

    // --- Refugio: casita de 5×5 interiores, puerta en la pared frontal, cama, horno, mesa y
    //     antorchas. Solo se colocan bloques donde el hueco es reemplazable. ---
    private static boolean refugio(ServerPlayer p, ServerLevel l) {
        // The layout is relative to the player's block and facing: frente is the direction the
        // player looks, and lado is its clockwise neighbour.
        BlockPos c = p.blockPosition();
        Direction frente = p.getDirection();
        Direction atras = frente.getOpposite();
        Direction lado = frente.getClockWise();
        int puestos = 0;

        // Antes de construir: se retiran los estorbos reemplazables (hierba, nieve…) del
        // interior, tres bloques de alto.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos q = c.offset(dx, dy, dz);
                    BlockState s = l.getBlockState(q);
                    if (!s.isAir() && s.canBeReplaced() && l.mayInteract(p, q)) {
                        l.setBlock(q, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                    }
                }
            }
        }

        // Three blocks ahead is the middle of the front wall ring.
        BlockPos puerta = c.relative(frente, 3);
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                if (poner(p, l, c.offset(dx, -1, dz), Blocks.OAK_PLANKS.defaultBlockState())) {
                    puestos++; // suelo 7×7
                }
                if (poner(p, l, c.offset(dx, 3, dz), Blocks.SPRUCE_PLANKS.defaultBlockState())) {
                    puestos++; // techo 7×7
                }
                // Walls are the outer ring, where the larger of |dx| and |dz| equals 3; inner
                // cells only get floor and roof.
                if (Math.max(Math.abs(dx), Math.abs(dz)) != 3) {
                    continue;
                }
                boolean esquina = Math.abs(dx) == 3 && Math.abs(dz) == 3;
                // Each wall middle gets a glass pane at dy 1; in the door column dy 0 and 1 are
                // skipped, so only its top at dy 2 gets planks.
                boolean centro = dx == 0 || dz == 0; // el centro de cada pared
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos q = c.offset(dx, dy, dz);
                    // Comparing only X and Z leaves a two-high gap in the front wall, while the
                    // cell above it stays wall.
                    if (q.getX() == puerta.getX() && q.getZ() == puerta.getZ() && dy <= 1) {
                        continue; // hueco de la puerta (2 de alto)
                    }
                    BlockState s;
                    if (esquina) {
                        s = Blocks.OAK_LOG.defaultBlockState();
                    } else if (centro && dy == 1) {
                        s = Blocks.GLASS_PANE.defaultBlockState();
                    } else {
                        s = Blocks.OAK_PLANKS.defaultBlockState();
                    }
                    if (poner(p, l, q, s)) {
                        puestos++;
                    }
                }
            }
        }

        // Puerta en el centro de la pared frontal.
        BlockState puertaBaja = Blocks.OAK_DOOR.defaultBlockState()
                .setValue(DoorBlock.FACING, frente).setValue(DoorBlock.HALF, DoubleBlockHalf.LOWER);
        // The lower half is placed only when both cells are replaceable. Two placements are
        // counted once the lower half succeeds; the upper half's result is not checked.
        if (l.getBlockState(puerta).canBeReplaced() && l.getBlockState(puerta.above()).canBeReplaced()
                && poner(p, l, puerta, puertaBaja)) {
            poner(p, l, puerta.above(), puertaBaja.setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
            puestos += 2;
        }

        // Cama mirando al fondo (pies y cabecera deben estar libres).
        BlockPos pies = c.relative(atras, 1).relative(lado, 2);
        BlockPos cabeza = pies.relative(atras);
        if (l.getBlockState(pies).canBeReplaced() && l.getBlockState(cabeza).canBeReplaced()) {
            BlockState cama = Blocks.RED_BED.defaultBlockState().setValue(BedBlock.FACING, atras);
            if (poner(p, l, pies, cama.setValue(BedBlock.PART, BedPart.FOOT))) {
                poner(p, l, cabeza, cama.setValue(BedBlock.PART, BedPart.HEAD));
                puestos += 2;
            }
        }

        // The furnace sits two blocks behind the player and faces forward into the room.
        if (poner(p, l, c.relative(atras, 2),
                Blocks.FURNACE.defaultBlockState().setValue(FurnaceBlock.FACING, frente))) {
            puestos++;
        }
        // The crafting table goes front and to the counter-clockwise side; the two torches below
        // take opposite corners.
        if (poner(p, l, c.relative(frente, 2).relative(lado.getOpposite(), 2),
                Blocks.CRAFTING_TABLE.defaultBlockState())) {
            puestos++;
        }
        if (poner(p, l, c.relative(frente, 2).relative(lado, 2), Blocks.TORCH.defaultBlockState())) {
            puestos++;
        }
        if (poner(p, l, c.relative(atras, 2).relative(lado.getOpposite(), 2), Blocks.TORCH.defaultBlockState())) {
            puestos++;
        }

        // Zero means every target cell was protected, out of bounds or occupied by something not
        // replaceable.
        if (puestos == 0) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.refugio.nada");
            return false;
        }
        l.playSound(null, c, SoundEvents.WOOD_PLACE, SoundSource.BLOCKS, 1.0f, 0.8f);
        ShinyEfectos.info(p, "shiny.boostercraft.refugio.ok");
        return true;
    }

    // --- Bosquecillo: hasta 10 árboles (80 intentos) esparcidos alrededor, fuera de los pies del
    //     jugador, solo sobre tierra o nylium. ---
    private static final List<ResourceKey<ConfiguredFeature<?, ?>>> ARBOLES = List.of(
            TreeFeatures.OAK, TreeFeatures.BIRCH, TreeFeatures.SPRUCE, TreeFeatures.FANCY_OAK,
            TreeFeatures.CHERRY, TreeFeatures.JUNGLE_TREE_NO_VINE, TreeFeatures.ACACIA,
            TreeFeatures.DARK_OAK);

    /**
     * Tree features are looked up in the level's configured-feature registry; a key with no holder
     * just wastes the attempt.
     */
    private static boolean bosque(ServerPlayer p, ServerLevel l) {
        Registry<ConfiguredFeature<?, ?>> registro = l.registryAccess()
                .registryOrThrow(Registries.CONFIGURED_FEATURE);
        RandomSource r = p.getRandom();
        BlockPos c = p.blockPosition();
        int plantados = 0;
        // At most 80 random spots are tried, and planting stops at 10 trees, so the result ranges
        // from 0 to 10.
        for (int intento = 0; intento < 80 && plantados < 10; intento++) {
            // dx and dz fall in [-12, 12]; spots inside the 5×5 square centred on the player are
            // rejected.
            int dx = r.nextInt(25) - 12;
            int dz = r.nextInt(25) - 12;
            if (Math.abs(dx) <= 2 && Math.abs(dz) <= 2) {
                continue; // no sobre los pies
            }
            int x = c.getX() + dx, z = c.getZ() + dz;
            // With a ceiling, the top of the column is the roof, so ground is searched near the
            // player's height instead. Elsewhere MOTION_BLOCKING_NO_LEAVES gives the first cell
            // above the top solid non-leaf block, where the trunk starts.
            BlockPos q = l.dimensionType().hasCeiling()
                    ? sueloNether(l, x, c.getY(), z)
                    : new BlockPos(x, l.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            // Null means no ground was found in the searched range.
            if (q == null || !l.mayInteract(p, q)) {
                continue;
            }
            BlockState aqui = l.getBlockState(q), suelo = l.getBlockState(q.below());
            // The trunk cell must be replaceable and free of fluid, so nothing is planted in
            // water.
            if (!aqui.canBeReplaced() || !aqui.getFluidState().isEmpty()) {
                continue;
            }
            ResourceKey<ConfiguredFeature<?, ?>> clave;
            // Dirt-tagged ground gets a random tree from ARBOLES; crimson or warped nylium gets
            // the matching planted fungus.
            if (suelo.is(BlockTags.DIRT)) {
                clave = ARBOLES.get(r.nextInt(ARBOLES.size()));
            } else if (suelo.is(Blocks.CRIMSON_NYLIUM)) {
                clave = TreeFeatures.CRIMSON_FUNGUS_PLANTED;
            } else if (suelo.is(Blocks.WARPED_NYLIUM)) {
                clave = TreeFeatures.WARPED_FUNGUS_PLANTED;
            } else {
                continue; // cualquier otro suelo: no se planta
            }
            Optional<Holder.Reference<ConfiguredFeature<?, ?>>> arbol = registro.getHolder(clave);
            // place returns false when the feature cannot grow at that spot; the attempt then does
            // not count.
            if (arbol.isEmpty() || !arbol.get().value().place(l, l.getChunkSource().getGenerator(), r, q)) {
                continue;
            }
            plantados++;
            l.sendParticles(ParticleTypes.HAPPY_VILLAGER, q.getX() + 0.5, q.getY() + 1, q.getZ() + 0.5,
                    12, 0.5, 1.0, 0.5, 0.0);
        }
        if (plantados == 0) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.bosque.nada");
            return false;
        }
        ShinyEfectos.info(p, "shiny.boostercraft.bosque.ok", plantados);
        return true;
    }

    /** Columna de suelo en dimensiones con techo, buscada alrededor del Y del jugador. */
    private static BlockPos sueloNether(ServerLevel l, int x, int y, int z) {
        // Scans ten cells top down, from three above to six below the given Y, and returns the
        // highest air cell resting on a non-air block. With the player at Y 70 it checks 73 down
        // to 64 and returns null if none fits.
        for (int dy = 3; dy >= -6; dy--) {
            BlockPos q = new BlockPos(x, y + dy, z);
            if (l.getBlockState(q).isAir() && !l.getBlockState(q.below()).isAir()) {
                return q;
            }
        }
        return null;
    }

    // --- Cosechadora: madura todo lo sembrado cerca. Cultivos y verrugas pasan directamente a
    //     su edad máxima; el resto crece vía BonemealableBlock.performBonemeal. ---
    private static boolean cosecha(ServerPlayer p, ServerLevel l) {
        BlockPos c = p.blockPosition();
        RandomSource r = p.getRandom();
        int n = 0;
        // The box is 25×11×25, which is 6875 positions around the player; the reused mutable
        // position is copied before it is used.
        for (BlockPos q0 : BlockPos.betweenClosed(c.offset(-12, -5, -12), c.offset(12, 5, 12))) {
            BlockPos q = q0.immutable();
            if (!l.mayInteract(p, q)) {
                continue;
            }
            BlockState s = l.getBlockState(q);
            Block b = s.getBlock();
            boolean crecido = false;
            // Crops jump straight to their maximum age with UPDATE_CLIENTS, and no neighbour pass
            // follows.
            if (b instanceof CropBlock cultivo) {
                if (!cultivo.isMaxAge(s)) {
                    l.setBlock(q, cultivo.getStateForAge(cultivo.getMaxAge()), Block.UPDATE_CLIENTS);
                    crecido = true;
                }
            } else if (b instanceof NetherWartBlock) {
                // Nether wart's top age is 3.
                if (s.getValue(NetherWartBlock.AGE) < 3) {
                    l.setBlock(q, s.setValue(NetherWartBlock.AGE, 3), Block.UPDATE_CLIENTS);
                    crecido = true;
                }
            } else if (b instanceof StemBlock || b instanceof SweetBerryBushBlock
                    || b instanceof CocoaBlock || b instanceof PitcherCropBlock
                    || b instanceof SaplingBlock) { // brinzales, calabazas y sandías también
                // Each of these five classes implements BonemealableBlock, which the cast relies
                // on.
                BonemealableBlock bm = (BonemealableBlock) b;
                // Up to 12 bonemeal rounds run. The loop stops once the block changes type, as
                // when a sapling becomes a tree, or stops being a valid target, as with a fully
                // grown stem.
                for (int i = 0; i < 12; i++) {
                    BlockState actual = l.getBlockState(q);
                    if (actual.getBlock() != b || !bm.isValidBonemealTarget(l, q, actual)) {
                        break;
                    }
                    bm.performBonemeal(l, r, q, actual);
                    crecido = true;
                }
            }
            // n counts grown positions, not bonemeal rounds.
            if (crecido) {
                n++;
                l.sendParticles(ParticleTypes.HAPPY_VILLAGER, q.getX() + 0.5, q.getY() + 0.5, q.getZ() + 0.5,
                        4, 0.3, 0.3, 0.3, 0.0);
            }
        }
        if (n == 0) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.cosecha.nada");
            return false;
        }
        l.playSound(null, c, SoundEvents.BONE_MEAL_USE, SoundSource.BLOCKS, 1.0f, 1.0f);
        ShinyEfectos.info(p, "shiny.boostercraft.cosecha.ok", n);
        return true;
    }

    // --- Aplanadora: área 17×17 alrededor. Despeja desde los pies hasta 16 bloques arriba,
    //     pone superficie en la capa de debajo y rellena huecos y líquidos dos capas más abajo. ---
    private static boolean aplanar(ServerPlayer p, ServerLevel l) {
        BlockPos c = p.blockPosition();
        BlockState superficie, relleno;
        // Any dimension other than the Nether and the End gets grass over dirt.
        if (l.dimension() == Level.NETHER) {
            superficie = relleno = Blocks.NETHERRACK.defaultBlockState();
        } else if (l.dimension() == Level.END) {
            superficie = relleno = Blocks.END_STONE.defaultBlockState();
        } else {
            superficie = Blocks.GRASS_BLOCK.defaultBlockState();
            relleno = Blocks.DIRT.defaultBlockState();
        }
        List<BlockPos> cambiados = new ArrayList<>();
        // Covers 17×17 columns and 20 layers, from 16 above the feet down to 3 below, processed
        // top down.
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 8; dz++) {
                for (int dy = 16; dy >= -3; dy--) {
                    BlockPos q = c.offset(dx, dy, dz);
                    if (!l.isInWorldBounds(q) || !l.mayInteract(p, q)) {
                        continue;
                    }
                    BlockState s = l.getBlockState(q);
                    if (s.hasBlockEntity() || s.getDestroySpeed(l, q) < 0) {
                        continue; // nunca toca bloques con entidad ni irrompibles
                    }
                    BlockState nuevo = null;
                    if (dy >= 0) { // a la altura del jugador y encima: despejar
                        if (!s.isAir()) {
                            nuevo = Blocks.AIR.defaultBlockState();
                        }
                    } else if (dy == -1) { // capa de superficie
                        // The surface layer replaces air, replaceable plants and any fluid, but
                        // keeps solid ground as it is.
                        if (s.isAir() || s.canBeReplaced() || !s.getFluidState().isEmpty()) {
                            nuevo = superficie;
                        }
                    } else { // relleno bajo la superficie
                        // The two deeper layers fill only air and fluid and keep existing stone or
                        // dirt.
                        if (s.isAir() || !s.getFluidState().isEmpty()) {
                            nuevo = relleno;
                        }
                    }
                    if (nuevo != null) {
                        l.setBlock(q, nuevo, Block.UPDATE_CLIENTS);
                        cambiados.add(q);
                    }
                }
            }
        }
        // Neighbours are notified after the whole area is rewritten, with each cell's final block.
        for (BlockPos q : cambiados) {
            l.blockUpdated(q, l.getBlockState(q).getBlock());
        }
        if (cambiados.isEmpty()) {
            ShinyEfectos.fallo(p, "shiny.boostercraft.aplanadora.nada");
            return false;
        }
        l.playSound(null, c, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 1.0f, 0.7f);
        l.sendParticles(ParticleTypes.CLOUD, c.getX() + 0.5, c.getY() + 1, c.getZ() + 0.5,
                80, 5.0, 1.0, 5.0, 0.02);
        ShinyEfectos.info(p, "shiny.boostercraft.aplanadora.ok", cambiados.size());
        return true;
    }

    // ================================================================
    //  Cuarto seguro
    // ================================================================

    /**
     * Cuarto de 3×3 y dos de alto alrededor de {@code pies}, cerrado con suelo, paredes y techo
     * del bloque dado, con una antorcha. No toca bloques con entidad ni irrompibles; las menas
     * del interior se rompen soltando su botín.
     */
    public static void cuartoSeguro(ServerLevel l, BlockPos pies, Block piedra) {
        BlockState pared = piedra.defaultBlockState();
        // The shell is the 5×5×4 block around the room, from the floor at dy -1 to the roof at dy
        // 2, minus the 3×3×2 interior.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = -1; dy <= 2; dy++) {
                    boolean dentro = Math.abs(dx) <= 1 && Math.abs(dz) <= 1 && (dy == 0 || dy == 1);
                    if (dentro) {
                        continue;
                    }
                    BlockPos q = pies.offset(dx, dy, dz);
                    BlockState s = l.getBlockState(q);
                    if (s.hasBlockEntity() || s.getDestroySpeed(l, q) < 0) {
                        continue;
                    }
                    // Because && binds tighter than ||, the last clause means "neither a full
                    // collision box nor solid render". Solid stone stays, while air, fluids,
                    // replaceable plants and such partial blocks become wall.
                    if (s.isAir() || s.canBeReplaced() || !s.getFluidState().isEmpty()
                            || !s.isCollisionShapeFullBlock(l, q) && !s.isSolidRender(l, q)) {
                        l.setBlock(q, pared, Block.UPDATE_ALL);
                    }
                }
            }
        }
        // The interior is emptied, skipping block entities and unbreakable blocks, just like the
        // shell.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 0; dy <= 1; dy++) {
                    BlockPos q = pies.offset(dx, dy, dz);
                    BlockState s = l.getBlockState(q);
                    if (!s.isAir() && !s.hasBlockEntity() && !(s.getDestroySpeed(l, q) < 0)) {
                        // destroyBlock with true drops the ore's loot; other blocks are replaced
                        // by air with no drops.
                        if (esMena(s)) {
                            l.destroyBlock(q, true);
                        } else {
                            l.setBlock(q, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                        }
                    }
                }
            }
        }
        // The torch goes in an interior corner, which is normally air after clearing; a kept block
        // entity or unbreakable block there leaves the room without a torch.
        BlockPos antorcha = pies.offset(1, 0, 1);
        if (l.getBlockState(antorcha).isAir()) {
            l.setBlock(antorcha, Blocks.TORCH.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Ore tags plus nether quartz ore and ancient debris. valioso uses this test to keep ores out
     * of clones, and cuartoSeguro uses it to decide which blocks break with drops.
     */
    public static boolean esMena(BlockState s) {
        return s.is(BlockTags.COAL_ORES) || s.is(BlockTags.IRON_ORES)
                || s.is(BlockTags.GOLD_ORES) || s.is(BlockTags.DIAMOND_ORES)
                || s.is(BlockTags.EMERALD_ORES) || s.is(BlockTags.LAPIS_ORES)
                || s.is(BlockTags.REDSTONE_ORES) || s.is(BlockTags.COPPER_ORES)
                || s.is(Blocks.NETHER_QUARTZ_ORE) || s.is(Blocks.ANCIENT_DEBRIS);
    }
}
