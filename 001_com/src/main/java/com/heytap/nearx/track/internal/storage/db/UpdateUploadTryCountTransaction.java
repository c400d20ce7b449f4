/*
 * Transaction body for UpdateUploadTryCountTask. It increments each bean's try count in memory and
 * writes the new value to the row with the same sequence_id. A count above zero is what lets
 * ClearOverdueNotCoreDataCallback delete an overdue not-core row.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;

import com.heytap.baselib.database.IDbTransactionCallback;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean;

import java.util.List;

public final class UpdateUploadTryCountTransaction implements IDbTransactionCallback {
    @Override
    public boolean onTransaction(ITapDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        // One ContentValues is reused and cleared for each bean, so no column from an earlier bean
        // leaks into the next update.
        ContentValues contentValues = new ContentValues();
        for (ITrackMetaBean trackMetaBean : (List<ITrackMetaBean>) task.beanList) {
            contentValues.clear();
            //累加上传次数
            trackMetaBean.setUploadTryCount(trackMetaBean.getUploadTryCount() + 1L);
            // The written value comes from the bean in memory, so a bean holding 2 writes 3 to its
            // row.
            contentValues.put("upload_try_count", trackMetaBean.getUploadTryCount());
            db.update(
                    contentValues,
                    "sequence_id='" + trackMetaBean.getSequenceId() + "'",
                    trackMetaBean.getClass()
            );
        }
        return true;
    }

    UpdateUploadTryCountTransaction(UpdateUploadTryCountTask updateUploadTryCountTask) {
        this.task = updateUploadTryCountTask;
    }

    private final UpdateUploadTryCountTask task;
}
