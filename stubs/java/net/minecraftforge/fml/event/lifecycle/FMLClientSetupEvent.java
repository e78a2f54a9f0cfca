// Stand-in for Forge's client setup event; queued work runs when the host drains it after the post.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            future.complete(null);
        });
        return future;
    }

    /**
     * Host only: runs the queued work in order, as Forge does on the main thread after the event.
     */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
