/*
 * Turns a downloaded gzip file into an SQLite database file in the app's database directory and
 * returns that database's name. process unpacks the temp file named in its NetSourceDownRet, then
 * opens the result read-only once. execute and enqueue go through a lazily built logic object and
 * unwrap its Result. decompress sets isInitializing and onConfigure clears it, so the two must run
 * as a pair, in that order.
 */
package com.heytap.baselib.cloudctrl.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import okio.BufferedSink;
import okio.Okio;
import okio.GzipSource;
import okio.Source;

public final class DatabaseHandleCloudTask implements ICloudStepTask<NetSourceDownRet, String> {
    /**
     * Kotlin property metadata: entry 0 describes configItem and entry 1 describes logic, matching
     * the indexes the getters use.
     */
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DatabaseHandleCloudTask.class), "configItem",
                    "getConfigItem()Lcom/heytap/baselib/cloudctrl/bean/UpdateConfigItem;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DatabaseHandleCloudTask.class), "logic",
                    "getLogic()Lcom/heytap/baselib/cloudctrl/database/DatabaseHandleCloudTask$logic$2$1;"))};
    private final Context context;
    final NetSourceDownRet data;
    private final String paramMd5;
    /**
     * compareAndSet in decompress lets one pass claim the unpack even when the database file
     * already exists; onConfigure resets it.
     */
    private AtomicBoolean isInitializing;
    /**
     * Read from the constructor's data on first use, not from the inData given to process, so
     * configId and databaseName stay tied to the construction-time data.
     */
    private final Lazy configItem$delegate = LazyKt.lazy(new Function0<UpdateConfigItem>() {
        @Override
        public final UpdateConfigItem invoke() {
            return DatabaseHandleCloudTask.this.data.getUpdateConfig();
        }
    });

    private UpdateConfigItem getConfigItem() {
        Lazy lazy = configItem$delegate;
        KProperty property = delegatedProperties[0];
        return (UpdateConfigItem) lazy.getValue();
    }

    private final Lazy logic$delegate = LazyKt.lazy(new DatabaseHandleCloudTask$logic$2(this));

    private DatabaseHandleCloudTask$logic$2$1 getLogic() {
        Lazy lazy = logic$delegate;
        KProperty property = delegatedProperties[1];
        return (DatabaseHandleCloudTask$logic$2$1) lazy.getValue();
    }

    @Override
    public String configId() {
        return String.valueOf(getConfigItem().getId());
    }

    private final String databaseName() {
        return NameGeneratorKt.databaseName(getConfigItem(), this.paramMd5);
    }

    public DatabaseHandleCloudTask(Context context, NetSourceDownRet data, String paramMd5) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(paramMd5, "paramMd5");
        this.context = context;
        this.data = data;
        this.paramMd5 = paramMd5;
        this.isInitializing = new AtomicBoolean(false);
    }

    /**
     * Default-argument constructor: when bit 4 of the mask is set, paramMd5 was omitted and
     * "vendor" is passed on to databaseName instead.
     */
    public DatabaseHandleCloudTask(Context context, NetSourceDownRet netSourceDownRet, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, netSourceDownRet, (i & 4) != 0 ? "vendor" : str);
    }

    /**
     * Blocks until the logic object yields its Result and returns that Result's data; IOException
     * propagates to the caller.
     */
    public final String execute() throws IOException {
        return (String) getLogic().execute().getData();
    }

    public final void enqueue(Callback<String> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        getLogic().enqueue(callback);
    }

    @Override
    public Result<String> process(NetSourceDownRet inData) throws IOException {
        Intrinsics.checkParameterIsNotNull(inData, "inData");
        // Unpacking must come first, because onConfigure acts only when the database file exists
        // and is the step that clears isInitializing.
        decompress(inData);
        onConfigure(inData);
        return new Result<>(getSourcePath());
    }

    /**
     * Returns the bare name from databaseName, not an absolute path.
     */
    public final String getSourcePath() {
        return databaseName();
    }

    private final void decompress(NetSourceDownRet data) throws IOException {
        // When the download failed validation, nothing is written or deleted here, and onConfigure
        // only reopens a database already on disk.
        if (data.isDBValid()) {
            // Unpacks when this call flips the flag from false to true, or when no database file
            // exists yet. A second call made before onConfigure resets the flag skips the write if
            // the file is present.
            if (isInitializing.compareAndSet(false, true) || !context.getDatabasePath(databaseName()).exists()) {
                // decompress data and write into database
                File dbFile = context.getDatabasePath(databaseName());
                // Gunzips the temp file straight into the database file, replacing its bytes. If
                // writing throws, the temp file is kept and the flag stays set.
                try (BufferedSink sink = Okio.buffer(Okio.sink(dbFile));
                     Source source = new GzipSource(Okio.source(new File(data.getTempDBFile())))) {
                    sink.writeAll(source);
                    sink.flush();
                }
                new File(data.getTempDBFile()).delete();

            } else if (new File(data.getTempDBFile()).exists()) {
                //如果数据库已经存在,则删除下载到的缓存文件夹中的下载文件
                new File(data.getTempDBFile()).delete();
            }
        }
    }

    /**
     * Opens the unpacked file read-only, then clears the flag whether or not the open succeeds, so
     * the next decompress writes the file again.
     */
    private void onConfigure(NetSourceDownRet data) {
        File databaseFile = context.getDatabasePath(databaseName());
        // With no database file, the finally block is never reached and isInitializing keeps its
        // value.
        if (databaseFile.exists()) {
            try {
                if (false) {
                    throw (SQLException) null;
                }
                databaseFile.setWritable(true);
                SQLiteDatabase database = SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

                if (database.isOpen()) {
                    database.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                isInitializing.set(false);
            }

        }

    }
}
