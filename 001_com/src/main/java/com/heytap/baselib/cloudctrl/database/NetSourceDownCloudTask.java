/*
 * Downloads a config item's file through the given HTTP client, checks its payload against the
 * public key, and copies the checked payload into a per-process temp directory. The result is a
 * NetSourceDownRet, the input type DatabaseHandleCloudTask processes. process runs downloadFile
 * and then checkAndCopyDB, and wraps the valid flag, temp path and config item in a Result;
 * execute and enqueue go through a lazily built logic object. A missing URL, a failed response, a
 * bad header length or a failed verification all yield (false, null); read and network errors
 * throw instead.
 */
package com.heytap.baselib.cloudctrl.database;

import android.content.Context;

import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem;
import com.heytap.baselib.cloudctrl.util.ProcessProperties;
import com.heytap.baselib.cloudctrl.util.UtilsKt;
import com.heytap.baselib.net.ICloudHttpClient;
import com.heytap.baselib.net.IRequest;
import com.heytap.baselib.net.IResponse;
import com.heytap.baselib.utils.SecurityUtils;

import java.io.File;
import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class NetSourceDownCloudTask implements ICloudStepTask<UpdateConfigItem, NetSourceDownRet> {
    /**
     * Property metadata: entry 0 is tempDir and entry 1 is logic, matching the indexes the getters
     * use.
     */
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NetSourceDownCloudTask.class), "tempDir",
                    "getTempDir()Ljava/io/File;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(NetSourceDownCloudTask.class), "logic",
                    "getLogic()Lcom/heytap/baselib/cloudctrl/database/NetSourceDownCloudTask$logic$2$1;"))};
    private final Context context;
    private final String publicKey;

    /**
     * Computed once per task: the md5 of the current process name (an empty string when it is
     * unknown) plus "_cloud_temp", opened with mode 0 (private), so each process gets its own
     * directory.
     */
    private final Lazy tempDir$delegate = LazyKt.lazy(new Function0<File>() {
        @Override
        public final File invoke() {
            String name = ProcessProperties.INSTANCE.getProcessName(NetSourceDownCloudTask.this.context);
            String md5Name = UtilsKt.md5(name != null ? name : "");
            return NetSourceDownCloudTask.this.context.getDir(md5Name + "_cloud_temp", 0);
        }
    });

    private File getTempDir() {
        Lazy lazy = tempDir$delegate;
        KProperty property = delegatedProperties[0];
        return (File) lazy.getValue();
    }

    public final ICloudHttpClient getClient() {
        return client;
    }

    final UpdateConfigItem configItem;
    private final ICloudHttpClient client;

    public NetSourceDownCloudTask(Context context, ICloudHttpClient client, UpdateConfigItem configItem, String publicKey) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(client, "client");
        Intrinsics.checkParameterIsNotNull(configItem, "configItem");
        Intrinsics.checkParameterIsNotNull(publicKey, "publicKey");
        this.context = context;
        this.client = client;
        this.configItem = configItem;
        this.publicKey = publicKey;
        // The first getTempDir call here also triggers the lazy computation, so the directory
        // exists before any download writes into it.
        if (!getTempDir().exists()) {
            getTempDir().mkdir();
        }
    }

    /**
     * Default-argument constructor: bit 8 of the mask means publicKey was omitted, and an empty
     * string is passed instead.
     */
    public NetSourceDownCloudTask(Context context, ICloudHttpClient iCloudHttpClient, UpdateConfigItem updateConfigItem, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, iCloudHttpClient, updateConfigItem, (i & 8) != 0 ? "" : str);
    }

    @Override
    public String configId() {
        return String.valueOf(this.configItem.getId());
    }

    private final Lazy logic$delegate = LazyKt.lazy(new NetSourceDownCloudTask$logic$2(this));

    private NetSourceDownCloudTask$logic$2$1 getLogic() {
        Lazy lazy = logic$delegate;
        KProperty property = delegatedProperties[1];
        return (NetSourceDownCloudTask$logic$2$1) lazy.getValue();
    }

    public final NetSourceDownRet execute() throws IOException {
        return (NetSourceDownRet) getLogic().execute().getData();
    }

    public final void enqueue(Callback<NetSourceDownRet> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        getLogic().enqueue(callback);
    }

    @Override
    public Result<NetSourceDownRet> process(UpdateConfigItem inData) throws IOException {
        Intrinsics.checkParameterIsNotNull(inData, "inData");
        // inData is null-checked but not read; the URL and id come from the configItem field. A
        // null path from downloadFile leads straight to the (false, null) result.
        Pair<Boolean, String> result = checkAndCopyDB(downloadFile());
        boolean isValid = result.getFirst();
        String tempDBFile = result.getSecond();
        return new Result<>(
                new NetSourceDownRet(
                        isValid,
                        tempDBFile,
                        this.configItem
                )
        );
    }

    /**
     * Returns the path of the saved body, or null when the item has no URL or the response is not
     * a success.
     */
    private String downloadFile() throws IOException {
        String requestUrl = configItem.getUrl();
        if (requestUrl != null) {
            IRequest downloadRequest = new IRequest.Builder()
                    .url(requestUrl)
                    .build();
            IResponse downloadResponse = client.sendRequest(downloadRequest);
            if (downloadResponse.isSuccess()) {
                // Example: id 7 at millis 1000 gives <tempDir>/temp_file_1000_7.gz; the time stamp
                // keeps repeated downloads of one item apart.
                String descFile = getTempDir() + File.separator + "temp_file_" + System.currentTimeMillis() + "_" + configItem.getId() + ".gz";
                BufferedSink sink = Okio.buffer(Okio.sink(new File(descFile)));
                byte[] body = downloadResponse.body();
                // A null body still leaves an empty file whose path is returned; checkAndCopyDB
                // then fails on the first readInt and throws.
                if (body != null) {
                    sink.write(body);
                }
                sink.flush();
                sink.close();
                return descFile;
            }
            return null;
        }
        return null;
    }

    /**
     * Expects a 16-byte prefix (int headLength, long version, int md5Length), then headLength - 12
     * header bytes, then the payload up to end of file.
     */
    private Pair<Boolean, String> checkAndCopyDB(String filePath) throws IOException {
        if (filePath != null) {
            BufferedSink dbFileSink;
            // reads the header fields, then checks the remaining bytes against the header with the public key
            File downloadedFile = new File(filePath);
            BufferedSource fileSource = Okio.buffer(Okio.source(downloadedFile));
            int headLength;
            long fileVersion;
            int md5Length;
            try {
                // If the file is shorter than the prefix, the source is closed and the error is
                // rethrown, leaving the downloaded file on disk.
                headLength = fileSource.readInt(); //头文件的长度
                fileVersion = fileSource.readLong();
                md5Length = fileSource.readInt();
            } catch (IOException e) {
                fileSource.close();
                throw e;
            }
            // Example with a 1000-byte file: headLength 76 passes (64 ≤ 984) and leaves 920
            // payload bytes, while headLength 1100 fails (1088 > 984).
            if (headLength < 12 || headLength - 12L > downloadedFile.length() - 16L) {
                fileSource.close();
                downloadedFile.delete();
                return new Pair<>(false, null);
            }
            byte[] headerBytes = fileSource.readByteArray(headLength - 12L);
            byte[] dbBytes = fileSource.readByteArray();

            fileSource.close();

            boolean isSafe = SecurityUtils.ECDSA.INSTANCE.verify(dbBytes, headerBytes, publicKey);
            if (isSafe) {

                // Named by time stamp and the file's version field, for example temp_db_1000_3.gz.
                // It keeps .gz because DatabaseHandleCloudTask gunzips it.
                String descFile = getTempDir() + File.separator + "temp_db_" + System.currentTimeMillis() + "_" + fileVersion + ".gz";
                dbFileSink = Okio.buffer(Okio.sink(new File(descFile)));

                dbFileSink.write(dbBytes);
                dbFileSink.flush();
                dbFileSink.close();

                new File(filePath).delete();
                return new Pair<>(true, descFile);

            } else {
                downloadedFile.delete();
                return new Pair<>(false, null);
            }
        } else {
            return new Pair<>(false, null);
        }
    }
}
