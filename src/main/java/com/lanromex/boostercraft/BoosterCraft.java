/*
 * Mod entry point that declares the mod's deferred registers and fills them before the game reads
 * them. Static fields create one register per registry type, plus the menu, block, entity and
 * creative-tab holders. The static initializer adds pack, card and box items for every edition and
 * rarity, then hands the resulting holders to BoosterItems, BoosterMenus and BoosterTienda.
 * Because class initialization runs before the constructor, every entry already exists when the
 * constructor attaches the registers to the mod bus. The constructor then wires the lifecycle and
 * game event listeners and runs the shared startup code.
 */
package com.lanromex.boostercraft;

import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.comando.BoosterComandos;
import com.lanromex.boostercraft.menu.SobreMenu;
import com.lanromex.boostercraft.registry.BoosterItems;
import com.lanromex.boostercraft.registry.BoosterMenus;
import com.lanromex.boostercraft.registry.BoosterTab;
import com.lanromex.boostercraft.registry.BoosterTienda;
import com.lanromex.boostercraft.shiny.ShinyEfectos;
import com.lanromex.boostercraft.shiny.ShinyTiempo;
import com.lanromex.boostercraft.tienda.Scalper;
import com.lanromex.boostercraft.tienda.TiendaMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entrada del mod en NeoForge: registra objetos, bloques, menús, entidades
 * y oficios, y engancha los eventos de atributos, comandos y tick.
 */
@Mod(Constants.MOD_ID)
public class BoosterCraft {

    /**
     * Holds the packs, cards and boxes added in the static block, plus the counter's block item.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, Constants.MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, Constants.MOD_ID);
    public static final DeferredRegister<CreativeModeTab> PESTANAS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Constants.MOD_ID);
    /**
     * The factory ignores the extra network buffer `datos`, so the pack menu is built only from
     * the window id and the player inventory.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SobreMenu>> MENU_SOBRE =
            MENUS.register(BoosterMenus.SOBRE_ID, () -> IMenuTypeExtension.create((id, inventario, datos) ->
                    new SobreMenu(id, inventario)));

    public static final DeferredRegister<Block> BLOQUES =
            DeferredRegister.create(Registries.BLOCK, Constants.MOD_ID);
    public static final DeferredRegister<PoiType> POIS =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, Constants.MOD_ID);
    public static final DeferredRegister<VillagerProfession> OFICIOS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, Constants.MOD_ID);

    public static final DeferredRegister<EntityType<?>> ENTIDADES =
            DeferredRegister.create(Registries.ENTITY_TYPE, Constants.MOD_ID);

    public static final DeferredHolder<MenuType<?>, MenuType<TiendaMenu>> MENU_TIENDA =
            MENUS.register(BoosterTienda.TIENDA_ID, () -> IMenuTypeExtension.create((id, inventario, datos) ->
                    new TiendaMenu(id, inventario)));

    /**
     * Only the block is registered here; its item form goes into ITEMS under the same id in the
     * static block.
     */
    public static final DeferredHolder<Block, Block> MOSTRADOR =
            BLOQUES.register(BoosterTienda.MOSTRADOR_ID, BoosterTienda::crearMostrador);

    /**
     * This entity type needs attributes, which `atributos` supplies once the registry is
     * populated.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Scalper>> SCALPER =
            ENTIDADES.register(BoosterTienda.SCALPER_ID, BoosterTienda::crearScalper);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PESTANA =
            PESTANAS.register(BoosterTab.ID, () -> BoosterTab.builder().build());

    static {
        // The lambda captures `e`, so each deferred supplier builds the pack for its own edition;
        // with three editions this adds three pack items keyed in SOBRES.
        for (Edicion e : Edicion.values()) {
            DeferredHolder<Item, Item> h =
                    ITEMS.register(BoosterItems.idSobre(e), () -> BoosterItems.crearSobre(e));
            BoosterItems.SOBRES.put(e, h);
        }
        // One card item per rarity, SHINY included, so seven card items; Cartas later reads a
        // card's rarity back from which of these items it is.
        for (Rareza r : Rareza.values()) {
            DeferredHolder<Item, Item> h =
                    ITEMS.register(BoosterItems.idCarta(r), () -> BoosterItems.crearCarta(r));
            BoosterItems.CARTAS.put(r, h);
        }
        // Boxes follow the same per-edition pattern as packs and are stored in CAJAS.
        for (Edicion e : Edicion.values()) {
            DeferredHolder<Item, Item> h =
                    ITEMS.register(BoosterItems.idCaja(e), () -> BoosterItems.crearCaja(e));
            BoosterItems.CAJAS.put(e, h);
        }

        // Pasa los holders registrados a las clases que los consultan
        BoosterMenus.SOBRE = MENU_SOBRE;

        // These assignments must happen here, before anything asks BoosterTienda for its holders.
        BoosterTienda.TIENDA = MENU_TIENDA;
        BoosterTienda.MOSTRADOR = MOSTRADOR;
        // The block and its item share one id, which is allowed because they live in different
        // registries.
        BoosterTienda.MOSTRADOR_ITEM =
                ITEMS.register(BoosterTienda.MOSTRADOR_ID, BoosterTienda::crearMostradorItem);
        // The POI type and the profession are registered under the same id.
        POIS.register(BoosterTienda.COLECCIONISTA_ID, BoosterTienda::crearPoi);
        BoosterTienda.COLECCIONISTA =
                OFICIOS.register(BoosterTienda.COLECCIONISTA_ID, BoosterTienda::crearColeccionista);
        BoosterTienda.SCALPER = SCALPER;
    }

    /**
     * NeoForge passes the mod event bus here; each register is attached to it exactly once.
     */
    public BoosterCraft(IEventBus modBus) {
        BLOQUES.register(modBus);
        ITEMS.register(modBus);
        MENUS.register(modBus);
        PESTANAS.register(modBus);
        POIS.register(modBus);
        OFICIOS.register(modBus);
        ENTIDADES.register(modBus);

        // Attribute creation is a mod-bus event, while commands, ticks, server stop and player
        // cloning are fired on the game bus.
        modBus.addListener(BoosterCraft::atributos);
        NeoForge.EVENT_BUS.addListener(BoosterCraft::comandos);
        NeoForge.EVENT_BUS.addListener(BoosterCraft::tick);
        NeoForge.EVENT_BUS.addListener(BoosterCraft::parar);
        NeoForge.EVENT_BUS.addListener(BoosterCraft::clonar);

        // Runs after registration is wired, and builds the card tables early instead of on first
        // use.
        CommonClass.init();
    }

    /** Registra los atributos de la entidad Scalper. */
    private static void atributos(EntityAttributeCreationEvent evento) {
        // `SCALPER.get()` is resolved only when this event fires, after the entity registry has
        // been filled.
        evento.put(SCALPER.get(), BoosterTienda.atributosScalper());
    }

    /** Avanza el reloj de los shiny en cada tick del servidor. */
    private static void tick(ServerTickEvent.Post evento) {
        // The Post phase runs the shiny clock after each server tick has finished.
        ShinyTiempo.tick(evento.getServer());
    }

    /** Las tareas pendientes de los shiny no pasan al siguiente mundo. */
    private static void parar(ServerStoppedEvent evento) {
        // Clearing on stop keeps queued shiny tasks from carrying over into the next world loaded
        // in the same session.
        ShinyTiempo.limpiar();
    }

    /** Al renacer, la Segunda Vida devuelve al jugador lo que guardó al morir. */
    private static void clonar(PlayerEvent.Clone evento) {
        // Only clones where both the new and old player are server-side are handled.
        if (evento.getEntity() instanceof ServerPlayer nuevo && evento.getOriginal() instanceof ServerPlayer viejo) {
            // The flag is true when the clone did not come from a death, for example a respawn
            // after leaving the End.
            ShinyEfectos.restaurar(nuevo, viejo, !evento.isWasDeath());
        }
    }

    /** Registra los comandos del mod. */
    private static void comandos(RegisterCommandsEvent evento) {
        // Runs each time the server rebuilds its command dispatcher.
        BoosterComandos.registrar(evento.getDispatcher());
    }
}
