// Stand-in for Minecraft: the client, in the same process as the integrated server: screens, client world and player, console hooks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Minecraft implements ServerGamePacketListenerImpl.Cliente {
    /** La ventana, en píxeles de GUI (escala 1). */
    public static final int ANCHO = 854;
    public static final int ALTO = 480;
    /** Hasta dónde se dibujan las entidades, en bloques; y la luz del mundo (plena). */
    private static final double DISTANCIA = 64;
    private static final int LUZ = 0xF000F0;
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private static final Minecraft INSTANCIA = new Minecraft();

    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    private ServerPlayer jugadorServidor;
    /** El menú del servidor que muestra la pantalla abierta (su copia es player.containerMenu). */
    private AbstractContainerMenu menuServidor;
    private double ratonX;
    private double ratonY;
    private GuiGraphics.Fotograma fotograma;
    private List<String> mundo;

    private Minecraft() {
    }

    public static Minecraft getInstance() { return INSTANCIA; }

    public ResourceManager getResourceManager() { return ClasspathResourceManager.ASSETS; }

    public SoundManager getSoundManager() { return soundManager; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    /** El jugador del servidor al que sigue el cliente (null antes de arrancar). */
    public ServerPlayer jugadorServidor() { return jugadorServidor; }

    // ------------------------------------------------------------------ registro (lanzador)

    /** Tras los eventos de cliente del bus del mod: las pantallas de los menús y los renderizadores. */
    public void cargarCliente(RegisterMenuScreensEvent pantallas, EntityRenderersEvent.RegisterRenderers renderizadores) {
        registrarPantallas(pantallas.pantallas());
        registrarRenderizadores(renderizadores.renderizadores());
    }

    public void registrarPantallas(Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> pantallas) {
        pantallas.forEach(Minecraft::registrarPantalla);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void registrarPantalla(MenuType<?> tipo, MenuScreens.ScreenConstructor<?, ?> constructor) {
        MenuScreens.register((MenuType) tipo, (MenuScreens.ScreenConstructor) constructor);
    }

    /** Construye los renderizadores (los del juego y los de los mods, como al cargar los recursos) y los deja en el EntityRenderDispatcher. */
    public void registrarRenderizadores(Map<EntityType<?>, EntityRendererProvider<?>> proveedores) {
        Map<EntityType<?>, EntityRendererProvider<?>> todos = new LinkedHashMap<>();
        todos.put(EntityType.ITEM, (EntityRendererProvider<ItemEntity>) ItemEntityRenderer::new);
        todos.putAll(proveedores);
        entityRenderDispatcher.cargar(todos,
                new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer, itemInHandRenderer, entityModels));
    }

    // ------------------------------------------------------------------ arranque

    /** Arranca el cliente para ese jugador: mundo de cliente, jugador local, modo de juego, y recibe lo que manda el servidor. */
    public static Minecraft arrancar(MinecraftServer server, ServerPlayer jugador) {
        Minecraft mc = INSTANCIA;
        mc.gameMode = new MultiPlayerGameMode(mc);
        mc.apuntarA(jugador);
        ServerGamePacketListenerImpl.cliente = mc;
        return mc;
    }

    /** Sigue a otro jugador del servidor (el nuevo tras renacer): nuevo jugador local; un menú abierto se cierra sin avisar. */
    public void apuntarA(ServerPlayer jugador) {
        if (jugador == jugadorServidor) {
            seguirDimension();
            return;
        }
        if (screen instanceof MenuAccess<?>) quitarPantalla(false);
        jugadorServidor = jugador;
        level = new ClientLevel(jugador.serverLevel());
        player = new LocalPlayer(level, jugador);
    }

    /** El mundo del cliente pasa a la dimensión en la que esté el jugador del servidor. */
    public void seguirDimension() {
        if (jugadorServidor == null || level != null && level.servidor() == jugadorServidor.level()) return;
        level = new ClientLevel(jugadorServidor.serverLevel());
        player.setLevel(level);
    }

    /** Suelta el servidor (al pararlo): cierra la pantalla sin avisar y olvida mundo y jugador. */
    public void parar() {
        quitarPantalla(false);
        if (ServerGamePacketListenerImpl.cliente == this) ServerGamePacketListenerImpl.cliente = null;
        jugadorServidor = null;
        level = null;
        player = null;
        gameMode = null;
        fotograma = null;
        mundo = null;
        ratonX = 0;
        ratonY = 0;
    }

    // ------------------------------------------------------------------ lo que llega del servidor

    @Override public void mensaje(Component texto, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + texto.getString());
    }

    @Override public void abrirMenu(ServerPlayer jugador, AbstractContainerMenu menu, Component titulo) {
        if (jugadorServidor == null) return;
        if (jugador != jugadorServidor) apuntarA(jugador);
        abrir(menu.getType(), menu, titulo);
    }

    private <T extends AbstractContainerMenu> void abrir(MenuType<T> tipo, AbstractContainerMenu menu, Component titulo) {
        MenuScreens.ScreenConstructor<T, ?> constructor = MenuScreens.getConstructor(tipo);
        if (constructor == null) {
            LOGGER.warn("Failed to create screen for menu type: {}", BuiltInRegistries.MENU.getKey(tipo));
            return;
        }
        T copia = tipo.create(menu.containerId, player.getInventory(), new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess()));
        Screen pantalla = constructor.create(copia, player.getInventory(), titulo);
        quitarPantalla(true);
        menuServidor = menu;
        menu.setCopia(copia);
        player.containerMenu = copia;
        mostrar(pantalla);
    }

    /** El servidor ha cerrado el menú: se cierra su pantalla sin volver a avisarle. */
    @Override public void cerrarMenu() {
        if (screen instanceof MenuAccess<?>) quitarPantalla(false);
        else soltarMenu();
    }

    // ------------------------------------------------------------------ pantallas

    /** Quita la pantalla abierta (si mostraba un menú, lo cierra en el servidor) y abre la nueva. */
    public void setScreen(Screen nueva) {
        // Unlike Minecraft, replacing a menu screen here also closes the menu on the server; there
        // only the screen's onClose does that.
        quitarPantalla(true);
        // A null screen leaves none open here; Minecraft opens the title screen when no level is
        // loaded.
        if (nueva != null) mostrar(nueva);
    }

    private void mostrar(Screen nueva) {
        screen = nueva;
        fotograma = null;
        nueva.init(this, ANCHO, ALTO);
        System.out.println("[screen] open " + nueva.getClass().getSimpleName() + " \"" + nueva.getTitle().getString() + "\"");
    }

    private void quitarPantalla(boolean avisarServidor) {
        Screen vieja = screen;
        if (vieja == null) return;
        screen = null;
        fotograma = null;
        vieja.removed();
        AbstractContainerMenu menu = vieja instanceof MenuAccess<?> ? soltarMenu() : null;
        System.out.println("[screen] closed " + vieja.getClass().getSimpleName());
        if (avisarServidor && menu != null && jugadorServidor != null && jugadorServidor.containerMenu == menu) {
            jugadorServidor.doCloseContainer();
        }
    }

    /** Deshace el enlace con el menú del servidor y devuelve ese menú. */
    private AbstractContainerMenu soltarMenu() {
        AbstractContainerMenu menu = menuServidor;
        menuServidor = null;
        if (menu != null) menu.setCopia(null);
        if (player != null) player.containerMenu = player.inventoryMenu;
        return menu;
    }

    // ------------------------------------------------------------------ cada tick

    /** Un tick de cliente (uno por tick del servidor): sigue al jugador, dibuja el mundo y una vez la pantalla abierta. */
    public void tick() {
        if (jugadorServidor != null) {
            seguirDimension();
            player.tick();
            // Un menú que el servidor ya no tiene abierto no sigue en pantalla.
            if (screen instanceof MenuAccess<?> && menuServidor != null && jugadorServidor.containerMenu != menuServidor) {
                quitarPantalla(false);
            }
            dibujarMundo();
        }
        // Minecraft draws frames in its render loop, not in tick; here each client tick draws one
        // frame.
        renderizar();
    }

    /** Lo que se ve del mundo: lo que llevan las dos manos y cada entidad cercana con su renderizador. */
    private void dibujarMundo() {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        itemInHandRenderer.renderHandsWithItems(0f, pose, buffers, player, LUZ);
        for (Entity e : level.todasLasEntidades()) {
            if (e == jugadorServidor || e.isRemoved() || e.distanceToSqr(player) > DISTANCIA * DISTANCIA) continue;
            entityRenderDispatcher.render(e, e.getX() - player.getX(), e.getY() - player.getY(), e.getZ() - player.getZ(),
                    e.getYRot(), 0f, pose, buffers, LUZ);
        }
        mundo = buffers.lineas();
    }

    private void renderizar() {
        Screen s = screen;
        if (s == null) return;
        GuiGraphics g = new GuiGraphics(this);
        s.render(g, (int) ratonX, (int) ratonY, 0f);
        g.flush();
        if (!g.pose().clear()) LOGGER.warn("Pose stack not empty after rendering {}", s.getClass().getSimpleName());
        if (screen == s) fotograma = g.fotograma();
    }

    // ------------------------------------------------------------------ consola

    /** Clic izquierdo en (x, y): se dibuja la pantalla con el ratón ahí, luego pulsar y soltar. */
    public boolean click(double x, double y) {
        Screen s = screen;
        if (s == null) return false;
        ratonX = x;
        ratonY = y;
        renderizar();
        if (screen != s) return false;
        boolean usado = s.mouseClicked(x, y, 0);
        if (screen == s) s.mouseReleased(x, y, 0);
        return usado;
    }

    /** Una tecla (código GLFW) en la pantalla abierta. */
    public boolean tecla(int key) {
        Screen s = screen;
        return s != null && s.keyPressed(key, 0, 0);
    }

    public boolean esc() { return tecla(Screen.TECLA_ESC); }

    /** Lo que dibujó la pantalla abierta en su último fotograma (null si aún no se ha dibujado). */
    public GuiGraphics.Fotograma ultimoFotograma() { return fotograma; }

    /** Las líneas del verbo "screen": la pantalla y su título, y cada texto y objeto del último fotograma. */
    public List<String> describirPantalla() {
        List<String> out = new ArrayList<>();
        Screen s = screen;
        if (s == null) {
            out.add("[screen] none");
            return out;
        }
        out.add("[screen] " + s.getClass().getSimpleName() + " \"" + s.getTitle().getString() + "\"");
        if (fotograma == null) out.add("[screen]   (not drawn yet)");
        else for (String l : fotograma.lineas()) out.add("[screen]   " + l);
        return out;
    }

    public void imprimirPantalla() {
        for (String l : describirPantalla()) System.out.println(l);
    }

    /** Lo que dibujó el último fotograma del mundo, una línea por objeto o entidad (null si aún no se ha dibujado). */
    public List<String> ultimoMundo() { return mundo; }

    /** El verbo "world". */
    public void imprimirMundo() {
        if (mundo == null) System.out.println("[world] (not drawn yet)");
        else if (mundo.isEmpty()) System.out.println("[world] (nothing)");
        else for (String l : mundo) System.out.println("[world] " + l);
    }
}
