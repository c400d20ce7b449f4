/*
 * Queued task that deletes the given track beans in one transaction via
 * RemoveTrackMetaBeanListTransaction, then reports the input list size to the optional callback
 * and ends the task.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.heytap.nearx.track.internal.common.queuetask.QueueTask;

import java.util.List;

public final class RemoveTrackMetaBeanListTask extends QueueTask.TaskRunnable {
    @Override
    public void run() {
        dbIO.tapDatabase.doTransaction(new RemoveTrackMetaBeanListTransaction(this));
        Function1<? super Integer, Unit> presenter = callBack;
        if (presenter != null) {
            // The count is the list size, not the number of rows deleted, so beans already gone
            // are still counted.
            Object result = presenter.invoke(beanList.size());
        }
        endTask$statistics_cnwxRelease();
    }

    final Function1<? super Integer, Unit> callBack;
    final List beanList;
    final TrackDataDbIO dbIO;

    public RemoveTrackMetaBeanListTask(TrackDataDbIO dbIO, List list, Function1<? super Integer, Unit> callBack) {
        this.dbIO = dbIO;
        this.beanList = list;
        this.callBack = callBack;
    }
}
