// Stand-in for Minecraft: something with synced data (entities).
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
}
