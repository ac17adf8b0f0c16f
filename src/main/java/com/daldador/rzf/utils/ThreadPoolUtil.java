package com.daldador.rzf.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for small background jobs such as sending usage events.
 */
public class ThreadPoolUtil {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "rzf-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolUtil() {
    }

    /** Runs the job on the pool; it returns at once. */
    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }
}
