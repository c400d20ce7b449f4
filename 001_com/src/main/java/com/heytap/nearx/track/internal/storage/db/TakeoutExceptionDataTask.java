/*
 * Queued task that moves every stored exception record out for upload. run reads all ExceptionData
 * rows and deletes them in one transaction via TakeoutExceptionDataTransaction. It then passes the
 * list to the callback and ends the task, all synchronously inside run.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.heytap.baselib.database.param.QueryParam;
import com.heytap.nearx.track.internal.common.queuetask.QueueTask;
import com.heytap.nearx.track.internal.storage.data.ExceptionData;

import java.util.List;

public final class TakeoutExceptionDataTask extends QueueTask.TaskRunnable {
    @Override
    public void run() {
        Function1<? super List<ExceptionData>, Unit> presenter = callBack;
        // All QueryParam fields are null, meaning no filter, order or limit, so the whole table is
        // read.
        List<ExceptionData> result = dbIO.tapDatabase.query(
                new QueryParam(
                        false, null, null,
                        null, null, null,
                        null, null
                ),
                ExceptionData.class
        );

        if (result != null) {
            dbIO.tapDatabase.doTransaction(new TakeoutExceptionDataTransaction(result, this));
        } else {
            result = null;
        }
        // callBack is never null here because takeoutExceptionDataToUpload checks it first.
        presenter.invoke(result);
        endTask$statistics_cnwxRelease();
    }

    final Function1<? super List<ExceptionData>, Unit> callBack;
    final TrackDataDbIO dbIO;

    public TakeoutExceptionDataTask(TrackDataDbIO dbIO, Function1<? super List<ExceptionData>, Unit> callBack) {
        this.dbIO = dbIO;
        this.callBack = callBack;
    }
}
