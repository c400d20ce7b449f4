/*
 * Runs when the NTP time arrives for a ClearOverdueNotCoreDataTask. In one transaction it deletes
 * not-core rows whose event_time is older than that time minus the task's overdueTime and whose
 * upload_try_count is above zero. It then passes the deleted count to the task's optional callback
 * and ends the task.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

import com.heytap.baselib.database.IDbTransactionCallback;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean;

/**
 * @Description 取得 NTP 时间后删除超期的非核心数据，并回调删除条数
 */
final class ClearOverdueNotCoreDataCallback extends Lambda<Object> implements Function1<Object, Object> {

    /**
     * Generic entry point: unboxes the delivered value as a Number into a long and delegates to
     * the typed overload.
     */
    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).longValue());
        return Unit.INSTANCE;
    }

    public final void invoke(final long ntpTime) {
        // The holder lets the anonymous transaction write a count that is read after it; the count
        // stays 0 if the body never runs.
        final Ref.IntRef deleteSize = new Ref.IntRef();
        deleteSize.element = 0;

        task.dbIO.tapDatabase.doTransaction(new IDbTransactionCallback() {
            @Override
            public boolean onTransaction(ITapDatabase db) {
                Intrinsics.checkParameterIsNotNull(db, "db");
                // Cutoff example: ntpTime 1000000 and overdueTime 600000 give "event_time<400000
                // AND upload_try_count>0", so rows never tried for upload are kept whatever their
                // age.
                deleteSize.element = db.delete(
                        "event_time<" +
                                (ntpTime - task.overdueTime) +
                                " AND upload_try_count>0",
                        TrackNotCoreBean.class
                );
                return true;
            }
        });

        Function1<? super Integer, Unit> callBack = task.callBack;
        if (callBack != null) {
            Object result = callBack.invoke(deleteSize.element);
        }
        // The task ends here, not in run(), because the work only finishes once the asynchronous
        // NTP time has been delivered.
        task.endTask$statistics_cnwxRelease();
    }

    ClearOverdueNotCoreDataCallback(ClearOverdueNotCoreDataTask clearOverdueNotCoreDataTask) {
        super(1);
        this.task = clearOverdueNotCoreDataTask;
    }

    private final ClearOverdueNotCoreDataTask task;
}
