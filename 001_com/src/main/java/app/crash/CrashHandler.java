/*
 * Records uncaught exceptions in the exception cache table before letting the previously installed
 * handler run. Constructing it installs it as the default handler and schedules a report pass five
 * seconds later on the main looper. On each crash, the crashing thread hands work to a
 * single-thread executor and waits for it. That work gives every tracker's module entry the stack
 * trace, builds one ConfigResult per module id from the modules that claim the throwable, and
 * merges those rows into the table in one transaction. Every fifth crash that gets that far also
 * queues an immediate report pass.
 */
package app.crash;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.ExceptionFilter;

import com.oplus.nearx.track.CrashTracker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.cache.CacheDatabase;
import app.cache.ConfigResult;
import app.cache.EvroZo;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Called by CrashReportTask for each cached record during a report pass.
     */
    public final ExceptionFilter filter = new CrashFilter();

    /**
     * The handler in place before this one was installed; when it is null, a crash ends here after
     * being recorded.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Handler handler;
    public Set<CrashTracker> trackers = new HashSet<>();

    /**
     * One thread, so crash writes and report passes queued here run one after another, never at
     * once.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Changed only inside the executor task, so concurrent crashes increment it one at a time.
     */
    public int crashCount = 0;
    public static volatile CrashHandler instance;

    public CrashHandler() {
        // Must be read before the set call below, or this handler would end up chaining to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        //delay 5 seconds
        handler = new Handler(Looper.getMainLooper());
        // The report task runs on the main thread and only queues its real work on the executor.
        handler.postDelayed(new CrashReportTask(this), 5 * 1000);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Copied on the crashing thread so later changes to trackers do not affect this pass.
        Set<CrashTracker> snapshot = new HashSet<>(trackers);
        FutureTask<Boolean> futureTask = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                List<CrashModuleEntry> moduleEntries = new ArrayList<>();
                Iterator<CrashTracker> iterator = snapshot.iterator();
                while (iterator.hasNext()) {
                    CrashTracker tracker = iterator.next();
                    moduleEntries.add(tracker.entry);
                }

                Map<Long, ConfigResult> resultMap = new HashMap<>();
                for (CrashModuleEntry moduleEntry : moduleEntries) {
                    // Set on every entry, including those whose module declines this throwable.
                    moduleEntry.stackTrace = Log.getStackTraceString(throwable);
                    boolean matches = moduleEntry.module.shouldHandle(thread, throwable);
                    if (matches) {
                        ConfigResult configResult = new ConfigResult();
                        configResult.moduleId = moduleEntry.moduleId;

                        JSONObject properties = null;
                        // If building the properties throws, kvProperties stays unset and the
                        // record is still written.
                        try {
                            properties = moduleEntry.toJsonObject(moduleEntry.module.getKvProperties());
                        } catch (Exception e) {
                        }
                        if (properties != null) {
                            configResult.kvProperties = properties.toString();
                        }

                        configResult.moduleVersion = moduleEntry.module.getModuleVersion();
                        configResult.exception = moduleEntry.stackTrace;

                        // hex encoded MD5 of the stack trace
                        String md5;
                        if (TextUtils.isEmpty(moduleEntry.stackTrace)) {
                            md5 = "";
                        } else {
                            // digest() finishes and resets the shared MessageDigest, so the next
                            // trace starts from a clean state.
                            Md5Helper.digest.update(moduleEntry.stackTrace.getBytes());
                            byte[] digestBytes = Md5Helper.digest.digest();
                            StringBuffer buffer = new StringBuffer(digestBytes.length * 2);
                            for (byte b : digestBytes) {
                                // Masking keeps both indexes in 0..15 even for negative bytes: b =
                                // -1 gives 0xF0 >> 4 = 15 and 0xF = 15, so each byte adds two
                                // characters.
                                buffer.append(Md5Helper.HEX_DIGITS[(b & 0xf0) >> 4]);
                                buffer.append(Md5Helper.HEX_DIGITS[b & 0xf]);
                            }
                            md5 = buffer.toString();
                        }
                        configResult.md5 = md5;
                        configResult.eventTime = System.currentTimeMillis();

                        long moduleId = configResult.moduleId;
                        // Only the first matching entry per module id, in the snapshot's
                        // unspecified HashSet order, is kept.
                        if (!resultMap.containsKey(moduleId)) {

                            resultMap.put(moduleId, configResult);
                        }
                    }
                }

                List<ConfigResult> configResultList = new ArrayList<>(resultMap.values());
                EvroZo cache = EvroZo.Holder.INSTANCE;
                // When no module claimed the throwable, the database is not touched.
                if (!configResultList.isEmpty()) {
                    // Held across the whole transaction so EvroZo work on the same table
                    // does not interleave.
                    synchronized (EvroZo.LOCK) {
                        SQLiteDatabase database = null;
                        Cursor cursor = null;
                        try {
                            database = CacheDatabase.getDatabase();
                            database.beginTransaction();
                            // One ContentValues object is reused for every row in the batch.
                            ContentValues values = new ContentValues();
                            for (ConfigResult configResult : configResultList) {
                                String[] selectionArgs = new String[]{String.valueOf(configResult.moduleId),
                                        configResult.md5};
                                cursor = database.query("table_exception_cache", null,
                                        "module_id =? AND md5 =? ", selectionArgs, null, null, null);
                                // A row with the same module id and hash is updated from both the
                                // new result and the stored one; otherwise a new row is inserted.
                                if (cursor != null && cursor.moveToFirst()) {
                                    cache.fillValues(values, configResult, ConfigResult.fromCursor(cursor));
                                    database.update("table_exception_cache", values,
                                            "module_id =? AND md5 =? ", selectionArgs);
                                } else {
                                    cache.fillValues(values, configResult, null);
                                    database.insert("table_exception_cache", null, values);
                                }
                                cache.closeCursor(cursor);
                            }
                            // Without this call, endTransaction rolls back every write in the
                            // batch.
                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            // a failed write drops the batch; the crash still reaches the default handler
                        } finally {
                            // Closes a cursor left open when a query or write throws partway
                            // through the loop.
                            cache.closeCursor(cursor);
                            if (database != null) {
                                try {
                                    database.endTransaction();
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                }

                // On the fifth pass that reaches this point the counter returns to zero and a
                // report pass is posted with no delay.
                if (++crashCount >= 5) {
                    crashCount = 0;

                    //report crash exception
                    handler.postDelayed(new CrashReportTask(CrashHandler.this), 0);
                }
                return true;
            }
        });
        executor.execute(futureTask);
        try {
            // Blocks the crashing thread until the write finishes, so the default handler cannot
            // end the process first; failures here are ignored.
            futureTask.get();
        } catch (Exception e) {
        } finally {
            // Runs even when the task failed, so the crash always reaches the earlier handler if
            // one exists.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
