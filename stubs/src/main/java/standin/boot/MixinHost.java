// Part of the stand-in host: boots the Mixin library once per JVM and hands out the transforming class loader.
package standin.boot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinHost {
    private static final Pattern CONFIG = Pattern.compile("config\\s*=\\s*[\"']([^\"']+)[\"'].*");
    private static String[] configs;
    private static TransformingLoader loader;

    private MixinHost() {}

    /** The transforming class loader; the first call boots Mixin with every config named by a neoforge.mods.toml. */
    public static synchronized ClassLoader loader() {
        if (loader == null) {
            ClassLoader parent = MixinHost.class.getClassLoader();
            String[] found = readConfigs(parent);
            MixinBootstrap.init();
            for (String c : found) Mixins.addConfiguration(c);
            HostService.gotoPhase(Phase.INIT);
            HostService.gotoPhase(Phase.DEFAULT);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            IMixinTransformer transformer = HostService.createTransformer();
            configs = found;
            loader = new TransformingLoader(parent, transformer);
        }
        return loader;
    }

    /** The mixin configs applied (empty before the first {@link #loader()} call). */
    public static synchronized String[] mixinConfigs() {
        return configs == null ? new String[0] : configs.clone();
    }

    /** The loader if it exists already, else null (does not boot Mixin). */
    static synchronized ClassLoader existingLoader() { return loader; }

    /** Values of config="..." inside [[mixins]] tables of every META-INF/neoforge.mods.toml visible to cl. */
    static String[] readConfigs(ClassLoader cl) {
        Set<String> out = new LinkedHashSet<>();
        try {
            Enumeration<URL> tomls = cl.getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    boolean inMixins = false;
                    for (String line; (line = r.readLine()) != null; ) {
                        line = line.trim();
                        // Lines are matched with a regex instead of being parsed as TOML, so only
                        // one-line config = "..." entries directly under [[mixins]] count.
                        // NeoForge reads the file with a TOML parser.
                        if (line.startsWith("[")) inMixins = line.replace(" ", "").equals("[[mixins]]");
                        else if (inMixins) {
                            Matcher m = CONFIG.matcher(line);
                            if (m.matches()) out.add(m.group(1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read META-INF/neoforge.mods.toml", e);
        }
        return out.toArray(new String[0]);
    }
}
