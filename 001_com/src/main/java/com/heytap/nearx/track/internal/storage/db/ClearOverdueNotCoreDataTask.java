/*
 * Queued task that clears overdue not-core records: run only asks NtpHelper for the time
 * asynchronously, and ClearOverdueNotCoreDataCallback then uses the fields kept here to delete,
 * report and end the task.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.heytap.nearx.track.internal.common.ntp.NtpHelper;
import com.heytap.nearx.track.internal.common.queuetask.QueueTask;

/**
 * @Description 清理超期且已尝试上传过的非核心埋点数据
 */
public final class ClearOverdueNotCoreDataTask extends QueueTask.TaskRunnable {
    final TrackDataDbIO dbIO;
    final long overdueTime;
    /**
     * Optional; null skips the count report.
     */
    final Function1<? super Integer, Unit> callBack;

    ClearOverdueNotCoreDataTask(TrackDataDbIO dbIO, long overdueTime, Function1<? super Integer, Unit> callBack) {
        this.dbIO = dbIO;
        this.overdueTime = overdueTime;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        NtpHelper.INSTANCE.getTimeAsync((Function1) (new ClearOverdueNotCoreDataCallback(this)));
    }
}
