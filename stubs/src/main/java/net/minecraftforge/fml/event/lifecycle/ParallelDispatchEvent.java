// Stand-in for Forge's ParallelDispatchEvent: a lifecycle event whose enqueued work runs after all listeners.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            done.complete(null);
        });
        return done;
    }

    /** Host-only: runs the enqueued work in order (work enqueued meanwhile runs too). */
    public void runWork() {
        for (int i = 0; i < work.size(); i++)
            work.get(i).run();
        work.clear();
    }
}
