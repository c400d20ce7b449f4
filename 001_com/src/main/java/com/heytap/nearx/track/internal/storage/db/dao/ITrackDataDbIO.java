/*
 * Declares one module's data store calls. Every result, whether an Integer, a list or nothing,
 * comes back through a Kotlin function type, so Kotlin callers can pass lambdas.
 * insertOrUpdateAccount is the one call without a callback.
 */
package com.heytap.nearx.track.internal.storage.db.dao;

import com.heytap.nearx.track.internal.storage.data.ExceptionData;
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean;
import com.heytap.nearx.track.internal.storage.data.TrackAccountData;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The store of one module's recorded events, account periods and exceptions; each call runs off
 * the caller's thread and answers through its callback.
 */
public interface ITrackDataDbIO {
    /**
     * Takes a list of any event-level subclass, so one call serves realtime, core or non-core
     * beans alike; the callback gets an Integer.
     */
    void insertTrackMetaBeanList(List<? extends ITrackMetaBean> beanList, Function1<? super Integer, Unit> callBack);

    void removeTrackMetaBeanList(List<? extends ITrackMetaBean> beanList, Function1<? super Integer, Unit> callBack);

    void updateUploadtryCount(List<? extends ITrackMetaBean> beanList, Function1<? super Integer, Unit> callBack);

    <T extends ITrackMetaBean> void queryTrackMetaBeanList(long startIndex, int limit, Class<T> clazz, Function1<? super List<? extends T>, Unit> callBack);

    void clearOverdueNotCoreData(long overdueTime, Function1<? super Integer, Unit> callBack);

    void takeoutAccountToUpload(int limit, Function1<? super List<TrackAccountData>, Unit> callBack);

    void insertOrUpdateAccount(TrackAccountData trackAccountData);

    /**
     * The only insert whose callback takes no argument; the bean list calls report an Integer
     * instead.
     */
    void insertExceptionData(ExceptionData exceptionData, Function0<Unit> callBack);

    void takeoutExceptionDataToUpload(Function1<? super List<ExceptionData>, Unit> callBack);
}
