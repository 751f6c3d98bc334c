// Stand-in for Minecraft: creates the vanilla content and, after the mods register theirs, loads the tags from the data folders.
package net.minecraft.server;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;

public final class Bootstrap {
    private static boolean hecho;

    private Bootstrap() {
    }

    /** Crea los bloques, objetos, entidades, efectos y demás contenido del juego. */
    public static synchronized void bootStrap() {
        if (hecho) return;
        hecho = true;
        List<Class<?>> clases = List.of(net.minecraft.sounds.SoundEvents.class, net.minecraft.core.particles.ParticleTypes.class,
                net.minecraft.core.component.DataComponents.class, net.minecraft.world.level.block.Blocks.class,
                net.minecraft.world.item.Items.class, net.minecraft.world.entity.EntityType.class,
                net.minecraft.world.effect.MobEffects.class, net.minecraft.world.entity.ai.attributes.Attributes.class,
                net.minecraft.world.item.enchantment.Enchantments.class,
                net.minecraft.world.level.biome.Biomes.class, net.minecraft.world.level.levelgen.structure.BuiltinStructures.class,
                net.minecraft.data.worldgen.features.TreeFeatures.class, net.minecraft.world.entity.npc.VillagerProfession.class,
                net.minecraft.world.entity.npc.VillagerTrades.class, net.minecraft.stats.Stats.class);
        try {
            for (Class<?> c : clases) Class.forName(c.getName(), true, c.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lee las etiquetas de todos los data/&lt;ns&gt;/tags/&lt;registro&gt;/ del classpath y las liga a sus registros. */
    public static void cargarEtiquetas() {
        for (MappedRegistry<?> r : BuiltInRegistries.TODOS) cargarEtiquetas(r);
    }

    private static <T> void cargarEtiquetas(MappedRegistry<T> r) {
        String carpeta = Registries.tagsDirPath(r.key());
        Map<ResourceLocation, List<JsonObject>> ficheros = new LinkedHashMap<>();
        for (ResourceLocation rl : ClasspathResourceManager.DATA.listResources(carpeta, x -> x.getPath().endsWith(".json")).keySet()) {
            String ruta = rl.getPath();
            ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(rl.getNamespace(), ruta.substring(carpeta.length() + 1, ruta.length() - 5));
            List<JsonObject> capas = new ArrayList<>();
            for (Resource res : ClasspathResourceManager.DATA.getResourceStack(rl)) {
                try (Reader in = res.openAsReader()) {
                    capas.add(JsonParser.parseReader(in).getAsJsonObject());
                } catch (Exception e) {
                    throw new IllegalStateException("Etiqueta rota: " + res.sourcePackId(), e);
                }
            }
            ficheros.put(tag, capas);
        }
        Map<TagKey<T>, List<Holder<T>>> contenido = new LinkedHashMap<>();
        for (ResourceLocation tag : ficheros.keySet()) {
            contenido.put(TagKey.create(r.key(), tag), resolver(r, tag, ficheros, new HashSet<>()));
        }
        r.bindTags(contenido);
    }

    private static <T> List<Holder<T>> resolver(MappedRegistry<T> r, ResourceLocation tag, Map<ResourceLocation, List<JsonObject>> ficheros,
                                                Set<ResourceLocation> camino) {
        if (!camino.add(tag)) throw new IllegalStateException("Etiqueta circular: " + tag);
        List<Holder<T>> out = new ArrayList<>();
        for (JsonObject capa : ficheros.getOrDefault(tag, List.of())) {
            if (capa.has("replace") && capa.get("replace").getAsBoolean()) out.clear();
            for (JsonElement v : capa.getAsJsonArray("values")) {
                boolean obligatorio = !v.isJsonObject() || !v.getAsJsonObject().has("required") || v.getAsJsonObject().get("required").getAsBoolean();
                String id = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                if (id.startsWith("#")) {
                    // A #tag reference with no tag file adds nothing here, whatever its required
                    // flag says, where Minecraft treats a missing required tag as an error.
                    for (Holder<T> h : resolver(r, ResourceLocation.parse(id.substring(1)), ficheros, camino)) if (!out.contains(h)) out.add(h);
                    continue;
                }
                var h = r.getHolder(ResourceLocation.parse(id));
                if (h.isPresent()) {
                    if (!out.contains(h.get())) out.add(h.get());
                } else if (obligatorio) {
                    // A required id that names no registry entry throws here and halts all tag
                    // loading, whereas Minecraft logs the missing reference and drops only that
                    // tag.
                    throw new IllegalStateException("La etiqueta " + tag + " nombra " + id + ", que no existe en " + r.key().location());
                }
            }
        }
        camino.remove(tag);
        return out;
    }
}
