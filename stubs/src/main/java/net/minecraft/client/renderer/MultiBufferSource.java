// Stand-in for Minecraft: where drawn geometry would go; nothing is drawn here, so it only gets passed along.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface MultiBufferSource {
    /** El destino de un fotograma del mundo: en vez de vértices, una línea por cada objeto o entidad dibujados. */
    class BufferSource implements MultiBufferSource {
        private final List<String> lineas = new ArrayList<>();

        public void anotar(String linea) { lineas.add(linea); }

        public List<String> lineas() { return Collections.unmodifiableList(lineas); }
    }
}
