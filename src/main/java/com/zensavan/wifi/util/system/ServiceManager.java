/*
 * A process-wide singleton owns at most one pool of three threads. start, execute and shutdown all
 * lock on that single instance. As a result, a shutdown cannot interleave with a pool being
 * created or handed work.
 */
package com.zensavan.wifi.util.system;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background worker threads (image loading, connection checks): started at launch,
 * shut down when the home screen closes. Work handed in after a shutdown starts them again.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private ExecutorService executor;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        // Keeps a live pool, so repeated start calls create no extra threads.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    /** Runs the work on a background thread. */
    public synchronized void execute(Runnable work) {
        // Because execute calls start itself, callers need not call it first.
        start();
        executor.execute(work);
    }

    /** Stops the worker threads: running work ends, queued work is dropped. */
    public static void shutdown() {
        synchronized (INSTANCE) {
            if (INSTANCE.executor != null) {
                // shutdownNow interrupts running tasks; work that ignores interrupts runs until it
                // returns.
                INSTANCE.executor.shutdownNow();
                // Clearing the field makes the next start build a fresh pool.
                INSTANCE.executor = null;
            }
        }
    }
}
