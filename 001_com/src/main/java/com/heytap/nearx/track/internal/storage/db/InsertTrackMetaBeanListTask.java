/*
 * Queued task that writes a list of track beans: run opens one transaction through
 * InsertTrackMetaBeanListTransaction, which reads beanList and dbIO from this task, then reports a
 * count and ends the task.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.heytap.baselib.database.IDbTransactionCallback;
import com.heytap.nearx.track.internal.common.queuetask.QueueTask;

import java.util.List;

public final class InsertTrackMetaBeanListTask extends QueueTask.TaskRunnable {
    final Function1<? super Integer, Unit> callBack;
    final List beanList;
    final TrackDataDbIO dbIO;

    public InsertTrackMetaBeanListTask(TrackDataDbIO dbIO, List list, Function1<? super Integer, Unit> callBack) {
        this.dbIO = dbIO;
        this.beanList = list;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        dbIO.tapDatabase.doTransaction((IDbTransactionCallback) new InsertTrackMetaBeanListTransaction(this));
        Function1<? super Integer, Unit> presenter = callBack;
        if (presenter != null) {
            // Reports the size of the input list, not the rows actually written, so beans skipped
            // by insert-ignore on conflict are still counted.
            Object result = presenter.invoke(beanList.size());
        }
        endTask$statistics_cnwxRelease();
    }
}
