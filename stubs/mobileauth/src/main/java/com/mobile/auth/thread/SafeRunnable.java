// Stand-in for the mobile-auth SDK's SafeRunnable (not served by any registry): a task whose
// failure is logged instead of ending the thread it runs on.
package com.mobile.auth.thread;

import android.util.Log;

public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "task failed", t);
        }
    }

    public abstract void safeRun();
}
