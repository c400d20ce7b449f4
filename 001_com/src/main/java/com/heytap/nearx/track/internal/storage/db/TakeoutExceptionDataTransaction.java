/*
 * Transaction body for TakeoutExceptionDataTask. It deletes each taken-out exception record by its
 * md5, the same key that insertExceptionData uses to find and merge duplicates.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.jvm.internal.Intrinsics;

import com.heytap.baselib.database.IDbTransactionCallback;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.nearx.track.internal.storage.data.ExceptionData;

import java.util.List;

public final class TakeoutExceptionDataTransaction implements IDbTransactionCallback {
    @Override
    public boolean onTransaction(ITapDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        for (ExceptionData exceptionData : (List<ExceptionData>) exceptionDataList) {
            // The md5 is quoted as a string literal, so every row sharing it is removed in one
            // call.
            task.dbIO.tapDatabase.delete("md5='" + exceptionData.getMd5() + "'", exceptionData.getClass());
        }
        return true;
    }

    TakeoutExceptionDataTransaction(List list, TakeoutExceptionDataTask takeoutExceptionDataTask) {
        this.exceptionDataList = list;
        this.task = takeoutExceptionDataTask;
    }

    private final List exceptionDataList;
    private final TakeoutExceptionDataTask task;
}
