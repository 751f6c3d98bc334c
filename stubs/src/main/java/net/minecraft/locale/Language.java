// Stand-in for Minecraft: the language table, read from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;

public final class Language {
    private static Language instancia;
    private final Map<String, String> textos;

    private Language(Map<String, String> textos) {
        this.textos = textos;
    }

    public static synchronized Language getInstance() {
        if (instancia == null) {
            Map<String, String> mapa = new HashMap<>();
            // Merges the en_us file of every namespace on the classpath, and a malformed file
            // throws here. The game's default table reads only its own namespace's file and logs
            // read errors.
            for (Resource r : ClasspathResourceManager.ASSETS.listResources("lang", rl -> rl.getPath().equals("lang/en_us.json")).values()) {
                try (Reader in = r.openAsReader()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                        mapa.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Fichero de idioma roto: " + r.sourcePackId(), e);
                }
            }
            instancia = new Language(mapa);
        }
        return instancia;
    }

    public String getOrDefault(String key) { return textos.getOrDefault(key, key); }
}
