/*
 * Takes a shiny card used from the hand and runs it through a handler chosen by the card's
 * category. Corner-placement cards are skipped, and risky cards need a second tap within a window
 * counted in overworld game ticks. Travel handlers build a list of candidate positions and pass it
 * to a recursive chain that waits for each candidate's chunk, asks a search function for a
 * standing spot, then tries the next candidate, falls back to a last resort or hands the card
 * back. Summons, rockets and boosts are scheduled through ShinyTiempo on the server clock, and the
 * boost, rocket and boss steps check the player again when they run. Timed and one-shot perks are
 * stored per player UUID in ShinyDatos and marked dirty after each write here; salvarAlMorir and
 * then restaurar carry the inventory across one death. Any exception thrown by a handler is logged
 * and shown to the player, and only a true result leads to the celebration effects and the log
 * line.
 */
package com.lanromex.boostercraft.shiny;

import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.item.CartaItem;
import com.lanromex.boostercraft.item.CartaShinyItem;
import com.lanromex.boostercraft.registry.BoosterItems;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.warden.AngerLevel;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * El motor de las Cartas Shiny: cada carta, su efecto. Las cartas de riesgo piden un segundo
 * toque de confirmación; los viajes esperan a que cargue el chunk destino antes de llevar al
 * jugador; las invocaciones programan sus efectos con el reloj del servidor.
 */
public final class ShinyEfectos {

    /**
     * The class only holds static members, so there is nothing to construct.
     */
    private ShinyEfectos() {
    }

    /**
     * Key in the card's own data that holds the overworld tick until which a second tap counts as
     * confirmation.
     */
    private static final String CONFIRMAR = "confirmar_hasta";
    /**
     * Ventana para confirmar una carta de riesgo: dos toques dentro de este plazo (5 segundos).
     */
    public static final int VENTANA = 100;

    // ── Entrada: toque en la mano ────────────────────────────────────────────────────────────

    /**
     * Intenta activar una carta a mano; devuelve `true` si el efecto se llevó a cabo.
     */
    public static boolean usar(ServerPlayer p, InteractionHand mano, ItemStack carta) {
        // A stack that is not a recognised shiny card gives null here, and the method returns
        // false without doing anything.
        Shiny t = ShinyCartas.tipo(carta);
        if (t == null) {
            return false;
        }
        // Cards with a corner count only help the player place their corners, so they never reach
        // the category handlers and are never reported as done.
        if (t.esquinas > 0) {
            Obras.ayudaEsquinas(p, carta, t);
            return false; // solo ayuda a colocar las esquinas
        }
        // On the first tap confirmado stores a deadline and shows the warning; the effect runs
        // only when a later tap arrives inside that window.
        if (t.confirmar && !confirmado(p, carta)) {
            return false; // 1er toque de riesgo: solo el aviso
        }
        boolean hecho;
        try {
            // This switch expression over the enum has no default branch, so it must have a case
            // for every category; a new category will not compile until a branch is added here.
            hecho = switch (t.categoria) {
                case VIAJE -> viaje(p, t);
                case EFECTO -> efecto(p, t);
                case OBRA -> Obras.usar(p, t, carta);
                case INVOCACION -> invocacion(p, t);
                case ESPECIAL -> especial(p, mano, t, carta);
            };
        } catch (Exception e) {
            // Un fallo de una carta no tumba el juego: se registra y se avisa.
            Constants.LOG.error("BoosterCraft: fallo al usar la carta shiny {}", t.id, e);
            // The player sees a generic error and the method returns false, as if the effect had
            // not happened.
            fallo(p, "shiny.boostercraft.error");
            return false;
        }
        // For asynchronous journeys, hecho is already true while the destination is still loading,
        // so the celebration plays at the starting point before the player moves.
        if (hecho) {
            celebrar(p, t);
            Constants.LOG.info("{} usa la carta shiny {}", p.getName().getString(), t.id);
        }
        return hecho;
    }

    /**
     * El segundo toque confirma; el primero solo avisa y abre la ventana.
     */
    static boolean confirmado(ServerPlayer p, ItemStack carta) {
        // Overworld time is used so the window is measured on one clock whatever dimension the
        // player is in.
        long ahora = p.server.overworld().getGameTime();
        // The deadline lives in the card's own data, so each card stack has its own confirmation
        // window, and ShinyCartas.guardar has to write the tag back after every change.
        CompoundTag d = ShinyCartas.datos(carta);
        long hasta = d.getLong(CONFIRMAR);
        // contains is needed because getLong gives 0 for a missing key. Example: a first tap at
        // tick 1000 stores 1100, and a tap at 1050 passes because 1050 ≤ 1100 and 1100 − 1050 = 50
        // ≤ 100. A tap at 1101 fails and re-arms the window to 1201, and any deadline more than
        // VENTANA ticks ahead is also rejected.
        if (d.contains(CONFIRMAR) && ahora <= hasta && hasta - ahora <= VENTANA) {
            // The deadline is cleared once it is used, so a third tap starts the warning cycle
            // again instead of firing a second time.
            d.remove(CONFIRMAR);
            ShinyCartas.guardar(carta, d);
            return true;
        }
        // Reached on a first tap, on an expired window or on a deadline that is out of range: the
        // window opens again from now.
        d.putLong(CONFIRMAR, ahora + VENTANA);
        ShinyCartas.guardar(carta, d);
        MutableComponent aviso = ShinyCartas.aviso(carta);
        // Cards with no warning text of their own fall back to the generic warning key.
        if (aviso == null) {
            aviso = Component.translatable("shiny.boostercraft.aviso.generico");
        }
        p.sendSystemMessage(Component.literal("⚠ ").append(aviso).withStyle(ChatFormatting.RED));
        p.sendSystemMessage(Component.translatable("shiny.boostercraft.confirmar",
                ShinyCartas.nombre(carta)).withStyle(ChatFormatting.YELLOW));
        // A low-pitched bell, heard only by this player, goes with the warning.
        p.playNotifySound(SoundEvents.NOTE_BLOCK_BELL.value(), SoundSource.PLAYERS, 1.0F, 0.6F);
        return false;
    }

    /**
     * Informational chat line: a star prefix and the translated key with its arguments, all in the
     * light blue used for every success message in this class.
     */
    static void info(ServerPlayer p, String clave, Object... args) {
        p.sendSystemMessage(Component.literal("✦ ").append(Component.translatable(clave, args))
                .withColor(0xB8F4FF));
    }

    /**
     * Failure report: red translated text plus the villager "no" sound, played only to this
     * player.
     */
    static void fallo(ServerPlayer p, String clave, Object... args) {
        p.sendSystemMessage(Component.translatable(clave, args).withStyle(ChatFormatting.RED));
        p.playNotifySound(SoundEvents.VILLAGER_NO, SoundSource.PLAYERS, 0.8F, 1.0F);
    }

    /**
     * Passing true to displayClientMessage shows the text in the action bar above the hotbar
     * rather than in chat.
     */
    static void barra(ServerPlayer p, String clave, Object... args) {
        p.displayClientMessage(Component.translatable(clave, args), true);
    }

    /**
     * Particles and sounds are played at the player's position through the level. The null player
     * argument means everyone in range hears the sounds, including the user.
     */
    private static void celebrar(ServerPlayer p, Shiny t) {
        ServerLevel l = p.serverLevel();
        l.sendParticles(ParticleTypes.END_ROD, p.getX(), p.getY() + 1.0, p.getZ(), 30, 0.5, 0.8, 0.5, 0.08);
        l.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, p.getX(), p.getY() + 1.0, p.getZ(), 20, 0.4, 0.6, 0.4, 0.2);
        l.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.2F, 1.3F);
        l.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 0.6F, 1.6F);
    }

    /**
     * Nombre legible de una dimensión: las vanilla con su traducción; cualquier otra por su
     * clave.
     */
    public static MutableComponent nombreDimension(ResourceKey<Level> dim) {
        // The three vanilla keys are compared by reference because they are shared constants.
        // Example: the_nether gives the key shiny.boostercraft.dim.the_nether, while a modded
        // dimension is shown literally as its full namespace:path.
        if (dim == Level.OVERWORLD || dim == Level.NETHER || dim == Level.END) {
            return Component.translatable("shiny.boostercraft.dim." + dim.location().getPath());
        }
        return Component.literal(dim.location().toString());
    }

    /**
     * Reads the player's current dimension and block position, so it must run after the teleport
     * to report the arrival point.
     */
    private static void llegada(ServerPlayer p) {
        info(p, "shiny.boostercraft.viaje.llegada", nombreDimension(p.level().dimension()),
                p.getBlockX(), p.getBlockY(), p.getBlockZ());
        p.sendSystemMessage(Component.translatable("shiny.boostercraft.viaje.vuelta")
                .withStyle(ChatFormatting.GRAY));
    }

    // ── VIAJES: la cadena asíncrona ──────────────────────────────────────────────────────────

    /**
     * Prueba los sitios candidatos uno a uno, cada uno cuando su chunk ha cargado; si ninguno
     * da lugar, `ultimoRecurso` o, si tampoco hay, se devuelve la carta.
     */
    private static void viajarA(ServerPlayer p, Shiny t, ServerLevel destino,
                                List<BlockPos> sitios,
                                BiFunction<Integer, BlockPos, BlockPos> buscar,
                                Supplier<BlockPos> ultimoRecurso,
                                BiConsumer<Integer, BlockPos> alLlegar) {
        // The "preparing" notice goes to the action bar, and then the chain starts with the first
        // candidate, index 0.
        barra(p, "shiny.boostercraft.viaje.preparando");
        probar(p, t, destino, sitios, 0, buscar, ultimoRecurso, alLlegar);
    }

    private static void probar(ServerPlayer p, Shiny t, ServerLevel destino,
                               List<BlockPos> sitios, int i,
                               BiFunction<Integer, BlockPos, BlockPos> buscar,
                               Supplier<BlockPos> ultimoRecurso,
                               BiConsumer<Integer, BlockPos> alLlegar) {
        // Every candidate failed or its chunk did not load; what is left is the last resort or
        // returning the card.
        if (i >= sitios.size()) {
            // If the player logged out or died during the loading, the chain stops quietly and no
            // card is returned.
            if (!sigue(p)) {
                return;
            }
            // The last-resort spot is reported to alLlegar with index −1 because it matches no
            // entry in sitios.
            BlockPos pies = ultimoRecurso == null ? null : ultimoRecurso.get();
            if (pies != null) {
                llegar(p, destino, pies, -1, alLlegar);
            } else {
                fallo(p, "shiny.boostercraft.viaje.devuelta");
                // A fresh card of the same type is created and given back, not the stack that was
                // used. Players with infinite materials get nothing back.
                if (!p.hasInfiniteMaterials()) {
                    dar(p, ShinyCartas.crear(t, p.getRandom()));
                }
            }
            return;
        }
        BlockPos sitio = sitios.get(i);
        // Block coordinates become chunk coordinates with an arithmetic shift, which rounds toward
        // negative infinity: x = −17 gives chunk −2, and x = 31 gives chunk 1.
        ShinyTiempo.cuandoCargue(destino, sitio.getX() >> 4, sitio.getZ() >> 4, cargado -> {
            // The callback can run many ticks later, so the player's state is checked again before
            // any teleport.
            if (!sigue(p)) {
                return;
            }
            // If the chunk did not load, the search is skipped and the candidate counts as a miss.
            BlockPos pies = cargado ? buscar.apply(i, sitio) : null;
            if (pies != null) {
                llegar(p, destino, pies, i, alLlegar);
            } else {
                // Recursion happens inside the callback, so the next chunk is requested only after
                // this one has resolved; a journey never has more than one pending load.
                probar(p, t, destino, sitios, i + 1, buscar, ultimoRecurso, alLlegar);
            }
        });
    }

    /** ¿Sigue conectado y vivo el jugador mientras carga el destino? */
    private static boolean sigue(ServerPlayer p) {
        // Checked both before a teleport and before each rocket boost. A player who dies or logs
        // out while waiting is left alone.
        return !p.hasDisconnected() && p.isAlive();
    }

    /**
     * The return point is saved before moving, so it records where the player came from; swapping
     * the two calls would save the destination instead.
     */
    private static void llegar(ServerPlayer p, ServerLevel destino, BlockPos pies, int i,
                               BiConsumer<Integer, BlockPos> alLlegar) {
        Viajes.guardarVuelta(p);
        Viajes.llevar(p, destino, pies);
        if (alLlegar != null) {
            // alLlegar runs after the teleport but before the arrival message, so any effects it
            // adds are already on the player when the message is shown.
            alLlegar.accept(i, pies);
        }
        llegada(p);
    }

    /**
     * Returns true once a journey has started. Journeys that wait on chunks are still running at
     * that point, and their success or card refund is reported later by the chain.
     */
    private static boolean viaje(ServerPlayer p, Shiny t) {
        ServerLevel l = p.serverLevel();
        MinecraftServer s = p.server;
        RandomSource r = p.getRandom();
        switch (t) {
            case BILLETE_VUELTA -> {
                if (!Viajes.volver(p)) {
                    fallo(p, "shiny.boostercraft.billete_vuelta.sin");
                    return false;
                }
                info(p, "shiny.boostercraft.billete_vuelta.ok");
            }
            case SALTO_LEJANO -> {
                // The jump lands in a ring around the player: 3000–10000 blocks in the overworld,
                // 600–2000 in the Nether and 1500–5000 in the End. Five candidates are drawn from
                // that ring.
                int min = 3000;
                int max = 10000;
                if (l.dimension() == Level.NETHER) {
                    min = 600;
                    max = 2000;
                } else if (l.dimension() == Level.END) {
                    min = 1500;
                    max = 5000;
                }
                List<BlockPos> sitios = Viajes.candidatosLejos(l, p.getBlockX(), p.getBlockZ(), min, max, r, 5);
                if (sitios.isEmpty()) {
                    fallo(p, "shiny.boostercraft.viaje.sin_sitio");
                    return false;
                }
                // No last resort is given here, so if none of the five candidates yields a
                // standing spot, the card is returned.
                viajarA(p, t, l, sitios, (i, sitio) -> Viajes.buscarEnChunk(l, sitio.getX(), sitio.getZ()), null, null);
            }
            case PORTAL_BOLSILLO -> {
                // Overworld <-> Nether con la regla vanilla de las coordenadas (x8). Del End,
                // al overworld.
                double x = p.getX();
                double z = p.getZ();
                ServerLevel destino;
                // The vanilla 8:1 rule applies: overworld x = 800 becomes Nether x = 100, and
                // Nether x = 100 becomes overworld x = 800. From the End or any other dimension,
                // the coordinates are kept and the destination is the overworld.
                if (l.dimension() == Level.OVERWORLD) {
                    destino = s.getLevel(Level.NETHER);
                    x /= 8.0;
                    z /= 8.0;
                } else if (l.dimension() == Level.NETHER) {
                    destino = s.overworld();
                    x *= 8.0;
                    z *= 8.0;
                } else {
                    destino = s.overworld();
                }
                if (destino == null) {
                    fallo(p, "shiny.boostercraft.viaje.sin_dimension");
                    return false;
                }
                // An effectively final copy is needed because the search and fallback lambdas
                // capture the destination.
                ServerLevel dst = destino;
                // Clamping to the world border keeps a scaled-up Nether coordinate inside the
                // overworld. The Y of 64 is only nominal, since the searches use x and z.
                BlockPos objetivo = dst.getWorldBorder().clampToBounds(x, 64.0, z);
                viajarA(p, t, dst, List.of(objetivo),
                        (i, sitio) -> Viajes.buscarCerca(dst, sitio.getX(), sitio.getZ()), () -> {
                            // In a dimension with a ceiling, a platform is built at y 70;
                            // elsewhere the fallback looks for a water surface at the same column.
                            if (dst.dimensionType().hasCeiling()) {
                                return Viajes.plataforma(dst, new BlockPos(
                                        objetivo.getX(), 70, objetivo.getZ()));
                            } else {
                                return Viajes.superficieAgua(dst, objetivo.getX(), objetivo.getZ());
                            }
                        }, null);
            }
            case VIAJE_END -> {
                ServerLevel end = s.getLevel(Level.END);
                if (end == null) {
                    fallo(p, "shiny.boostercraft.viaje.sin_dimension");
                    return false;
                }
                // Primero la ciudad del End más cercana a un punto al azar de las islas
                // exteriores; después, otros sitios lejos del centro.
                double ang = r.nextDouble() * Math.PI * 2.0;
                // nextInt(1700) gives 0–1699, so the random point lies 1300–2999 blocks from the
                // End origin, out among the outer islands.
                int dist = 1300 + r.nextInt(1700);
                // The casts truncate toward zero, so the point can be up to one block closer to
                // the origin than the exact polar value.
                BlockPos centro = new BlockPos((int) (Math.cos(ang) * dist), 64,
                        (int) (Math.sin(ang) * dist));
                List<BlockPos> sitios = new ArrayList<>();
                Optional<HolderSet<Structure>> ciudades = estructuras(end,
                        List.of(BuiltinStructures.END_CITY));
                // If the end-city structure is not in the registry, the list simply starts with
                // the ring candidates.
                if (ciudades.isPresent()) {
                    // The nearest end city is searched around the random point with a radius of
                    // 12, and already-known structures are not skipped. A found city becomes the
                    // first candidate.
                    Pair<BlockPos, Holder<Structure>> res =
                            end.getChunkSource().getGenerator().findNearestMapStructure(
                                    end, ciudades.get(), centro, 12, false);
                    if (res != null) {
                        sitios.add(res.getFirst());
                    }
                }
                // Four more candidates 1100–3000 blocks from the End origin act as backups behind
                // the city.
                sitios.addAll(Viajes.candidatosLejos(end, 0, 0, 1100, 3000, r, 4));
                // If nothing works, a platform is built at (100, 50, 0) in the End, so this card
                // never hands itself back for lack of a spot.
                viajarA(p, t, end, sitios,
                        (i, sitio) -> Viajes.buscarCerca(end, sitio.getX(), sitio.getZ()),
                        () -> Viajes.plataforma(end, new BlockPos(100, 50, 0)), null);
            }
            case EXPLORADOR -> {
                return explorar(p, t, l, r);
            }
            case A_CASA -> {
                // Asks the player object for the respawn transition it would use, without any
                // follow-up action. When no respawn position is set or its block is missing, the
                // player is sent to the spawn the transition gives and keeps their current yaw.
                DimensionTransition dt = p.findRespawnPositionAndUseSpawnBlock(true, DimensionTransition.DO_NOTHING);
                boolean alSpawn = p.getRespawnPosition() == null || dt.missingRespawnBlock();
                // Unlike the chained journeys, this one teleports at once, so the return point is
                // saved right here before the move.
                Viajes.guardarVuelta(p);
                Viajes.llevar(p, dt.newLevel(), dt.pos().x, dt.pos().y, dt.pos().z,
                        alSpawn ? p.getYRot() : dt.yRot(), p.getXRot());
                info(p, alSpawn ? "shiny.boostercraft.a_casa.spawn" : "shiny.boostercraft.a_casa.ok");
                p.sendSystemMessage(Component.translatable("shiny.boostercraft.viaje.vuelta")
                        .withStyle(ChatFormatting.GRAY));
            }
            case DONDE_MORISTE -> {
                // Empty when the player has no recorded death, and the card then fails without
                // being used.
                Optional<GlobalPos> muerte = p.getLastDeathLocation();
                if (muerte.isEmpty()) {
                    fallo(p, "shiny.boostercraft.donde_moriste.nunca");
                    return false;
                }
                // The recorded dimension may not exist on this server, and that case is reported
                // as a missing dimension.
                ServerLevel dl = s.getLevel(muerte.get().dimension());
                if (dl == null) {
                    fallo(p, "shiny.boostercraft.viaje.sin_dimension");
                    return false;
                }
                // Only one candidate, the death position, so a miss means the card is returned.
                viajarA(p, t, dl, List.of(muerte.get().pos()), (i, sitio) -> {
                    // Primero un hueco seguro junto a la posición exacta y, si no, el hueco
                    // seguro más cercano en esa columna.
                    BlockPos q = cercaEn3D(dl, sitio, 6);
                    return q != null ? q : Viajes.buscarCerca(dl, sitio.getX(), sitio.getZ());
                }, null, null);
            }
            case CON_UN_AMIGO -> {
                // Junto a otro jugador vivo elegido al azar.
                List<ServerPlayer> otros = new ArrayList<>();
                // The user, dead players and spectators are excluded, so the target is always a
                // living player in the world.
                for (ServerPlayer o : s.getPlayerList().getPlayers()) {
                    if (o != p && o.isAlive() && !o.isSpectator()) {
                        otros.add(o);
                    }
                }
                if (otros.isEmpty()) {
                    fallo(p, "shiny.boostercraft.con_un_amigo.nadie");
                    return false;
                }
                // Each eligible player is equally likely to be chosen.
                ServerPlayer amigo = otros.get(r.nextInt(otros.size()));
                Viajes.guardarVuelta(p);
                // The player is moved onto the friend's exact coordinates at once, with no chunk
                // wait, and keeps their own view direction.
                Viajes.llevar(p, amigo.serverLevel(), amigo.getX(), amigo.getY(), amigo.getZ(),
                        p.getYRot(), p.getXRot());
                info(p, "shiny.boostercraft.con_un_amigo.ok", amigo.getDisplayName());
                p.sendSystemMessage(Component.translatable("shiny.boostercraft.viaje.vuelta")
                        .withStyle(ChatFormatting.GRAY));
                amigo.sendSystemMessage(Component.literal("✦ ")
                        .append(Component.translatable("shiny.boostercraft.con_un_amigo.llega", p.getDisplayName()))
                        .withColor(0xB8F4FF));
            }
            case ATAJO_DIAMANTES -> {
                // The End has no deep ore level, so the card refuses there.
                if (l.dimension() == Level.END) {
                    fallo(p, "shiny.boostercraft.atajo_diamantes.end");
                    return false;
                }
                // The feet go to y 15 in the Nether and −58 elsewhere, but never less than 6 above
                // the bottom of the world. Example: a dimension whose minimum build height is 0
                // gives max(−58, 6) = 6.
                int y = l.dimension() == Level.NETHER ? 15 : -58;
                y = Math.max(y, l.getMinBuildHeight() + 6);
                BlockPos pies = new BlockPos(p.getBlockX(), y, p.getBlockZ());
                // Refused when the player may not change blocks at the target, because a room is
                // about to be carved there.
                if (!l.mayInteract(p, pies)) {
                    fallo(p, "shiny.boostercraft.obra.protegido");
                    return false;
                }
                // The safe room is built before the teleport, using blackstone in the Nether and
                // cobbled deepslate elsewhere, so the player arrives in open space.
                Obras.cuartoSeguro(l, pies,
                        l.dimension() == Level.NETHER ? Blocks.BLACKSTONE : Blocks.COBBLED_DEEPSLATE);
                Viajes.guardarVuelta(p);
                Viajes.llevar(p, l, pies);
                // Night vision lasts 3600 ticks, three minutes, to light the dark room.
                p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 3600, 0));
                info(p, "shiny.boostercraft.atajo_diamantes.ok", y);
                p.sendSystemMessage(Component.translatable("shiny.boostercraft.viaje.vuelta")
                        .withStyle(ChatFormatting.GRAY));
            }
            case COHETE -> {
                // A mounted player is dismounted first, so the velocity packets move the player
                // instead of being lost while riding.
                if (p.isPassenger()) {
                    p.stopRiding();
                }
                // Slow falling for 1200 ticks (one minute) covers the fall after the last boost.
                p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 1200, 0));
                // Boosts happen at ticks 0, 6 and 12; each scheduled one checks the player again
                // through sigue.
                impulso(p);
                // Tres impulsos espaciados, con caída lenta para el descenso.
                ShinyTiempo.luego(s, 6, () -> impulso(p));
                ShinyTiempo.luego(s, 12, () -> impulso(p));
                l.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.FIREWORK_ROCKET_LAUNCH,
                        SoundSource.PLAYERS, 2.0F, 0.8F);
                l.sendParticles(ParticleTypes.FIREWORK, p.getX(), p.getY(), p.getZ(), 60, 0.3, 0.2, 0.3, 0.15);
                l.sendParticles(ParticleTypes.CLOUD, p.getX(), p.getY(), p.getZ(), 30, 0.6, 0.1, 0.6, 0.05);
                info(p, "shiny.boostercraft.cohete.ok");
            }
            // A travel-category card with no branch here does nothing and reports false.
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Lanza al jugador hacia arriba. El impulso se manda al cliente en el paquete de
     * movimiento.
     */
    private static void impulso(ServerPlayer p) {
        if (!sigue(p)) {
            return;
        }
        // Fall distance is reset on every boost, so height already gained does not count toward
        // fall damage.
        p.resetFallDistance();
        // Player movement is handled by the client, so the upward speed of 3.9 is sent straight to
        // the client in a motion packet.
        p.connection.send(new ClientboundSetEntityMotionPacket(p.getId(), new Vec3(0.0, 3.9, 0.0)));
        p.serverLevel().sendParticles(ParticleTypes.FIREWORK, p.getX(), p.getY(), p.getZ(),
                25, 0.2, 0.1, 0.2, 0.08);
    }

    /** El hueco seguro más cercano a un punto 3D (para volver al lugar exacto donde moriste). */
    private static BlockPos cercaEn3D(ServerLevel l, BlockPos centro, int radio) {
        // getChunk loads the chunk right away, so the block checks below read real terrain.
        l.getChunk(centro.getX() >> 4, centro.getZ() >> 4);
        // Y is clamped between one above the world bottom and three below the top. Example: an
        // overworld death at y −100, with bottom −64, gives y0 = −63.
        int y0 = Math.max(l.getMinBuildHeight() + 1, Math.min(centro.getY(), l.getMaxBuildHeight() - 3));
        BlockPos c = new BlockPos(centro.getX(), y0, centro.getZ());
        List<BlockPos> lista = new ArrayList<>();
        // With radius 6 this covers (2·6+1)³ = 2197 positions around the clamped centre.
        for (BlockPos q : BlockPos.betweenClosed(
                c.offset(-radio, -radio, -radio), c.offset(radio, radio, radio))) {
            // betweenClosed reuses one mutable position while iterating, so each entry must be
            // made immutable before it is stored.
            lista.add(q.immutable());
        }
        // Sorting by squared distance means the first safe hit is the nearest one; List.sort is
        // stable, so ties keep the scan order.
        lista.sort((a, b) -> Double.compare(a.distSqr(c), b.distSqr(c)));
        for (BlockPos q : lista) {
            if (Viajes.esSeguro(l, q)) {
                return q;
            }
        }
        // A null result tells the caller to fall back to the column search.
        return null;
    }

    /** Un destino del Explorador: id (para su traducción) y estructuras posibles. */
    private record Destino(String id, List<ResourceKey<Structure>> claves) {
    }

    /**
     * Keys missing from the structure registry are skipped. An empty list gives Optional.empty
     * rather than an empty holder set, so callers can skip the search entirely.
     */
    private static Optional<HolderSet<Structure>> estructuras(ServerLevel l, List<ResourceKey<Structure>> claves) {
        Registry<Structure> registro = l.registryAccess().registryOrThrow(Registries.STRUCTURE);
        List<Holder<Structure>> lista = new ArrayList<>();
        for (ResourceKey<Structure> k : claves) {
            registro.getHolder(k).ifPresent(lista::add);
        }
        return lista.isEmpty() ? Optional.empty() : Optional.of(HolderSet.direct(lista));
    }

    /**
     * El Explorador: lleva a la estructura más cercana de uno de tres tipos elegidos al azar
     * entre los de la dimensión actual.
     */
    private static boolean explorar(ServerPlayer p, Shiny t, ServerLevel l, RandomSource r) {
        // The pool depends on the dimension: two Nether types, one End type, and ten types for the
        // overworld or any other dimension.
        List<Destino> opciones = new ArrayList<>();
        if (l.dimension() == Level.NETHER) {
            opciones.add(new Destino("fortaleza", List.of(BuiltinStructures.FORTRESS)));
            opciones.add(new Destino("bastion", List.of(BuiltinStructures.BASTION_REMNANT)));
        } else if (l.dimension() == Level.END) {
            opciones.add(new Destino("ciudad_end", List.of(BuiltinStructures.END_CITY)));
        } else {
            opciones.add(new Destino("aldea", List.of(BuiltinStructures.VILLAGE_PLAINS,
                    BuiltinStructures.VILLAGE_DESERT, BuiltinStructures.VILLAGE_SAVANNA,
                    BuiltinStructures.VILLAGE_SNOWY, BuiltinStructures.VILLAGE_TAIGA)));
            opciones.add(new Destino("piramide", List.of(BuiltinStructures.DESERT_PYRAMID)));
            opciones.add(new Destino("templo_selva", List.of(BuiltinStructures.JUNGLE_TEMPLE)));
            opciones.add(new Destino("mansion", List.of(BuiltinStructures.WOODLAND_MANSION)));
            opciones.add(new Destino("monumento", List.of(BuiltinStructures.OCEAN_MONUMENT)));
            opciones.add(new Destino("ciudad_antigua", List.of(BuiltinStructures.ANCIENT_CITY)));
            opciones.add(new Destino("camaras_desafio", List.of(BuiltinStructures.TRIAL_CHAMBERS)));
            opciones.add(new Destino("puesto_saqueadores", List.of(BuiltinStructures.PILLAGER_OUTPOST)));
            opciones.add(new Destino("cabana_bruja", List.of(BuiltinStructures.SWAMP_HUT)));
            opciones.add(new Destino("iglu", List.of(BuiltinStructures.IGLOO)));
        }
        // Tres destinos al azar; solo cuentan los que de verdad se encuentran en este mundo.
        Collections.shuffle(opciones, new Random(r.nextLong()));
        List<BlockPos> sitios = new ArrayList<>();
        List<Destino> tipos = new ArrayList<>();
        // At most three types are searched; the Nether has only two and the End only one, hence
        // the min.
        for (Destino d : opciones.subList(0, Math.min(3, opciones.size()))) {
            Optional<HolderSet<Structure>> set = estructuras(l, d.claves());
            if (set.isEmpty()) {
                continue;
            }
            // Each chosen type is searched from the player's block position with a radius of 50,
            // without skipping known structures.
            Pair<BlockPos, Holder<Structure>> res = l.getChunkSource().getGenerator().findNearestMapStructure(
                    l, set.get(), p.blockPosition(), 50, false);
            // sitios and tipos are filled together, so the index the chain passes to the callbacks
            // points to the same Destino in tipos.
            if (res != null) {
                sitios.add(res.getFirst());
                tipos.add(d);
            }
        }
        if (sitios.isEmpty()) {
            fallo(p, "shiny.boostercraft.explorador.nada");
            return false;
        }
        // The search and arrival callbacks receive the candidate index, which is how the monument
        // cases are recognised.
        viajarA(p, t, l, sitios, (i, sitio) -> {
            BlockPos q = Viajes.buscarCerca(l, sitio.getX(), sitio.getZ());
            // Monuments sit under water, where no dry spot may exist, so the water surface above
            // them is accepted instead.
            if (q == null && tipos.get(i).id().equals("monumento")) {
                q = Viajes.superficieAgua(l, sitio.getX(), sitio.getZ());
            }
            return q;
        }, null, (i, pies) -> {
            // Breathing and night vision for 6000 ticks (five minutes) are given only when the
            // monument landing spot is not a safe dry one.
            if (tipos.get(i).id().equals("monumento") && !Viajes.esSeguro(l, pies)) {
                p.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 6000, 0));
                p.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 6000, 0));
            }
            info(p, "shiny.boostercraft.explorador.ok",
                    Component.translatable("estructura.boostercraft." + tipos.get(i).id()));
        });
        return true;
    }

    // ── Efectos rápidos ──────────────────────────────────────────────────────────────────────

    private static void dar(ServerPlayer p, Holder<MobEffect> efecto, int ticks, int nivel) {
        // The amplifier counts from zero, so nivel 1 means level II.
        p.addEffect(new MobEffectInstance(efecto, ticks, nivel));
    }

    private static boolean efecto(ServerPlayer p, Shiny t) {
        ShinyDatos datos = ShinyDatos.de(p.server);
        long ahora = p.server.overworld().getGameTime();
        switch (t) {
            case MODO_MINERO -> {
                // 6000 ticks is five minutes of Haste II with night vision.
                dar(p, MobEffects.DIG_SPEED, 6000, 1);
                dar(p, MobEffects.NIGHT_VISION, 6000, 0);
            }
            case MODO_TANQUE -> {
                dar(p, MobEffects.DAMAGE_RESISTANCE, 3600, 1);
                dar(p, MobEffects.ABSORPTION, 3600, 2);
            }
            case MODO_VELOCISTA -> {
                dar(p, MobEffects.MOVEMENT_SPEED, 3600, 2);
                dar(p, MobEffects.JUMP, 3600, 1);
            }
            case MODO_PEZ -> {
                dar(p, MobEffects.WATER_BREATHING, 12000, 0);
                dar(p, MobEffects.DOLPHINS_GRACE, 6000, 0);
                dar(p, MobEffects.NIGHT_VISION, 12000, 0);
            }
            case MODO_FANTASMA -> {
                dar(p, MobEffects.INVISIBILITY, 6000, 0);
                dar(p, MobEffects.NIGHT_VISION, 6000, 0);
            }
            case IGNIFUGO -> dar(p, MobEffects.FIRE_RESISTANCE, 12000, 0);
            case BERSERKER -> {
                dar(p, MobEffects.DAMAGE_BOOST, 1800, 2);
                dar(p, MobEffects.MOVEMENT_SPEED, 1800, 1);
                // The stored tick is the end of the berserker window, the same 1800 ticks as its
                // two effects.
                datos.de(p.getUUID()).putLong(ShinyDatos.HAMBRE, ahora + 1800L);
                datos.setDirty();
            }
            case INMORTAL -> {
                dar(p, MobEffects.DAMAGE_RESISTANCE, 600, 4); // nivel V: inmune a casi todo
                dar(p, MobEffects.FIRE_RESISTANCE, 600, 0);
                dar(p, MobEffects.REGENERATION, 600, 1);
            }
            case ALAS -> {
                // Acumulable: el nuevo plazo se suma al que quede.
                CompoundTag d = datos.de(p.getUUID());
                // Flight time adds up: when 12000 is stored and now is 10000, the new end is
                // 15600; an expired or missing value (getLong gives 0) starts from now, giving now
                // + 3600.
                long desde = Math.max(ahora, d.getLong(ShinyDatos.ALAS));
                d.putLong(ShinyDatos.ALAS, desde + 3600L);
                datos.setDirty();
                // onUpdateAbilities sends the new mayfly flag to the client, which is what lets
                // the player start flying.
                p.getAbilities().mayfly = true;
                p.onUpdateAbilities();
            }
            case HEROE -> {
                // Hero of the Village V and Luck II, each for 12000 ticks (ten minutes).
                dar(p, MobEffects.HERO_OF_THE_VILLAGE, 12000, 4);
                dar(p, MobEffects.LUCK, 12000, 1);
            }
            default -> {
                return false;
            }
        }
        // Every effect card shares this message, built from the card's id followed by .ok.
        info(p, "shiny.boostercraft." + t.id + ".ok");
        return true;
    }

    // ── INVOCACIONES ─────────────────────────────────────────────────────────────────────────

    /** Un hueco seguro para una invocación, alrededor del jugador; su sitio si no cabe. */
    static BlockPos sitioCerca(ServerLevel l, BlockPos centro, int dist, RandomSource r, int alto) {
        // Tries 16 random angles at the given distance. For each angle it scans seven feet heights
        // from three above to four below the centre and returns the first safe spot with alto
        // clear blocks. If all fail it returns the centre itself, even if that spot is not clear.
        for (int i = 0; i < 16; i++) {
            double ang = r.nextDouble() * Math.PI * 2.0;
            // Rounding gives the nearest column: at angle 0 with dist 2, the candidate is (x + 2,
            // z).
            int x = centro.getX() + (int) Math.round(Math.cos(ang) * dist);
            int z = centro.getZ() + (int) Math.round(Math.sin(ang) * dist);
            for (int dy = 3; dy >= -4; dy--) {
                BlockPos q = new BlockPos(x, centro.getY() + dy, z);
                if (Viajes.esSeguro(l, q) && libre(l, q, alto)) {
                    return q;
                }
            }
        }
        return centro;
    }

    /**
     * Checks alto blocks from the feet upward; any block with a collision shape counts as blocked,
     * while grass or air are free.
     */
    private static boolean libre(ServerLevel l, BlockPos pies, int alto) {
        for (int i = 0; i < alto; i++) {
            if (!l.getBlockState(pies.above(i)).getCollisionShape(l, pies.above(i)).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Attributes are null-checked because getAttribute returns null for attributes the entity
     * lacks.
     */
    private static void base(AttributeInstance a, double valor) {
        if (a != null) {
            a.setBaseValue(valor);
        }
    }

    private static boolean invocacion(ServerPlayer p, Shiny t) {
        ServerLevel l = p.serverLevel();
        RandomSource r = p.getRandom();
        MinecraftServer s = p.server;
        switch (t) {
            case MONTURA -> {
                // A height of 3 is asked for so the horse fits at the chosen spot.
                BlockPos pos = sitioCerca(l, p.blockPosition(), 2, r, 3);
                Horse h = EntityType.HORSE.spawn(l, pos, MobSpawnType.MOB_SUMMONED);
                if (h == null) {
                    fallo(p, "shiny.boostercraft.invocacion.no");
                    return false;
                }
                h.setTamed(true);
                h.setOwnerUUID(p.getUUID());
                h.equipSaddle(new ItemStack(Items.SADDLE), null);
                h.setBodyArmorItem(new ItemStack(Items.DIAMOND_HORSE_ARMOR));
                // The base speed becomes 0.225 × 1.5 = 0.3375.
                base(h.getAttribute(Attributes.MOVEMENT_SPEED), 0.225 * 1.5);
                base(h.getAttribute(Attributes.JUMP_STRENGTH), 1.0);
                // Maximum health is raised before setHealth, because health is capped at the
                // current maximum, so 30 would be cut down if set first.
                base(h.getAttribute(Attributes.MAX_HEALTH), 30.0);
                h.setHealth(30.0F);
                // Persistence keeps the summoned mount from despawning.
                h.setPersistenceRequired();
            }
            case MASCOTA -> {
                List<EntityType<? extends TamableAnimal>> tipos = List.of(
                        EntityType.WOLF, EntityType.CAT, EntityType.PARROT);
                // Wolf, cat and parrot are equally likely.
                EntityType<? extends TamableAnimal> tipo = tipos.get(r.nextInt(tipos.size()));
                BlockPos pos = sitioCerca(l, p.blockPosition(), 2, r, 1);
                TamableAnimal a = tipo.spawn(l, pos, MobSpawnType.MOB_SUMMONED);
                if (a == null) {
                    fallo(p, "shiny.boostercraft.invocacion.no");
                    return false;
                }
                // tame sets the player as owner.
                a.tame(p);
                a.setPersistenceRequired();
                info(p, "shiny.boostercraft.mascota.ok", a.getType().getDescription());
                // Returns directly because it already sent its own message naming the animal type,
                // so the generic .ok message at the end is skipped.
                return true;
            }
            case GUARDAESPALDAS -> {
                BlockPos pos = sitioCerca(l, p.blockPosition(), 3, r, 3);
                IronGolem g = EntityType.IRON_GOLEM.spawn(l, pos, MobSpawnType.MOB_SUMMONED);
                if (g == null) {
                    fallo(p, "shiny.boostercraft.invocacion.no");
                    return false;
                }
                // Marked as player-created, the flag vanilla sets on golems built by players.
                g.setPlayerCreated(true);
            }
            case ALDEANO -> {
                // Profesión real, nivel 5 y ofertas generadas con los datos del juego; si no
                // se puede, no se invoca y se avisa.
                if (!aldeanoMaestro(p, l, r)) {
                    fallo(p, "shiny.boostercraft.invocacion.no");
                    return false;
                }
                return true;
            }
            case THOR -> {
                // Looks up to 64 blocks along the player's view, with fluids not stopping the ray.
                HitResult hit = p.pick(64.0, 1.0F, false);
                // pick returns a BlockHitResult even on a miss, so the hit type must be checked
                // too.
                if (!(hit instanceof BlockHitResult bh) || hit.getType() != HitResult.Type.BLOCK) {
                    fallo(p, "shiny.boostercraft.thor.mira");
                    return false;
                }
                BlockPos objetivo = bh.getBlockPos().above();
                // A squared distance under 36 means the target is within 6 blocks of the player,
                // too close for the strikes.
                if (objetivo.distToCenterSqr(p.position()) < 36.0) {
                    fallo(p, "shiny.boostercraft.thor.cerca");
                    return false;
                }
                // Tres rayos seguidos sobre el bloque al que se mira.
                for (int i = 0; i < 3; i++) {
                    // Strikes happen at ticks 0, 8 and 16 on the block above the one looked at;
                    // objetivo is effectively final, so every lambda shares it.
                    ShinyTiempo.luego(s, i * 8, () -> rayo(l, objetivo, p));
                }
            }
            case JEFE -> {
                // Hostile bosses cannot live in Peaceful, so the card refuses there.
                if (l.getDifficulty() == Difficulty.PEACEFUL) {
                    fallo(p, "shiny.boostercraft.jefe.pacifico");
                    return false;
                }
                // The elder guardian, choice 2, is possible only when the player is in water or
                // bubbles; otherwise it is wither or warden with equal chance.
                int cual = p.isInWaterOrBubble() ? r.nextInt(3) : r.nextInt(2);
                // This name is used only for the announcement; jefe receives cual and must use the
                // same numbering.
                String nombre = switch (cual) {
                    case 0 -> "wither";
                    case 1 -> "warden";
                    default -> "elder_guardian";
                };
                // Anuncio a todo el servidor, cuenta atrás y, al final, el jefe.
                s.getPlayerList().broadcastSystemMessage(Component.literal("☠ ")
                        .append(Component.translatable("shiny.boostercraft.jefe.anuncio", p.getDisplayName(),
                                Component.translatable("entity.minecraft." + nombre)))
                        .withStyle(ChatFormatting.DARK_RED), false);
                l.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.WITHER_AMBIENT,
                        SoundSource.HOSTILE, 1.0F, 0.5F);
                // queda is copied for the lambda: the countdown shows 4, 3, 2, 1 at ticks 20, 40,
                // 60 and 80, and the boss comes at tick 100.
                for (int i = 1; i <= 4; i++) {
                    int queda = 5 - i;
                    ShinyTiempo.luego(s, i * 20, () -> barra(p, "shiny.boostercraft.jefe.cuenta", queda));
                }
                ShinyTiempo.luego(s, 100, () -> jefe(p, cual));
            }
            case FIESTA -> {
                // 30 cohetes, uno cada 4 ticks, y una gramola con un disco al azar.
                for (int i = 0; i < 30; i++) {
                    // Rockets launch at ticks 0, 4, …, 116, about six seconds in all.
                    ShinyTiempo.luego(s, i * 4, () -> cohete(p));
                }
                // The jukebox is placed at once; a null result changes only the message.
                BlockPos gramola = gramola(p, l, r);
                info(p, gramola != null ? "shiny.boostercraft.fiesta.ok"
                        : "shiny.boostercraft.fiesta.sin_gramola");
                return true;
            }
            default -> {
                return false;
            }
        }
        info(p, "shiny.boostercraft." + t.id + ".ok");
        return true;
    }

    private static void rayo(ServerLevel l, BlockPos pos, ServerPlayer causa) {
        // create can return null, and then that strike is skipped.
        LightningBolt rayo = EntityType.LIGHTNING_BOLT.create(l);
        if (rayo != null) {
            rayo.moveTo(Vec3.atBottomCenterOf(pos));
            // setCause credits the strike to the player.
            rayo.setCause(causa);
            l.addFreshEntity(rayo);
        }
    }

    /** El jefe anunciado aparece junto al jugador, si este sigue vivo. */
    private static void jefe(ServerPlayer p, int cual) {
        // Checked 100 ticks after the card was used, because the player may have left or died
        // during the countdown.
        if (p.isRemoved() || !p.isAlive()) {
            return; // el jugador se fue o murió durante la cuenta atrás
        }
        ServerLevel l = p.serverLevel();
        RandomSource r = p.getRandom();
        switch (cual) {
            case 0 -> {
                // The wither is created and positioned by hand rather than spawned, so it can face
                // the player.
                WitherBoss w = EntityType.WITHER.create(l);
                if (w == null) {
                    return;
                }
                BlockPos pos = sitioCerca(l, p.blockPosition(), 8, r, 4);
                // Placed one block above the chosen spot, turned 180° from the player's yaw.
                w.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, p.getYRot() + 180.0F, 0.0F);
                // makeInvulnerable starts the wither's invulnerable spawn phase, as when it is
                // built from blocks.
                w.makeInvulnerable();
                l.addFreshEntity(w);
                l.globalLevelEvent(1023, pos, 0); // sonido global de aparición del Wither
            }
            case 1 -> {
                // The warden gets a three-block-high clear spot seven blocks away and is spawned
                // as triggered.
                BlockPos pos = sitioCerca(l, p.blockPosition(), 7, r, 3);
                Warden w = EntityType.WARDEN.spawn(l, pos, MobSpawnType.TRIGGERED);
                if (w != null) {
                    // Anger starts 20 above the minimum for ANGRY, so the warden targets the
                    // player right after appearing.
                    w.increaseAngerAt(p, AngerLevel.ANGRY.getMinimumAnger() + 20, false);
                }
            }
            default -> {
                // The elder guardian appears six blocks away in a random horizontal direction; no
                // safety search is made, since this choice happens only when the player is in
                // water.
                BlockPos pos = p.blockPosition().relative(Direction.Plane.HORIZONTAL.getRandomDirection(r), 6);
                EntityType.ELDER_GUARDIAN.spawn(l, pos, MobSpawnType.MOB_SUMMONED);
            }
        }
        // The action-bar message closes the countdown.
        barra(p, "shiny.boostercraft.jefe.ya");
    }

    /**
     * Un cohete con forma y colores al azar, lanzado a unos bloques del jugador.
     */
    private static void cohete(ServerPlayer p) {
        // Scheduled rockets check that the player still exists, because the player may log out
        // during the show.
        if (p.isRemoved()) {
            return;
        }
        ServerLevel l = p.serverLevel();
        RandomSource r = p.getRandom();
        DyeColor[] colores = DyeColor.values();
        FireworkExplosion.Shape[] formas = FireworkExplosion.Shape.values();
        // The shape index is limited to the first five shapes. The primary has two random colours
        // and the fade one, and trail and twinkle are random.
        FireworkExplosion ex = new FireworkExplosion(
                formas[r.nextInt(Math.min(5, formas.length))],
                IntList.of(colores[r.nextInt(colores.length)].getFireworkColor(),
                        colores[r.nextInt(colores.length)].getFireworkColor()),
                IntList.of(colores[r.nextInt(colores.length)].getFireworkColor()),
                r.nextBoolean(),  // estela
                r.nextBoolean()); // centelleo
        ItemStack cohete = new ItemStack(Items.FIREWORK_ROCKET);
        // The flight value is 1 or 2, with one explosion.
        cohete.set(DataComponents.FIREWORKS, new Fireworks(1 + r.nextInt(2), List.of(ex)));
        double ang = r.nextDouble() * Math.PI * 2.0;
        // Launched 3–8 blocks from the player at a random angle and half a block above the feet.
        double d = 3.0 + r.nextDouble() * 5.0;
        FireworkRocketEntity e = new FireworkRocketEntity(l, p.getX() + Math.cos(ang) * d,
                p.getY() + 0.5, p.getZ() + Math.sin(ang) * d, cohete);
        l.addFreshEntity(e);
    }

    /** Coloca una gramola cerca con un disco al azar; `null` si no hay sitio. */
    private static BlockPos gramola(ServerPlayer p, ServerLevel l, RandomSource r) {
        // Each disc item gets a fresh stack, and one of them is picked later.
        List<ItemStack> discos = new ArrayList<>();
        for (Item item : List.of(Items.MUSIC_DISC_CAT, Items.MUSIC_DISC_BLOCKS, Items.MUSIC_DISC_CHIRP,
                Items.MUSIC_DISC_FAR, Items.MUSIC_DISC_MALL, Items.MUSIC_DISC_STAL,
                Items.MUSIC_DISC_STRAD, Items.MUSIC_DISC_WAIT, Items.MUSIC_DISC_PIGSTEP,
                Items.MUSIC_DISC_OTHERSIDE, Items.MUSIC_DISC_CREATOR, Items.MUSIC_DISC_RELIC,
                Items.MUSIC_DISC_PRECIPICE, Items.MUSIC_DISC_CREATOR_MUSIC_BOX)) {
            discos.add(new ItemStack(item));
        }
        BlockPos base = p.blockPosition();
        // Search order: distance 1 to 3, then each horizontal direction, then feet level before
        // one block down, so up to 24 spots are tried and the nearest valid one wins.
        for (int radio = 1; radio <= 3; radio++) {
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                for (int dy = 0; dy >= -1; dy--) {
                    BlockPos q = base.relative(dir, radio).above(dy);
                    BlockState aqui = l.getBlockState(q);
                    // The spot must be replaceable and hold no fluid, must stand on a block with a
                    // sturdy top face, and must be a place the player may change.
                    if (aqui.canBeReplaced() && aqui.getFluidState().isEmpty()
                            && l.getBlockState(q.below()).isFaceSturdy(l, q.below(), Direction.UP)
                            && l.mayInteract(p, q)) {
                        // UPDATE_ALL updates the neighbours and sends the change to clients.
                        l.setBlock(q, Blocks.JUKEBOX.defaultBlockState(), Block.UPDATE_ALL);
                        // The disc is set only if the placed block really has a jukebox block
                        // entity.
                        if (l.getBlockEntity(q) instanceof JukeboxBlockEntity j) {
                            j.setTheItem(discos.get(r.nextInt(discos.size())));
                        }
                        return q;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Un aldeano maestro: profesión real, nivel 5 y ofertas de cada nivel generadas con las
     * tablas del propio juego (las experimentales si el rebalanceo de comercio está activo).
     */
    private static boolean aldeanoMaestro(ServerPlayer p, ServerLevel l, RandomSource r) {
        // Only professions with an entry in the vanilla trade table qualify, with NONE and NITWIT
        // left out.
        List<VillagerProfession> oficios = new ArrayList<>();
        for (VillagerProfession candidato : BuiltInRegistries.VILLAGER_PROFESSION) {
            if (candidato != VillagerProfession.NONE && candidato != VillagerProfession.NITWIT
                    && VillagerTrades.TRADES.containsKey(candidato)) {
                oficios.add(candidato);
            }
        }
        if (oficios.isEmpty()) {
            return false;
        }
        VillagerProfession oficio = oficios.get(r.nextInt(oficios.size()));
        // Two clear blocks are enough room for a villager.
        BlockPos pos = sitioCerca(l, p.blockPosition(), 2, r, 2);
        Villager v = EntityType.VILLAGER.spawn(l, pos, MobSpawnType.MOB_SUMMONED);
        if (v == null) {
            return false;
        }
        // The villager's look matches the biome at its spawn spot.
        VillagerType tipo = VillagerType.byBiome(l.getBiome(pos));
        // Starting at level 1 means the first getOffers call builds the level-1 trades of the
        // chosen profession.
        v.setVillagerData(v.getVillagerData().setType(tipo)
                .setProfession(oficio).setLevel(1));
        MerchantOffers ofertas = v.getOffers();
        // Hasta dos ofertas al azar de cada nivel, del 2 al 5.
        Int2ObjectMap<VillagerTrades.ItemListing[]> tabla;
        // The experimental table is used only when the trade-rebalance feature is on and the
        // profession has an entry there; otherwise the standard table is used.
        if (l.enabledFeatures().contains(FeatureFlags.TRADE_REBALANCE)
                && VillagerTrades.EXPERIMENTAL_TRADES.get(oficio) != null) {
            tabla = VillagerTrades.EXPERIMENTAL_TRADES.get(oficio);
        } else {
            tabla = VillagerTrades.TRADES.get(oficio);
        }
        for (int nivel = 2; nivel <= 5; nivel++) {
            // The level is raised step by step, so the villager holds each level while that
            // level's offers are drawn.
            v.setVillagerData(v.getVillagerData().setLevel(nivel));
            VillagerTrades.ItemListing[] lista = tabla == null ? null : tabla.get(nivel);
            if (lista == null) {
                continue;
            }
            List<VillagerTrades.ItemListing> mezcla = new ArrayList<>(List.of(lista));
            // Shuffling with a seed from the player's RandomSource gives a random pick of listings
            // per level.
            Collections.shuffle(mezcla, new Random(r.nextLong()));
            int puestas = 0;
            for (VillagerTrades.ItemListing listado : mezcla) {
                // At most two offers per level; listings that return null are skipped and do not
                // count.
                if (puestas >= 2) {
                    break;
                }
                MerchantOffer o = listado.getOffer(v, r);
                if (o != null) {
                    ofertas.add(o);
                    puestas++;
                }
            }
        }
        // Experience is set to the minimum for level 5, so the progress shown matches the maximum
        // level.
        v.setVillagerXp(VillagerData.getMinXpPerLevel(5));
        v.setPersistenceRequired();
        info(p, "shiny.boostercraft.aldeano.ok",
                Component.translatable("entity.minecraft.villager."
                        + BuiltInRegistries.VILLAGER_PROFESSION.getKey(oficio).getPath()));
        return true;
    }

    // ── Especiales ───────────────────────────────────────────────────────────────────────────

    private static InteractionHand otra(InteractionHand mano) {
        // Gives the hand not holding the card, which is where the target item is expected.
        return mano == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    /**
     * Mete un ítem en el inventario o, si no cabe, lo suelta junto al jugador.
     */
    static void dar(ServerPlayer p, ItemStack objeto) {
        // Empty stacks are ignored. placeItemBackInInventory stores the stack and drops whatever
        // does not fit next to the player.
        if (!objeto.isEmpty()) {
            p.getInventory().placeItemBackInInventory(objeto);
        }
    }

    private static boolean especial(ServerPlayer p, InteractionHand mano, Shiny t, ItemStack carta) {
        ShinyDatos datos = ShinyDatos.de(p.server);
        long ahora = p.server.overworld().getGameTime();
        RegistryAccess.Frozen registros = p.server.registryAccess();
        switch (t) {
            case REPARACION -> {
                int n = 0;
                // The loop covers every inventory slot, armour and offhand included.
                for (int i = 0; i < p.getInventory().getContainerSize(); i++) {
                    ItemStack s = p.getInventory().getItem(i);
                    if (s.isDamageableItem() && s.isDamaged()) {
                        // Damage 0 means fully repaired; n counts repaired stacks, not items.
                        s.setDamageValue(0);
                        n++;
                    }
                }
                if (n == 0) {
                    fallo(p, "shiny.boostercraft.reparacion.nada");
                    return false;
                }
                info(p, "shiny.boostercraft.reparacion.ok", n);
            }
            case ENCANTAMIENTO -> {
                // Encanta un objeto de la otra mano como una mesa de encantamientos a nivel 30;
                // de una pila se encanta solo uno.
                InteractionHand om = otra(mano);
                ItemStack obj = p.getItemInHand(om);
                // Enchantability is checked on a one-item copy, so a stack such as books is judged
                // per item.
                if (obj.isEmpty() || !obj.copyWithCount(1).isEnchantable()) {
                    fallo(p, "shiny.boostercraft.encantamiento.nada");
                    return false;
                }
                // Only enchantments tagged as available at the enchanting table are offered, as at
                // a real table.
                Optional<HolderSet.Named<Enchantment>> tag = registros.registryOrThrow(Registries.ENCHANTMENT)
                        .getTag(EnchantmentTags.IN_ENCHANTING_TABLE);
                ItemStack uno = obj.copyWithCount(1);
                // Vanilla turns a book into an enchanted book here, so the result can be a
                // different item from the input.
                ItemStack res = EnchantmentHelper.enchantItem(p.getRandom(), uno, 30, registros, tag);
                // Enchanted books keep their enchantments in STORED_ENCHANTMENTS, and everything
                // else keeps them in ENCHANTMENTS.
                ItemEnchantments enc = res.getOrDefault(res.is(Items.ENCHANTED_BOOK)
                        ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS,
                        ItemEnchantments.EMPTY);
                if (enc.isEmpty()) {
                    fallo(p, "shiny.boostercraft.encantamiento.nada");
                    return false;
                }
                // From a stack only one item is enchanted: the stack shrinks by one and the result
                // goes to the inventory. A single item is replaced in the hand.
                if (obj.getCount() > 1) {
                    obj.shrink(1);
                    dar(p, res.copy());
                } else {
                    p.setItemInHand(om, res);
                }
                info(p, "shiny.boostercraft.encantamiento.ok", res.getHoverName());
            }
            case BENDICION -> {
                // Thirty levels are added on top of the current level.
                p.giveExperienceLevels(30);
                info(p, "shiny.boostercraft.bendicion.ok");
            }
            case SEGUNDA_VIDA -> {
                // A second life is either held or waiting to restore, and while it is pending a
                // new one cannot be bought.
                if (datos.tiene(p.getUUID(), ShinyDatos.SEGUNDA_VIDA) || datos.tiene(p.getUUID(), ShinyDatos.RESTAURAR)) {
                    fallo(p, "shiny.boostercraft.segunda_vida.ya");
                    return false;
                }
                datos.de(p.getUUID()).putBoolean(ShinyDatos.SEGUNDA_VIDA, true);
                datos.setDirty();
                info(p, "shiny.boostercraft.segunda_vida.ok");
                // With keepInventory on, salvarAlMorir never uses the second life, so the player
                // is told the card changes nothing.
                if (p.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
                    p.sendSystemMessage(Component.translatable("shiny.boostercraft.segunda_vida.keep")
                            .withStyle(ChatFormatting.GRAY));
                }
            }
            case IMAN -> {
                CompoundTag d = datos.de(p.getUUID());
                // Works like the wings: 2400 ticks (two minutes) are added to any time still left.
                long desde = Math.max(ahora, d.getLong(ShinyDatos.IMAN));
                d.putLong(ShinyDatos.IMAN, desde + 2400L);
                datos.setDirty();
                info(p, "shiny.boostercraft.iman.ok");
            }
            case TRES_SOBRES -> {
                // One booster pack is given for each edition value.
                for (Edicion e : Edicion.values()) {
                    dar(p, new ItemStack(BoosterItems.sobre(e)));
                }
                info(p, "shiny.boostercraft.tres_sobres.ok");
            }
            case DUPLICADOR -> {
                // Se duplica lo que haya en la otra mano.
                ItemStack obj = p.getItemInHand(otra(mano));
                if (obj.isEmpty()) {
                    fallo(p, "shiny.boostercraft.duplicador.nada");
                    return false;
                }
                // Las shinys y los contenedores con cosas dentro no se duplican.
                if (!duplicable(obj)) {
                    fallo(p, "shiny.boostercraft.duplicador.no");
                    return false;
                }
                ItemStack copia = obj.copy(); // mismo ítem, componentes y todo
                Component nombre = copia.getHoverName();
                // The name and count are read before handing over, because the stack passed to dar
                // may be emptied as it is stored.
                int cuantos = copia.getCount();
                dar(p, copia);
                info(p, "shiny.boostercraft.duplicador.ok", nombre, cuantos);
            }
            case CAMBIO_TIEMPO -> {
                // The card's variant decides the change: dia, noche, tormenta, or anything else
                // for clear sky.
                String v = ShinyCartas.variante(carta);
                ServerLevel ow = p.server.overworld();
                switch (v) {
                    case "noche", "dia" -> {
                        // Day is set to 1000 and night to 13000 within the 24000-tick day.
                        long objetivo = v.equals("dia") ? 1000L : 13000L;
                        long tiempo = ow.getDayTime(); // la hora del overworld manda
                        // Example for "dia" at time 50000: 50000 − 2000 + 1000 = 49000, which is
                        // not ahead, so it becomes 73000. For "noche" at the same time, 61000 is
                        // already ahead and is used.
                        long nuevo = tiempo - Math.floorMod(tiempo, 24000L) + objetivo;
                        if (nuevo <= tiempo) {
                            nuevo += 24000L; // siempre hacia delante
                        }
                        // All levels get the same time, so they stay in step with the overworld.
                        for (ServerLevel lv : p.server.getAllLevels()) {
                            lv.setDayTime(nuevo);
                        }
                    }
                    // Thunder with rain for 6000 ticks: zero clear time, then rain and thunder on.
                    case "tormenta" -> ow.setWeatherParameters(0, 6000, true, true);
                    // 24000 ticks of clear weather, with rain and thunder off.
                    default -> ow.setWeatherParameters(24000, 0, false, false); // sol
                }
                // Vale para todo el servidor: se anuncia a todos.
                p.server.getPlayerList().broadcastSystemMessage(Component.literal("✦ ")
                        .append(Component.translatable("shiny.boostercraft.cambio_tiempo.anuncio",
                                p.getDisplayName(), ShinyCartas.nombre(carta)))
                        .withColor(0xB8F4FF), false);
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Se duplica un ÍTEM real de Minecraft; las shinys y las cajas con cosas, no. */
    private static boolean duplicable(ItemStack s) {
        // A shiny card is never duplicated.
        if (s.getItem() instanceof CartaShinyItem) {
            return false;
        }
        // A bundle that holds anything is refused.
        BundleContents saco = s.get(DataComponents.BUNDLE_CONTENTS);
        if (saco != null && !saco.isEmpty()) {
            return false;
        }
        ItemContainerContents caja = s.get(DataComponents.CONTAINER);
        // Las cartas normales siempre valen; el resto, solo sin contenedor o con uno vacío.
        boolean esCarta = s.getItem() instanceof CartaItem;
        // A normal card is always allowed. Any other item is allowed when it has no container
        // component, or when the component equals the empty one.
        return esCarta || caja == null || caja.equals(ItemContainerContents.EMPTY);
    }

    // ── La Segunda Vida: el inventario se guarda al morir ────────────────────────────────────

    /**
     * Sin `keepInventory`, la Segunda Vida guarda el inventario en una muerte. Devuelve `true`
     * si esta muerte conserva el inventario.
     */
    public static boolean salvarAlMorir(ServerPlayer p) {
        // When the game rule already keeps items, the second life is not used up.
        if (p.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return false; // con la regla real ya se conserva todo
        }
        ShinyDatos datos = ShinyDatos.de(p.server);
        // A restore still pending, for example after a second death before respawning, keeps the
        // inventory without needing another second life.
        if (datos.tiene(p.getUUID(), ShinyDatos.RESTAURAR)) {
            return true; // restauración aún pendiente
        }
        if (!datos.tiene(p.getUUID(), ShinyDatos.SEGUNDA_VIDA)) {
            return false;
        }
        CompoundTag d = datos.de(p.getUUID());
        // The second life is spent and turned into a restore flag, which restaurar reads on
        // respawn.
        d.remove(ShinyDatos.SEGUNDA_VIDA);
        d.putBoolean(ShinyDatos.RESTAURAR, true);
        datos.setDirty();
        return true;
    }

    /** Al renacer, se devuelven inventario y experiencia y se avisa de que se usó la Segunda Vida. */
    public static void restaurar(ServerPlayer nuevo, ServerPlayer viejo, boolean noFueMuerte) {
        // The flag is true when the copy is not caused by death, and then nothing is restored and
        // the flag stays.
        if (noFueMuerte) {
            return; // volver del End no es una muerte
        }
        ShinyDatos datos = ShinyDatos.de(nuevo.server);
        if (!datos.tiene(nuevo.getUUID(), ShinyDatos.RESTAURAR)) {
            return;
        }
        // The flag is cleared before copying, so one second life restores only once.
        datos.de(nuevo.getUUID()).remove(ShinyDatos.RESTAURAR);
        datos.setDirty();
        // With keepInventory on at respawn time, the game carries everything over itself, and only
        // the message is sent.
        if (!nuevo.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            // Contents, experience and score are copied from the old player object into the
            // respawned one.
            nuevo.getInventory().replaceWith(viejo.getInventory());
            nuevo.experienceLevel = viejo.experienceLevel;
            nuevo.totalExperience = viejo.totalExperience;
            nuevo.experienceProgress = viejo.experienceProgress;
            nuevo.setScore(viejo.getScore());
        }
        nuevo.sendSystemMessage(Component.literal("✦ ")
                .append(Component.translatable("shiny.boostercraft.segunda_vida.usada")).withColor(0xB8F4FF));
    }
}
