/*
 * Runs when NtpHelper delivers the time for a TakeoutAccountTask. It reads up to limit account
 * rows ending at or before that time, oldest end_time first, and deletes them in one transaction.
 * It then hands them to the task's callback and ends the task.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.heytap.baselib.database.param.QueryParam;
import com.heytap.nearx.track.internal.storage.data.TrackAccountData;

import java.util.List;

/**
 * @Description 取出截止 NTP 时间的账户统计数据，从库中删除后回调
 */
final class TakeoutAccountCallback extends Lambda<Object> implements Function1<Object, Object> {
    @Override
    public Object invoke(Object obj) {
        invoke(((Number) obj).longValue());
        return Unit.INSTANCE;
    }

    public final void invoke(long ntpTime) {
        Function1<? super List<TrackAccountData>, Unit> presenter = task.callBack;
        // With limit 50 and time T, the query is "end_time <= T", ordered by "end_time ASC", with
        // limit "50".
        List<TrackAccountData> result = task.dbIO.tapDatabase.query(
                new QueryParam(
                        false, null,
                        "end_time <= " + ntpTime, null, null, null,
                        "end_time ASC",
                        String.valueOf(task.limit)
                ),
                TrackAccountData.class
        );

        if (result != null) {
            task.dbIO.tapDatabase.doTransaction(new TakeoutAccountTransaction(result));
        } else {
            result = null;
        }
        // takeoutAccountToUpload requires callBack, so it is invoked without a null check and
        // receives null when the query returns null.
        presenter.invoke(result);
        task.endTask$statistics_cnwxRelease();
    }

    TakeoutAccountCallback(TakeoutAccountTask takeoutAccountTask) {
        super(1);
        this.task = takeoutAccountTask;
    }

    private final TakeoutAccountTask task;
}
