// Stand-in for Minecraft: the client's sound output; it only records what it is asked to play.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private static final int MAXIMO = 500;
    private final List<SoundInstance> sonados = new ArrayList<>();

    public void play(SoundInstance sound) {
        sonados.add(sound);
        if (sonados.size() > MAXIMO) sonados.remove(0);
    }

    /** Los últimos sonidos pedidos, en orden. */
    public List<SoundInstance> sonados() { return Collections.unmodifiableList(sonados); }

    public void olvidar() { sonados.clear(); }
}
