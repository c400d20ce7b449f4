/*
 * Writes one encoded account payload to the shared Downloads collection under a configured
 * relative path, and removes earlier entries at that path. backup checks that source, encryptKey,
 * relativePath, display name and title are all non-empty. It then deletes existing rows with
 * deleteDownloads, inserts a new row built by buildMediaValues, encodes source with TeaStringCodec
 * and writes the text to the new row's stream. clean only runs deleteDownloads, and restore always
 * returns an error.
 */
package app.account.datasource;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Downloads;
import android.text.TextUtils;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import app.component.ProviderRouter;
import app.config7.TeaStringCodec;
import app.common.io.ContentProviderHelper;
import app.common.io.ProviderDeleteOperation;
import app.common.io.ProviderInsertOperation;
import account.nearlog.LogUtil2;

/**
 * @Desc: 备份文件
 */
public class PrivateFileDataSource implements BackupDataSource {
    private static final String TAG = "bs_AcPrivateFileDataSource";

    /**
     * Payload to encode. The constructor leaves it empty, so the caller must assign it before
     * backup, or backup fails with -321004.
     */
    public String source = "";

    public String encryptKey = "";

    /**
     * Stored without a trailing slash; queryDownloadIds appends '/' when it matches rows.
     */
    public String relativePath;

    public String downloadColumnDisplayName;

    public String downloadColumnTitle;

    /**
     * key becomes encryptKey for encoding; displayName and title become the DISPLAY_NAME and TITLE
     * columns of the inserted row.
     */
    public PrivateFileDataSource(String key, String relativePath, String displayName, String title) {
        this.encryptKey = key;
        this.relativePath = relativePath;
        this.downloadColumnDisplayName = displayName;
        this.downloadColumnTitle = title;
    }

    @Override
    public AcCleanResult clean() {
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        deleteDownloads(context);
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcBackupResult backup() {
        // The checks run in a fixed order, so when several fields are empty only the first one's
        // code (-321004, -321005, -321013, -321014 or -321015) is reported.
        if (TextUtils.isEmpty(source)) {
            LogUtil2.logAsync(TAG, "src data is null");
            return AcBackupResult.createError(-321004, "src data is null");
        }
        if (TextUtils.isEmpty(encryptKey)) {
            LogUtil2.logAsync(TAG, "encryptKey is null");
            return AcBackupResult.createError(-321005, "encryptKey is null");
        }
        if (TextUtils.isEmpty(relativePath)) {
            LogUtil2.logAsync(TAG, "relativePath is null");
            return AcBackupResult.createError(-321013, "relativePath is null");
        }
        if (TextUtils.isEmpty(downloadColumnDisplayName)) {
            LogUtil2.logAsync(TAG, "downloadColumnDisplayName is null");
            return AcBackupResult.createError(-321014, "downloadColumnDisplayName is null");
        }
        if (TextUtils.isEmpty(downloadColumnTitle)) {
            LogUtil2.logAsync(TAG, "downloadColumnTitle is null");
            return AcBackupResult.createError(-321015, "downloadColumnTitle is null");
        }

        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        ContentResolver contentResolver = context.getContentResolver();
        // Any exception from deleting, inserting, encoding or writing becomes -321012 with its
        // message.
        try {
            //先删除
            deleteDownloads(context);
            //再插入
            Uri collection = Downloads.EXTERNAL_CONTENT_URI;
            ContentValues values = buildMediaValues();
            // The insert runs through ContentProviderHelper as a ProviderInsertOperation; a null
            // Uri means no row was created and gives -321011.
            Uri uri = ContentProviderHelper.execute(context, null, collection, new ProviderInsertOperation(collection, values));

            if (null == uri) {
                LogUtil2.logAsync(TAG, "uri is null");
                return AcBackupResult.createError(-321011, "uri is null");
            }

            //2 加密文件
            String encodeText = TeaStringCodec.encodeTea(encryptKey, source);
            if (TextUtils.isEmpty(encodeText)) {
                LogUtil2.logAsync(TAG, "encrypt data is null");
                return AcBackupResult.createError(-321007, "encrypt data is null");
            }
            //3 写入文件
            try (OutputStream persistedStream = contentResolver.openOutputStream(uri);
                 BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(persistedStream)))) {
                // try-with-resources closes the writer and the provider stream even when the write
                // fails. OutputStreamWriter is given no charset, so the platform default encodes
                // the text.
                bufferedWriter.write(encodeText);
                bufferedWriter.flush();
            }
        } catch (Exception e) {
            LogUtil2.logAsync(TAG, "BufferedWriter is error = " + e.getMessage());
            return AcBackupResult.createError(-321012, "BufferedWriter is error =" + e.getMessage());
        }

        //4 结束
        return AcBackupResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        // Restore is not supported from this source: it logs and returns -321019 on every call.
        LogUtil2.logAsync(TAG, "android version gt u");
        return AcRestoreResult.createError(-321019, "android version gt U");
    }

    @Override
    public String getName() {
        return "bs_AcPrivateFileDataSource_" + relativePath;
    }

    /**
     * DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds; for
     * example, 12345678 ms becomes 12345.
     */
    @TargetApi(29)
    public final ContentValues buildMediaValues() {
        final ContentValues values = new ContentValues();
        values.put(Downloads.DATE_TAKEN, System.currentTimeMillis());
        values.put(Downloads.DISPLAY_NAME, downloadColumnDisplayName);
        values.put(Downloads.RELATIVE_PATH, relativePath);
        values.put(Downloads.TITLE, downloadColumnTitle);
        values.put(Downloads.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(Downloads.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        return values;
    }

    public final Cursor queryDownloadIds(Context context) {
        // Matches rows whose RELATIVE_PATH equals relativePath plus '/', so a/b is queried as
        // a/b/; only _ID is fetched.
        String selection = Downloads.RELATIVE_PATH + " =?";
        String[] selectionArgs = new String[]{relativePath + '/'};
        String[] projection = new String[]{BaseColumns._ID};
        return ContentProviderHelper.queryCursor(context, Downloads.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
    }

    @TargetApi(29)
    public final String deleteDownloads(Context context) {
        try (Cursor cursor = queryDownloadIds(context)) {
            if (null == cursor) {
                LogUtil2.logAsync(TAG, "delete cursor is null");
                return "delete uri is null";
            }

            if (cursor.getCount() == 0) {
                LogUtil2.logAsync(TAG, "delete uri is null");
                return "delete uri is null";
            }

            List<Uri> uriList = new ArrayList<>();

            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                LogUtil2.logInfoTagged(TAG, "fileId is = " + id);
                Uri itemUri = ContentUris.withAppendedId(Downloads.EXTERNAL_CONTENT_URI, id);
                uriList.add(itemUri);
            }
            for (Uri uri : uriList) {
                // Each Uri targets one row by id, with no extra selection.
                ContentProviderHelper.execute(context, null, uri, new ProviderDeleteOperation(uri, null, null)).intValue();
            }
            return "clean success";
        } catch (Exception e) {
            LogUtil2.logAsync(TAG, "delete is exception = " + e.getMessage());
            return "delete is exception = " + e.getMessage();
        }
    }
}
