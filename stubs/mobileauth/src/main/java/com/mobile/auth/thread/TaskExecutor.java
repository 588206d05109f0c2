// Stand-in for the mobile-auth SDK's TaskExecutor (not served by any registry): runs tasks one
// after another on a background thread.
package com.mobile.auth.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
