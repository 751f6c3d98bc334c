// Stand-in for Minecraft: a sound the client is asked to play.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
