/*
 * Keeps per-module tracking configs and module id records in a TapDatabase named track_db_common,
 * version 1, with one table class each for ModuleConfig and ModuleIdData. Each read or write runs
 * inside a runnable posted to the instance's QueueTask. Each task's work ends with a call to
 * endTask$statistics_cnwxRelease, placed after the caller's callback. Results reach callers only
 * through the optional callbacks, never as return values. The volatile moduleIdsCache is shared by
 * two methods: queryModuleIds fills it from a full table read and answers from it afterwards, and
 * insertOrUpdateModuleIdData adds ids to it once it exists.
 */
package com.heytap.nearx.track.internal.storage.db;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.ContentValues;
import android.content.Context;

import com.heytap.baselib.database.DbConfig;
import com.heytap.baselib.database.ITapDatabase;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.baselib.database.param.QueryParam;
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.heytap.nearx.track.internal.common.ntp.NtpHelper;
import com.heytap.nearx.track.internal.common.queuetask.QueueTask;
import com.heytap.nearx.track.internal.storage.data.ModuleConfig;
import com.heytap.nearx.track.internal.storage.data.ModuleIdData;
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores module configs and module ids in the track_db_common database;
 * every operation is posted to a task queue.
 */
public final class TrackConfigDbIo implements ITrackConfigDbIo {

     /**
      * Same value as the version literal passed to DbConfig in the constructor; the constructor
      * does not read this constant.
      */
     public static final int DB_VERSION = 1;
     private final QueueTask queueTask;

     /**
      * Package-private so the anonymous task runnables can reach it; all queries and writes in
      * this class go through this one instance.
      */
     final TapDatabase tapDatabase;

     /**
      * Null until a queryModuleIds task has read the ModuleIdData table. It is volatile so the set
      * assigned inside that task is seen by later callers without locking, while the set's
      * contents are guarded by synchronizing on the set itself.
      */
     volatile HashSet<Long> moduleIdsCache;

     public static final Companion Companion = new Companion(null);

     public static final class Companion {

          private Companion() {
          }

          public Companion(DefaultConstructorMarker marker) {
               this();
          }
     }

     public TrackConfigDbIo() {
          this.queueTask = new QueueTask();
          // The application is read from GlobalConfigHelper when this object is constructed.
          this.tapDatabase = new TapDatabase((Context) GlobalConfigHelper.INSTANCE.getApplication(), new  DbConfig("track_db_common", 1, new Class[]{ModuleConfig.class, ModuleIdData.class}));
     }

     @Override
     public void insertOrUpdateModuleConfig(final ModuleConfig config, final Function0<Unit> callBack) {
          this.queueTask.post((QueueTask.TaskRunnable) new QueueTask.TaskRunnable() {
               @Override
               public void run() {
                    // Looks up an existing row by module_id; the branch below depends only on
                    // whether this result is null, not on how many rows it holds.
                    List query = tapDatabase.query(new QueryParam(false, null, new StringBuilder().append("module_id=").append(config.getModuleId()).toString(), null, null, null, null, null), com.heytap.nearx.track.internal.storage.data.ModuleConfig.class);
                    if (query != null) {
                         TapDatabase database = tapDatabase;
                         ContentValues values = new ContentValues();
                         values.put("url", config.getUrl());
                         values.put("head_property", config.getHeadProperty());
                         values.put("event_property", config.getEventProperty());
                         values.put("channel", config.getChannel());
                         // Rewrites the four value columns of the matching rows; module_id is only
                         // the filter and is not changed.
                         database.update(values, new StringBuilder().append("module_id=").append(config.getModuleId()).toString(), config.getClass());
                    } else {
                         // Inserts the config as a one-element list; the ignore-on-conflict mode
                         // keeps an existing conflicting row instead of failing.
                         tapDatabase.insert(CollectionsKt.listOf(config), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
                    }
                    Function0 function = callBack;
                    if (function != null) {
                         function.invoke();
                    }
                    endTask$statistics_cnwxRelease();
               }
          });
     }

     @Override
     public void queryModuleConfig(final long moduleId, final Function1<? super ModuleConfig, Unit> callBack) {
          queueTask.post((QueueTask.TaskRunnable) new QueueTask.TaskRunnable() {
               @Override
               public void run() {
                    Function1 function = callBack;
                    if (function != null) {
                         // The query runs only when a callback is given; with a null callback the
                         // task just ends. Here the id is quoted in the filter, unlike the other
                         // module_id filters in this class.
                         List query = tapDatabase.query(new QueryParam(false, null, new StringBuilder().append("module_id='").append(moduleId).append('\'').toString(), null, null, null, null, null), com.heytap.nearx.track.internal.storage.data.ModuleConfig.class);
                         com.heytap.nearx.track.internal.storage.data.ModuleConfig moduleConfig = null;
                         if (query != null) {
                              // Only the first matching row is passed on; a null or empty result
                              // gives the callback null.
                              if (query.isEmpty() ^ true) {
                                   moduleConfig = (ModuleConfig) query.get(0);
                              }
                         }
                         function.invoke(moduleConfig);
                    }
                    endTask$statistics_cnwxRelease();
               }
          });
     }

     @Override
     public void insertOrUpdateModuleIdData(final ModuleIdData idData, final Function0<Unit> callBack) {
          queueTask.post((QueueTask.TaskRunnable) new QueueTask.TaskRunnable() {
               @Override
               public void run() {
                    // The database work happens inside the NtpHelper time callback, so the endTask
                    // call and the caller's callback both wait for that time to arrive.
                    NtpHelper.INSTANCE.getTimeAsync((Function1<Long, Unit>) (new Function1<Long, Unit>() {
                         @Override
                         public Unit invoke(Long time) {
                              // Unboxes the Long and forwards to the primitive overload below,
                              // then returns Unit as Function1 requires.
                              invoke(((Number) time).longValue());
                              return Unit.INSTANCE;
                         }

                         public final void invoke(long updateTime) {
                              List<ModuleIdData> query = tapDatabase.query(new QueryParam(false, null, new StringBuilder().append("module_id=").append(idData.getModuleId()).toString(), null, null, null, null, null), ModuleIdData.class);
                              // For an existing id only update_time is written; other fields
                              // carried by idData are not stored on this path.
                              if (query != null) {
                                   ContentValues values = new ContentValues();
                                   values.put("update_time", Long.valueOf(updateTime));
                                   tapDatabase.update(values, new StringBuilder().append("module_id=").append(idData.getModuleId()).toString(), idData.getClass());
                              } else {
                                   TapDatabase database = tapDatabase;
                                   ModuleIdData data = idData;
                                   // A new row gets the same NTP time as both create and update
                                   // time; these setters change the caller's idData object before
                                   // it is inserted.
                                   data.setCreateTime(updateTime);
                                   data.setUpdateTime(data.getCreateTime());
                                   database.insert(CollectionsKt.listOf(data), ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT);
                              }

                              // Read into a local so the volatile field is read once. When the
                              // cache is still null it stays null, and the next queryModuleIds
                              // reads the whole table, which then includes this row.
                              HashSet<Long> cache = moduleIdsCache;
                              if (cache != null) {
                                   // Locks the same set that queryModuleIds copies under, so this
                                   // add cannot interleave with that copy.
                                   synchronized (cache) {
                                        cache.add(idData.getModuleId());
                                   }
                              }
                              Function0 function = callBack;
                              if (function != null) {
                                   function.invoke();
                              }
                              endTask$statistics_cnwxRelease();
                         }
                    }));
               }
          });
     }

     @Override
     public void queryModuleIds(final Function1<? super Set<Long>, Unit> callBack) {
          // On a cache hit the callback runs at once on the caller's thread and receives a copy of
          // the cache set.
          HashSet<Long> moduleIdsCache = this.moduleIdsCache;
          if (moduleIdsCache != null) {
               HashSet<Long> copy;
               // Copying under the set's lock keeps a concurrent add from
               // insertOrUpdateModuleIdData out of a copy in progress, and the caller can change
               // the copy without affecting the cache.
               synchronized (moduleIdsCache) {
                    copy = new HashSet<>(moduleIdsCache);
               }
               callBack.invoke(copy);
          } else {
               // On a miss the table is read in a task; calls made before the first such task
               // finishes each post their own full read.
               queueTask.post((QueueTask.TaskRunnable) new QueueTask.TaskRunnable() {
                    @Override
                    public void run() {
                         List moduleIds;
                         Function1 function = callBack;
                         // A QueryParam with no selection reads every ModuleIdData row.
                         List<ModuleIdData> query = tapDatabase.query(new QueryParam(false, null, null, null, null, null, null, null), ModuleIdData.class);
                         Set set;
                         if (query != null) {
                              Iterable<ModuleIdData> iterable = query;
                              // Presizes the list from the row count, defaulting to 10 when the
                              // size is not known.
                              Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                              for (ModuleIdData data : iterable) {
                                   collection.add(Long.valueOf(data.getModuleId()));
                              }
                              moduleIds = (List) collection;
                              // Turning the ids into a set drops duplicates: rows with ids 5, 5
                              // and 7 give the set {5, 7}.
                              set = CollectionsKt.toSet((Iterable) moduleIds);
                              if (set != null) {
                                   // The cache gets its own HashSet copy, so the set passed to the
                                   // callback is a different object from the cache.
                                   TrackConfigDbIo.this.moduleIdsCache = new HashSet<>((Collection<Long>) set);
                              } else {
                                   set = null;
                              }
                         } else {
                              // When the query returns null the callback receives null and the
                              // cache stays unset, so the next call reads the table again.
                              set = null;
                         }
                         // Unlike a cache hit, this callback runs inside the posted task.
                         function.invoke(set);
                         endTask$statistics_cnwxRelease();
                    }
               });
          }
     }
}
