/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous one to
 * chain to. On a crash it copies the registered collectors and builds one ExceptionRecord for each
 * entry whose collector accepts the throwable. It keeps one record per timestamp and upserts them
 * into table_exception_cache under EvroZoStore's lock. All of this runs on a single-thread
 * executor while the crashing thread waits for it to finish. A CacheFlushTask drains the cache 5
 * seconds after construction and again after every fifth handled crash.
 */
package app.evrozo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import collector.ModuleCollector;
import exceptiondb.CacheDatabase;
import exceptiondb.EvroZoStore;
import exceptiondb.ExceptionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class EvroZoHandler implements Thread.UncaughtExceptionHandler {
    /**
     * CacheFlushTask casts this back to CachePreference, so it must stay that type.
     */
    public final androidx.preference.e_2 recordSink = new CachePreference();
    /**
     * Copied at the start of each crash, so the task reads the copy rather than this set.
     */
    public Set<ModuleCollector> collectors = new HashSet();
    // Captured before this instance installs itself as the default handler
    public Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * The one worker thread serialises crash writes, cache drains and every flushCounter update.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public static volatile EvroZoHandler instance = null;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts handled crashes since the last triggered flush; it is only read and written inside
     * the executor task.
     */
    public int flushCounter = 0;

    /**
     * Construction replaces the default handler and schedules the first cache drain 5000 ms later
     * on the main looper.
     */
    public EvroZoHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
        CacheFlushTask cacheFlushTask = new CacheFlushTask(this);
        mainHandler.postDelayed(cacheFlushTask, 5000L);
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable th) {
        // Snapshot taken on the crashing thread before the work is handed to the executor.
        final Set<ModuleCollector> set = new HashSet(collectors);
        FutureTask futureTask = new FutureTask(new Callable() {
            @Override
            public Object call() throws Exception {
                ArrayList arrayList = new ArrayList();
                for (ModuleCollector moduleCollector : set) {
                    arrayList.add(moduleCollector.entry);
                }
                Thread thread2 = thread;
                Throwable th2 = th;
                // One record per module id; the first matching entry wins
                HashMap hashMap = new HashMap();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ExceptionEntry exceptionEntry = (ExceptionEntry) it.next();
                    // Writes the trace onto the collector's own entry object, so it stays there
                    // after this crash.
                    exceptionEntry.stackTrace = Log.getStackTraceString(th2);
                    if (exceptionEntry.collector.shouldCollect(thread2, th2)) {
                        ExceptionRecord exceptionRecord = new ExceptionRecord();
                        exceptionRecord.timestamp = exceptionEntry.timestamp;
                        // If toJsonObject throws, or gets a null Reportable and returns null so
                        // toString fails, kvProperties stays unset and the record is still stored.
                        try {
                            exceptionRecord.kvProperties = exceptionEntry.toJsonObject(exceptionEntry.collector.getKvProperties()).toString();
                        } catch (Exception e) {
                        }
                        exceptionRecord.moduleVersion = exceptionEntry.collector.getModuleVersion();
                        exceptionRecord.exception = exceptionEntry.stackTrace;
                        String stackTrace = exceptionEntry.stackTrace;
                        char[] cArr = Md5Util.HEX_DIGITS;
                        String md5;
                        // A null or empty trace gives an empty md5 and skips the digest.
                        if (TextUtils.isEmpty(stackTrace)) {
                            md5 = "";
                        } else {
                            // Hex-encoded MD5 of the stack trace
                            Md5Util.DIGEST.update(stackTrace.getBytes());
                            byte[] digest = Md5Util.DIGEST.digest();
                            StringBuffer buffer = new StringBuffer(digest.length * 2);
                            // Each byte becomes two characters; the masks keep indexes in 0..15
                            // even for negative bytes, e.g. 0xA7 gives HEX_DIGITS[10] then
                            // HEX_DIGITS[7], so a 16-byte MD5 yields 32 characters.
                            for (byte b : digest) {
                                buffer.append(Md5Util.HEX_DIGITS[(b & 0xf0) >> 4]);
                                buffer.append(Md5Util.HEX_DIGITS[b & 0xf]);
                            }
                            md5 = buffer.toString();
                        }
                        exceptionRecord.md5 = md5;
                        exceptionRecord.eventTime = System.currentTimeMillis();
                        long j = exceptionRecord.timestamp;
                        if (!hashMap.containsKey(j)) {
                            hashMap.put(j, exceptionRecord);
                        }
                    }
                }
                ArrayList arrayList2 = new ArrayList(hashMap.values());
                Object lock = EvroZoStore.lock;
                EvroZoStore evroZoStore = EvroZoStore.StoreHolder.instance;
                // With no accepted records the database is untouched, but the crash still counts
                // toward the flush below.
                if (!arrayList2.isEmpty()) {
                    synchronized (lock) {
                        SQLiteDatabase sQLiteDatabase = null;
                        Cursor cursor = null;
                        // Insert new records or update the cached row with the same module id and md5
                        try {
                            sQLiteDatabase = CacheDatabase.getWritableDatabase();
                            sQLiteDatabase.beginTransaction();
                            ContentValues contentValues = new ContentValues();
                            Iterator it2 = arrayList2.iterator();
                            while (it2.hasNext()) {
                                ExceptionRecord exceptionRecord2 = (ExceptionRecord) it2.next();
                                // The entry timestamp is matched against the module_id column.
                                String[] strArr = {String.valueOf(exceptionRecord2.timestamp), exceptionRecord2.md5};
                                cursor = sQLiteDatabase.query("table_exception_cache", null, "module_id =? AND md5 =? ", strArr, null, null, null);
                                if (cursor == null || !cursor.moveToFirst()) {
                                    evroZoStore.fillValues(contentValues, exceptionRecord2, null);
                                    sQLiteDatabase.insert("table_exception_cache", null, contentValues);
                                } else {
                                    // An existing row with the same module id and md5 is read back
                                    // and passed to fillValues with the new record, then updated
                                    // in place.
                                    evroZoStore.fillValues(contentValues, exceptionRecord2, ExceptionRecord.fromCursor(cursor));
                                    sQLiteDatabase.update("table_exception_cache", contentValues, "module_id =? AND md5 =? ", strArr);
                                }
                                evroZoStore.closeCursor(cursor);
                            }
                            // Only this mark lets the endTransaction below commit; without it the
                            // batch is rolled back.
                            sQLiteDatabase.setTransactionSuccessful();
                            evroZoStore.closeCursor(cursor);
                        } catch (Exception e2) {
                            evroZoStore.closeCursor(cursor);
                        } catch (Throwable th4) {
                            evroZoStore.closeCursor(cursor);
                            if (sQLiteDatabase != null) {
                                try {
                                    sQLiteDatabase.endTransaction();
                                } catch (Throwable th5) {
                                }
                            }
                            throw th4;
                        }
                        if (sQLiteDatabase != null) {
                            try {
                                sQLiteDatabase.endTransaction();
                            } catch (Throwable th3) {
                            }
                        }
                    }
                }
                // Flush the cache after every fifth handled crash
                int i = EvroZoHandler.this.flushCounter + 1;
                EvroZoHandler.this.flushCounter = i;
                if (i >= 5) {
                    EvroZoHandler.this.flushCounter = 0;
                    EvroZoHandler.this.mainHandler.postDelayed(new CacheFlushTask(EvroZoHandler.this), 0L);
                }
                return true;
            }
        });
        this.executor.execute(futureTask);
        try {
            // The crashing thread blocks here until the task has finished.
            futureTask.get();
        } catch (Exception e) {
            // When the task fails with an Exception and no previous handler exists, handling ends
            // here. Otherwise it falls through to the chaining below.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            if (uncaughtExceptionHandler == null) {
                return;
            }
        } catch (Throwable th2) {
            // Any other Throwable is chained to the previous handler before being rethrown.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = this.defaultHandler;
            if (uncaughtExceptionHandler2 != null) {
                uncaughtExceptionHandler2.uncaughtException(thread, th);
            }
            throw th2;
        }
        // Pass the crash on to the previously installed handler
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler3 = this.defaultHandler;
        if (uncaughtExceptionHandler3 == null) {
            return;
        }
        uncaughtExceptionHandler3.uncaughtException(thread, th);
    }
}
