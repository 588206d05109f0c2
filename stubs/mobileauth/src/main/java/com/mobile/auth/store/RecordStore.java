// Stand-in for the mobile-auth SDK's RecordStore (not served by any registry): the local store of
// records waiting to be uploaded.
package com.mobile.auth.store;

import com.mobile.auth.table.RecordTable;

import java.util.List;

public interface RecordStore<T, S extends RecordTable<T>> {

    boolean hasRecords();

    long getMaxId();

    /** Up to limit records with ids from start to end, by id. */
    List<T> query(long start, long end, int limit);

    void delete(List<T> records);
}
