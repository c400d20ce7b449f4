/*
 * Queued task that takes account data out for upload. run requests the NTP time asynchronously,
 * and TakeoutAccountCallback then uses dbIO, callBack and limit from here to query, delete and
 * report. That callback, not run, ends the task.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.heytap.nearx.track.internal.storage.data.TrackAccountData;
import java.util.List;

import com.heytap.nearx.track.internal.common.ntp.NtpHelper;
import com.heytap.nearx.track.internal.common.queuetask.QueueTask;

public final class TakeoutAccountTask extends QueueTask.TaskRunnable {
    final TrackDataDbIO dbIO;
    final Function1<? super List<TrackAccountData>, Unit> callBack;
    final int limit;

    TakeoutAccountTask(TrackDataDbIO dbIO, Function1<? super List<TrackAccountData>, Unit> callBack, int limit) {
        this.dbIO = dbIO;
        this.callBack = callBack;
        this.limit = limit;
    }

    @Override
    public void run() {
        NtpHelper.INSTANCE.getTimeAsync((Function1) (new TakeoutAccountCallback(this)));
    }
}
