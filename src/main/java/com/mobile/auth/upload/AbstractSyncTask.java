/*
 * Uploads locally stored records in batches on a background executor, gated by a set of
 * conditions. Each upload attempt first checks isAllReady, which needs every registered Condition
 * to be satisfied: the status monitor from construction, plus a switch once setEnabled has been
 * called. start schedules a task that, if the store has records, pages through ids up to the
 * store's max id in groups of 20, uploads each page with one retry, deletes uploaded records and
 * passes failed batches to onBatchFailed. A running flag guarded by a lock stops a second start
 * from scheduling while one is pending.
 */
package com.mobile.auth.upload;

import android.content.Context;

import com.mobile.auth.condition.Condition;
import com.mobile.auth.condition.StatusMonitor;
import com.mobile.auth.condition.SwitchCondition;
import com.mobile.auth.model.Record;
import com.mobile.auth.model.UploadConfig;
import com.mobile.auth.store.RecordStore;
import com.mobile.auth.table.RecordTable;
import com.mobile.auth.thread.SafeRunnable;
import com.mobile.auth.thread.TaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSyncTask<T extends Record> {

    protected Context context;
    protected Uploader<T> source;
    protected RecordStore<T, ? extends RecordTable<T>> store;
    protected TaskExecutor executor;
    /**
     * Keyed by condition class, so put replaces an earlier condition of the same class instead of
     * adding another.
     */
    protected Map<Class, Condition> handlers = new HashMap<>();
    private SwitchCondition config;
    private Object lock = new Object();
    private boolean running;

    public AbstractSyncTask(Context context, Uploader<T> source, RecordStore<T, ? extends RecordTable<T>> store, TaskExecutor executor) {
        this.context = context;
        this.source = source;
        this.store = store;
        this.executor = executor;
        StatusMonitor statusMonitor = StatusMonitor.getInstance(context);
        handlers.put(StatusMonitor.class, statusMonitor);
    }

    public void configure(UploadConfig configBean) {
        StatusMonitor statusMonitor = StatusMonitor.getInstance(context);
        statusMonitor.setConfig(configBean);
        handlers.put(StatusMonitor.class, statusMonitor);

    }

    /**
     * Subclass hook, called with the batch after both upload attempts have failed.
     */
    protected abstract void onBatchFailed(List<T> list);

    public void setEnabled(boolean enabled) {
        if (config == null) {
            config = new SwitchCondition();
        }
        config.setEnabled(enabled);
        handlers.put(SwitchCondition.class, config);
    }

    protected boolean processBatch(List<T> batch) {
        if (batch != null && batch.size() > 0) {
            boolean isSuccess = false;
            // With retry = 1 the loop runs twice: one try plus one retry. Example: first upload
            // returns false, second returns true, so the batch is deleted and the method returns
            // true.
            int retry = 1;
            for (int i = 0; i <= retry; i++) {
                if (isAllReady()) {
                    StatusMonitor.getInstance(context).onUploadAttempt();
                    isSuccess = source.upload(batch);
                    if (isSuccess) {
                        // uploaded records are removed from the local store
                        store.delete(batch);
                        break;
                    }
                } else {
                    // A condition that stops being satisfied ends the attempt without calling
                    // onBatchFailed; the records stay in the store.
                    return true;
                }
            }
            if (!isSuccess) {
                onBatchFailed(batch);
                return false;
            }
            return true;
        }
        return true;
    }

    public void start() {
        synchronized (lock) {
            // A repeated call returns at once while the flag is set.
            if (running) {
                return;
            }
            running = true;
            SafeRunnable task = new SafeRunnable() {
                @Override
                public void safeRun() {
                    if (store.hasRecords()) {
                        executor.execute(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                long end = store.getMaxId();
                                long start = 0;
                                // upload in batches of 20 until the store is drained or a condition fails
                                while (isAllReady()) {
                                    List<T> batch = store.query(start, end, 20);
                                    if (batch != null && batch.size() > 0) {
                                        processBatch(batch);
                                        // start moves to one past the last id of the batch, e.g. a
                                        // batch ending at id 57 makes the next query begin at 58;
                                        // the loop ends on an empty batch or when a condition
                                        // fails.
                                        start = batch.get(batch.size() - 1).getId() + 1;
                                    } else {
                                        break;
                                    }
                                }
                                // Clearing the flag lets a later start schedule a new drain.
                                running = false;
                            }
                        });
                    }
                }
            };
            executor.execute(task);
        }
    }

    public boolean isAllReady() {
        // With no conditions registered, uploads are always allowed.
        if (handlers == null || handlers.size() == 0) {
            return true;
        }
        for (Condition handler : handlers.values()) {
            if (!handler.isSatisfied()) {
                return false;
            }
        }
        return true;
    }
}
