/*
 * Transaction body for RemoveTrackMetaBeanListTask; every delete runs inside the single
 * transaction that the task opens.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.jvm.internal.Intrinsics;

import com.heytap.baselib.database.IDbTransactionCallback;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean;

import java.util.List;

/**
 * @Description 按 sequence_id 逐条删除
 */
public final class RemoveTrackMetaBeanListTransaction implements IDbTransactionCallback {
    @Override
    public boolean onTransaction(ITapDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        for (ITrackMetaBean bean : (List<ITrackMetaBean>) task.beanList) {
            // Each bean's own class picks the table, so a mixed list of bean types needs no
            // grouping; the sequence id is quoted as a string literal.
            db.delete("sequence_id='" + bean.getSequenceId() + "'", bean.getClass());
        }
        return true;
    }

    RemoveTrackMetaBeanListTransaction(RemoveTrackMetaBeanListTask removeTrackMetaBeanListTask) {
        this.task = removeTrackMetaBeanListTask;
    }

    final RemoveTrackMetaBeanListTask task;
}
