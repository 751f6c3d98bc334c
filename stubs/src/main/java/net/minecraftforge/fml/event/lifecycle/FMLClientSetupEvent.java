// Stand-in for Forge (shape only, nothing loads it here): the client setup event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

public class FMLClientSetupEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Drops the work; Forge runs it later.
        return CompletableFuture.completedFuture(null);
    }
}
