/*
 * Runs submitted tasks asynchronously on one shared fixed pool of fifteen threads; extra tasks
 * wait queued until a thread frees.
 */
package com.melrito.palerp.util.imgcut;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GLRequestExecutor {

    private static final int THREAD_NUMBER = 15;
    private static ExecutorService threadPool = Executors.newFixedThreadPool(THREAD_NUMBER);

    public static void doAsync(Runnable runnable) {
        threadPool.execute(runnable);
    }

}
