// Stand-in for Fabric (shape only, nothing loads it here): a mod's client entry point.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
