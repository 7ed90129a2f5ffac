package com.evnorio.onlinefreerecharge.communication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each web call off the main thread on a small shared pool.
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void submit(Runnable runnable) {
        executor.execute(runnable);
    }
}
