/*
 * Storage layer for tracking data: each public method wraps its work in a QueueTask.TaskRunnable
 * and posts it to one QueueTask owned by this instance. Results come back through the passed
 * callbacks from inside those tasks, and each task calls endTask when done. The instance owns one
 * TapDatabase per appKey with six bean classes, used by the task classes through the
 * package-visible tapDatabase field. Upload bookkeeping runs as insert, raise the try count, then
 * remove or clear overdue rows. Account and exception rows are merged on insert and are read then
 * deleted when taken out for upload.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.ContentValues;

import com.heytap.baselib.database.DbConfig;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.baselib.database.param.QueryParam;
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.heytap.nearx.track.internal.common.queuetask.QueueTask;
import com.heytap.nearx.track.internal.storage.data.ExceptionData;
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean;
import com.heytap.nearx.track.internal.storage.data.TrackAccountData;
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean;
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean;
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean;
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean;
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 执行数据库操作的类
 */
public final class TrackDataDbIO implements ITrackDataDbIO {

    public static final Companion Companion = new Companion(null);

    public static final int DB_VERSION = 1;
    /**
     * Package-visible so the task and transaction classes in this package can run queries and
     * transactions on it.
     */
    final TapDatabase tapDatabase;
    private final QueueTask queueTask;


    {
        // Created in an initializer, so it exists before the constructor body opens the database.
        queueTask = new QueueTask();
    }

    public TrackDataDbIO(long appKey) {
        // The file name carries appKey, so appKey 1001 gives "track_db_1001" and each key keeps
        // its own data, at version DB_VERSION with the six bean classes registered.
        tapDatabase = new TapDatabase(
                GlobalConfigHelper.INSTANCE.getApplication(),
                new DbConfig(
                        "track_db_" + appKey,
                        DB_VERSION,
                        new Class[]{
                                TrackRealTimeBean.class,
                                TrackCoreAllNetBean.class,
                                TrackCoreWifiBean.class,
                                TrackNotCoreBean.class,
                                TrackAccountData.class,
                                ExceptionData.class
                        }
                )
        );
    }

    @Override
    public void insertTrackMetaBeanList(List<? extends ITrackMetaBean> beanList, Function1<? super Integer, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(beanList, "beanList");
        // Only posts the work; the insert and the callback happen later inside
        // InsertTrackMetaBeanListTask.
        queueTask.post(new InsertTrackMetaBeanListTask(this, beanList, callBack));
    }

    @Override
    public void removeTrackMetaBeanList(List<? extends ITrackMetaBean> beanList, Function1<? super Integer, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(beanList, "beanList");
        queueTask.post(new RemoveTrackMetaBeanListTask(this, beanList, callBack));
    }

    @Override
    public void updateUploadtryCount(List<? extends ITrackMetaBean> beanList, Function1<? super Integer, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(beanList, "beanList");
        // Each call adds one to the try count of every listed bean; see
        // UpdateUploadTryCountTransaction.
        queueTask.post(new UpdateUploadTryCountTask(this, beanList, callBack));
    }

    @Override
    public <T extends ITrackMetaBean> void queryTrackMetaBeanList(long startIndex, int limit, Class<T> clazz, Function1<? super List<? extends T>, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        queueTask.post(new QueueTask.TaskRunnable() {
            @Override
            public void run() {
                List<T> result = tapDatabase.query(
                        new QueryParam(
                                false, null, "_id >= " + startIndex, null, null, null,
                                "_id ASC",
                                String.valueOf(limit)), clazz);
                callBack.invoke(result);
                endTask$statistics_cnwxRelease();
            }
        });
    }

    @Override
    public void clearOverdueNotCoreData(long overdueTime, Function1<? super Integer, Unit> callBack) {
        // callBack may be null here; the delete runs only after the NTP time arrives
        // asynchronously.
        queueTask.post(new ClearOverdueNotCoreDataTask(this, overdueTime, callBack));
    }

    @Override
    public void takeoutAccountToUpload(int limit, Function1<? super List<TrackAccountData>, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        // Rows handed to callBack are deleted from the database in the same step, so a later call
        // will not return them again.
        queueTask.post(new TakeoutAccountTask(this, callBack, limit));
    }

    @Override
    public void insertOrUpdateAccount(final TrackAccountData trackAccountData) {
        Intrinsics.checkParameterIsNotNull(trackAccountData, "trackAccountData");
        queueTask.post(new QueueTask.TaskRunnable() {
            @Override
            public void run() {
                // An aggregate row is identified by start_time, end_time and fail_request_reason
                // together. Single quotes are doubled so that a reason like it's stays inside the
                // literal as 'it''s'. A null reason is matched with IS NULL.
                final String whereClause = "start_time=" +
                        trackAccountData.getStartTime() +
                        " AND end_time=" +
                        trackAccountData.getEndTime() +
                        (trackAccountData.getFailRequestReason() == null
                                ? " AND fail_request_reason IS NULL"
                                : " AND fail_request_reason='" +
                                String.valueOf(trackAccountData.getFailRequestReason()).replace("'", "''") +
                                "'");

                List<TrackAccountData> list = tapDatabase.query(
                        new QueryParam(
                                false, null,
                                whereClause,
                                null, null, null, null, null
                        ),
                        TrackAccountData.class
                );

                // A null or empty result means no row with this key exists yet, so the data is
                // inserted as a new row.
                if (list == null || list.isEmpty()) {
                    tapDatabase.insert(CollectionsKt.listOf(trackAccountData), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
                } else {
                    TrackAccountData data = list.get(0);
                    ContentValues values = new ContentValues();
                    // Merge example: a stored post_count of 5 plus an incoming 3 gives 8. Only the
                    // first matched row's counts are added, and the update writes that sum to
                    // every row matching whereClause.
                    values.put("post_count", (trackAccountData.getPostCount() + data.getPostCount()));
                    values.put("success_request_count", (trackAccountData.getSuccessRequestCount() + data.getSuccessRequestCount()));
                    values.put("fail_request_count", (trackAccountData.getFailRequestCount() + data.getFailRequestCount()));
                    tapDatabase.update(values, whereClause, TrackAccountData.class);
                }
                endTask$statistics_cnwxRelease();
            }
        });
    }

    @Override
    public void insertExceptionData(final ExceptionData exceptionData, final Function0<Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(exceptionData, "exceptionData");
        queueTask.post(new QueueTask.TaskRunnable() {
            @Override
            public void run() {
                // Exception records are deduplicated by md5.
                List<ExceptionData> list = tapDatabase.query(
                        new QueryParam(
                                false, null, "md5='" + exceptionData.getMd5() + "'",
                                null, null, null, null, null
                        ),
                        ExceptionData.class
                );
                if (list == null || list.isEmpty()) {
                    tapDatabase.insert(CollectionsKt.listOf(exceptionData), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
                } else {
                    ContentValues values = new ContentValues();
                    // A repeat report only raises count by one, so a stored 4 becomes 5; the other
                    // fields of the new record are not written.
                    values.put("count", (list.get(0).getCount() + 1L));
                    tapDatabase.update(values, "md5='" + exceptionData.getMd5() + "'", ExceptionData.class);
                }
                // callBack is optional here and runs after the insert or update has finished.
                if (callBack != null) {
                    Object result = callBack.invoke();
                }
                endTask$statistics_cnwxRelease();
            }
        });
    }

    @Override
    public void takeoutExceptionDataToUpload(Function1<? super List<ExceptionData>, Unit> callBack) {
        Intrinsics.checkParameterIsNotNull(callBack, "callBack");
        // Takes out every exception record at once, with no limit, unlike takeoutAccountToUpload.
        queueTask.post(new TakeoutExceptionDataTask(this, callBack));
    }

    /**
     * Holds no state; its extra constructor takes a marker that it ignores.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Groups beans by runtime class. LinkedHashMap keeps the classes in first-seen order and
     * ArrayList keeps input order within each group. Example: [A1, B1, A2] gives {A: [A1, A2], B:
     * [B1]}. An empty list gives an empty map.
     */
    final Map<Class<? extends ITrackMetaBean>, List<ITrackMetaBean>> classify(List<? extends ITrackMetaBean> list) {
        Map<Class<? extends ITrackMetaBean>, List<ITrackMetaBean>> result = new LinkedHashMap();
        for (ITrackMetaBean trackMetaBean : list) {
            Class<? extends ITrackMetaBean> clazz = trackMetaBean.getClass();
            if (result.containsKey(clazz)) {
                List<ITrackMetaBean> existingList = result.get(clazz);
                // The map only ever holds the non-null lists created below, so this check does not
                // fire.
                if (existingList == null) {
                    Intrinsics.throwNpe();
                }
                existingList.add(trackMetaBean);
            } else {
                ArrayList<ITrackMetaBean> typeList = new ArrayList<>();
                typeList.add(trackMetaBean);
                result.put(clazz, typeList);
            }
        }
        return result;
    }
}
