// Stand-in for Minecraft's resource/data packs: every "assets" or "data" folder on the classpath, read in place.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class ClasspathResourceManager implements ResourceManager {
    public static final ClasspathResourceManager ASSETS = new ClasspathResourceManager("assets");
    public static final ClasspathResourceManager DATA = new ClasspathResourceManager("data");

    private final String raiz;

    private ClasspathResourceManager(String raiz) {
        this.raiz = raiz;
    }

    private static ClassLoader cargador() {
        return ClasspathResourceManager.class.getClassLoader();
    }

    private String ruta(ResourceLocation rl) {
        return raiz + "/" + rl.getNamespace() + "/" + rl.getPath();
    }

    @Override public Optional<Resource> getResource(ResourceLocation location) {
        URL url = cargador().getResource(ruta(location));
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }

    public List<Resource> getResourceStack(ResourceLocation location) {
        List<Resource> out = new ArrayList<>();
        try {
            // Stack order is the class loader's order of classpath entries, not Minecraft's pack
            // priority order, so which file a later "replace" overrides depends on classpath
            // order.
            for (URL u : Collections.list(cargador().getResources(ruta(location)))) out.add(new Resource(u));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new LinkedHashMap<>();
        for (String nombre : nombres()) {
            // nombre = "<ns>/<carpeta>/..."
            int i = nombre.indexOf('/');
            if (i < 0) continue;
            String ns = nombre.substring(0, i), resto = nombre.substring(i + 1);
            if (!resto.startsWith(folder + "/")) continue;
            ResourceLocation rl = ResourceLocation.tryParse(ns + ":" + resto);
            if (rl != null && filter.test(rl)) {
                out.putIfAbsent(rl, new Resource(cargador().getResource(raiz + "/" + nombre)));
            }
        }
        return out;
    }

    /** Las rutas de todos los ficheros bajo la raíz, relativas a ella. */
    private List<String> nombres() {
        List<String> out = new ArrayList<>();
        try {
            Enumeration<URL> urls = cargador().getResources(raiz);
            while (urls.hasMoreElements()) {
                URL u = urls.nextElement();
                if (u.getProtocol().equals("file")) {
                    Path base = Paths.get(u.toURI());
                    try (Stream<Path> s = Files.walk(base)) {
                        s.filter(Files::isRegularFile).forEach(p -> out.add(base.relativize(p).toString().replace('\\', '/')));
                    }
                } else if (u.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) u.openConnection();
                    try (JarFile jar = new JarFile(c.getJarFileURL().getFile())) {
                        jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(raiz + "/"))
                                .forEach(e -> out.add(e.getName().substring(raiz.length() + 1)));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("No se pudo leer el classpath", e);
        }
        return out;
    }
}
