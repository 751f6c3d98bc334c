// Stand-in for Minecraft: access to resources (assets or data) by location.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);

    /** Todos los recursos de ese nombre, de cada fuente del classpath. */
    List<Resource> getResourceStack(ResourceLocation location);

    /** Los recursos bajo la carpeta dada (p. ej. "lang" o "tags/block") de todos los espacios de nombres. */
    Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter);
}
