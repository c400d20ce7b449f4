/*
 * Transaction body for InsertTrackMetaBeanListTask: it groups the task's beans by runtime class
 * with TrackDataDbIO.classify and issues one batch insert per group, so each insert call only gets
 * beans of a single class.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.jvm.internal.Intrinsics;

import com.heytap.baselib.database.IDbTransactionCallback;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean;

import java.util.List;

/**
 * @Description 按数据类型分组后批量插入
 */
public final class InsertTrackMetaBeanListTransaction implements IDbTransactionCallback {
    @Override
    public boolean onTransaction(ITapDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        for (List<? extends ITrackMetaBean> insertList : task.dbIO.classify((List<? extends ITrackMetaBean>) task.beanList).values()) {
            // Rows that conflict with an existing one are skipped, not replaced, because of the
            // insert type.
            db.insert(insertList, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
        }
        return true;
    }

    InsertTrackMetaBeanListTransaction(InsertTrackMetaBeanListTask insertTrackMetaBeanListTask) {
        this.task = insertTrackMetaBeanListTask;
    }

    private final InsertTrackMetaBeanListTask task;
}
