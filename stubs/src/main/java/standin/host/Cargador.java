// Part of the stand-in host: loads the mods as NeoForge does: reads neoforge.mods.toml, builds each @Mod class with its
// mod bus, registers its @EventBusSubscriber classes, fills the registries and fires the mod-bus setup events.
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Cargador {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\".*");
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUSCRIPTOR = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final List<IEventBus> BUSES = new ArrayList<>();
    private static boolean cargado;

    private Cargador() {
    }

    /** Lo que una clase anota: su @Mod y su @EventBusSubscriber (bus MOD o GAME). */
    private static final class Anotada extends ClassVisitor {
        String nombre, modId, suscriptorMod, bus = "GAME";
        boolean suscriptor;

        Anotada() {
            super(Opcodes.ASM9);
        }

        @Override public void visit(int v, int acc, String name, String sig, String sup, String[] ifs) { nombre = name.replace('/', '.'); }

        @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
            if (!desc.equals(MOD) && !desc.equals(SUSCRIPTOR)) return null;
            suscriptor |= desc.equals(SUSCRIPTOR);
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visit(String name, Object value) {
                    if (desc.equals(MOD)) modId = (String) value;
                    else if (name.equals("modid")) suscriptorMod = (String) value;
                }

                @Override public void visitEnum(String name, String d, String value) { if (name.equals("bus")) bus = value; }
            };
        }
    }

    /** Carga todos los mods una vez por JVM. */
    public static synchronized void cargar() {
        if (cargado) return;
        cargado = true;
        Bootstrap.bootStrap();
        ClassLoader cl = Cargador.class.getClassLoader();
        try {
            for (URL toml : Collections.list(cl.getResources("META-INF/neoforge.mods.toml"))) cargarMod(toml, cl);
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("No se pudo cargar un mod", e);
        }
        // Primero los bloques, después los objetos, y el resto de registros.
        List<MappedRegistry<?>> orden = new ArrayList<>(BuiltInRegistries.TODOS);
        orden.remove(BuiltInRegistries.BLOCK);
        orden.remove(BuiltInRegistries.ITEM);
        orden.add(0, BuiltInRegistries.ITEM);
        orden.add(0, BuiltInRegistries.BLOCK);
        for (MappedRegistry<?> r : orden) alMod(new RegisterEvent(r.key(), r));
        alMod(new EntityAttributeCreationEvent());
        Bootstrap.cargarEtiquetas();
        // El lado del cliente: pantallas de los menús y renderizadores de entidades.
        RegisterMenuScreensEvent pantallas = new RegisterMenuScreensEvent();
        EntityRenderersEvent.RegisterRenderers renderizadores = new EntityRenderersEvent.RegisterRenderers();
        alMod(pantallas);
        alMod(renderizadores);
        Minecraft.getInstance().cargarCliente(pantallas, renderizadores);
    }

    /** Manda un evento a los buses de todos los mods. */
    public static void alMod(Event e) {
        for (IEventBus b : BUSES) b.post(e);
    }

    private static void cargarMod(URL toml, ClassLoader cl) throws IOException, ReflectiveOperationException, URISyntaxException {
        List<String> ids = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = MOD_ID.matcher(l.trim());
                if (m.matches() && !ids.contains(m.group(1))) ids.add(m.group(1));
            }
        }
        Map<String, Anotada> clases = new LinkedHashMap<>();
        boolean jar = toml.getProtocol().equals("jar");
        for (byte[] b : clasesDe(toml)) {
            Anotada a = new Anotada();
            new ClassReader(b).accept(a, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            if (a.modId != null || a.suscriptor) clases.put(a.nombre, a);
        }
        // The flag is rewritten for each toml in turn, so the last one read, jar or directory,
        // decides it for every mod; NeoForge sets it once from the launch environment.
        FMLEnvironment.production = jar;
        for (String id : ids) {
            ModList.get().anadir(id);
            IEventBus bus = BusBuilder.builder().build();
            BUSES.add(bus);
            for (Anotada a : clases.values()) {
                // Only a public constructor taking exactly an IEventBus is looked up, while
                // NeoForge also accepts constructors with a ModContainer or Dist; here any other
                // shape throws NoSuchMethodException, which cargar wraps in IllegalStateException.
                if (id.equals(a.modId)) Class.forName(a.nombre, true, cl).getConstructor(IEventBus.class).newInstance(bus);
            }
            // Somos un cliente: se registran los de ambos lados.
            for (Anotada a : clases.values()) {
                if (!a.suscriptor || !(a.suscriptorMod == null || id.equals(a.suscriptorMod))) continue;
                Class<?> c = Class.forName(a.nombre, true, cl);
                (a.bus.equals("MOD") ? bus : NeoForge.EVENT_BUS).register(c);
            }
        }
    }

    /** Los bytes de cada .class del directorio o jar donde está ese toml. */
    private static List<byte[]> clasesDe(URL toml) throws IOException, URISyntaxException {
        List<byte[]> out = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection c = (JarURLConnection) toml.openConnection();
            try (JarFile j = new JarFile(c.getJarFileURL().getFile())) {
                for (var e : Collections.list(j.entries())) {
                    if (e.getName().endsWith(".class")) {
                        try (InputStream in = j.getInputStream(e)) {
                            out.add(in.readAllBytes());
                        }
                    }
                }
            }
        } else {
            Path raiz = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> s = Files.walk(raiz)) {
                for (Path p : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".class"))::iterator) {
                    try {
                        out.add(Files.readAllBytes(p));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
        }
        return out;
    }
}
