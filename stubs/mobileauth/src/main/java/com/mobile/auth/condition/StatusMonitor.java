// Stand-in for the mobile-auth SDK's StatusMonitor (not served by any registry): one per process;
// keeps the upload settings and counts upload attempts. Nothing here limits uploads, so it is
// always satisfied.
package com.mobile.auth.condition;

import android.content.Context;

import com.mobile.auth.model.UploadConfig;

public class StatusMonitor implements Condition {

    private static StatusMonitor instance;

    private UploadConfig config;
    private int uploadAttempts;

    private StatusMonitor() {
    }

    public static synchronized StatusMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new StatusMonitor();
        }
        return instance;
    }

    public void setConfig(UploadConfig config) {
        this.config = config;
    }

    public synchronized void onUploadAttempt() {
        uploadAttempts++;
    }

    @Override
    public boolean isSatisfied() {
        return true;
    }
}
