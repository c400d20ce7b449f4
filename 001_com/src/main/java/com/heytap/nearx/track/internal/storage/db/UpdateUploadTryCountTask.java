/*
 * Queued task that raises upload_try_count by one for each given bean in one transaction via
 * UpdateUploadTryCountTransaction. It then reports the input list size to the optional callback
 * and ends the task.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.heytap.nearx.track.internal.common.queuetask.QueueTask;

import java.util.List;

public final class UpdateUploadTryCountTask extends QueueTask.TaskRunnable {
    @Override
    public void run() {
        dbIO.tapDatabase.doTransaction(new UpdateUploadTryCountTransaction(this));
        Function1<? super Integer, Unit> presenter = callBack;
        if (presenter != null) {
            // The reported count is the list size, so beans whose sequence_id matches no row are
            // counted too.
            Object obj = presenter.invoke(beanList.size());
        }
        endTask$statistics_cnwxRelease();
    }

    final Function1<? super Integer, Unit> callBack;
    final List beanList;
    final TrackDataDbIO dbIO;

    public UpdateUploadTryCountTask(TrackDataDbIO dbIO, List list, Function1<? super Integer, Unit> callBack) {
        this.dbIO = dbIO;
        this.beanList = list;
        this.callBack = callBack;
    }
}
