// Part of the stand-in host: class loader that defines game and mod classes from the parent's bytes after Mixin transforms them.
package standin.boot;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class TransformingLoader extends ClassLoader {
    static { registerAsParallelCapable(); }

    /** Packages loaded child-first (and transformed); everything else is delegated to the parent first. */
    public static final String[] CHILD_FIRST = {
        "net.minecraft.", "com.mojang.", "net.neoforged.neoforge.", "net.neoforged.fml.", "net.neoforged.api.",
        "net.minecraftforge.", "net.fabricmc.api.", "net.fabricmc.fabric.", "com.lanromex.", "standin.host."
    };

    private final ClassLoader parent;
    private final IMixinTransformer transformer;

    TransformingLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("standin-mixin", parent);
        this.parent = parent;
        this.transformer = transformer;
    }

    public static boolean isChildFirst(String name) {
        for (String p : CHILD_FIRST) if (name.startsWith(p)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isChildFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = define(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private Class<?> define(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = parent.getResource(path);
        byte[] raw = null;
        if (url != null) {
            try (InputStream in = url.openStream()) { raw = in.readAllBytes(); }
            catch (IOException e) { throw new ClassNotFoundException(name, e); }
        }
        // Mixin throws IllegalClassLoadError here for mixin classes; null raw bytes let it generate synthetic classes.
        byte[] bytes = transformer.transformClassBytes(name, name, raw);
        if (bytes == null) throw new ClassNotFoundException(name);
        definePackageFor(name);
        return defineClass(name, bytes, 0, bytes.length, domain(url, path));
    }

    private void definePackageFor(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0) return;
        String pkg = name.substring(0, dot);
        if (getDefinedPackage(pkg) == null) {
            // Packages are defined with no specification, implementation or sealing data, so their
            // version getters return null even for classes read from a jar whose manifest carries
            // them.
            try { definePackage(pkg, null, null, null, null, null, null, null); }
            catch (IllegalArgumentException alreadyDefined) { /* defined concurrently */ }
        }
    }

    private ProtectionDomain domain(URL url, String path) {
        if (url == null) return null;
        String s = url.toString();
        try {
            URL base;
            if (s.startsWith("jar:") && s.contains("!/")) base = new URL(s.substring(4, s.indexOf("!/")));
            else if (s.endsWith(path)) base = new URL(s.substring(0, s.length() - path.length()));
            else return null;
            return new ProtectionDomain(new CodeSource(base, (Certificate[]) null), null, this, null);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
