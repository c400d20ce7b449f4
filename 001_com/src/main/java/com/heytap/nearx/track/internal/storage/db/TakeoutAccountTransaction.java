/*
 * Transaction body that deletes each taken-out account record by its start_time and end_time pair.
 * Every row sharing both values is removed, whatever its fail_request_reason.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.jvm.internal.Intrinsics;

import com.heytap.baselib.database.IDbTransactionCallback;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.nearx.track.internal.storage.data.TrackAccountData;

import java.util.List;

public final class TakeoutAccountTransaction implements IDbTransactionCallback {
    @Override
    public boolean onTransaction(ITapDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        for (TrackAccountData data : (List<TrackAccountData>) accounts) {
            // Both times are numeric, so they go into the clause unquoted.
            db.delete("start_time=" + data.getStartTime() + " AND end_time=" + data.getEndTime(), data.getClass());
        }
        return true;
    }

    TakeoutAccountTransaction(List<TrackAccountData> list) {
        this.accounts = list;
    }

    private final List accounts;
}
