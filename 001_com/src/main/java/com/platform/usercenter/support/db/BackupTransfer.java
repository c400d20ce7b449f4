/*
 * Keeps a single backup text file in the shared Downloads collection through MediaStore and lets
 * it be written, read or deleted. Each operation on an existing file first finds it by querying
 * for a fixed title and display name. insetOrUpdateDatum first tries to overwrite the file it
 * finds, and it inserts a new MediaStore row only when that overwrite fails. queryDatum returns
 * the file's lines joined together, and deleteDatum removes the row. All access goes through the
 * ContentResolver taken from the context at construction.
 */
package com.platform.usercenter.support.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.storage.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 备份文件的读写
 */

class BackupTransfer {
    /**
     * Title and display name together form the lookup key, so a file saved under them is what
     * later queries find.
     */
    private static final String DISPLAY_NAME = "heytap_backup";
    private static final String TITLE = "heytap_backup";
    private static final String TAG = BackupTransfer.class.getSimpleName();
    /**
     * The folder beneath the shared storage root where a newly inserted file is placed.
     */
    private static final String RELATIVE_PATH = StoragePaths.BACKUP_RELATIVE_PATH;
    private ContentResolver mBackupResolver;

    BackupTransfer(Context context) {
        mBackupResolver = context.getContentResolver();
    }

    /**
     * Metadata for a new Downloads row: DATE_TAKEN is in milliseconds, while DATE_ADDED and
     * DATE_MODIFIED are in seconds, so 5500 ms becomes 5.
     */
    private ContentValues createFileDescription(){
        ContentValues valuesDescription = new ContentValues();

        valuesDescription.put(MediaStore.DownloadColumns.DATE_TAKEN, System.currentTimeMillis());

        // 设置文件名
        valuesDescription.put(MediaStore.MediaColumns.DISPLAY_NAME, DISPLAY_NAME);
        //设置保存相对路径
        valuesDescription.put(MediaStore.DownloadColumns.RELATIVE_PATH, RELATIVE_PATH);
        // 设置文件标题
        valuesDescription.put(MediaStore.MediaColumns.TITLE, TITLE);
        // 添加时间
        valuesDescription.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

        // 修改时间
        valuesDescription.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        return valuesDescription;
    }

    /**
     * 查询数据库以得到 文件的Uri
     * @return Uri
     */
    private Uri queryDatumUriByTitle(){
        UCLogUtil.i(TAG, "queryDatumUriByTitle");
        // The order must match the two placeholders in the selection: title first, then display
        // name.
        String[] selectionArgs = new String[]{TITLE, DISPLAY_NAME};
        String[] projections = {MediaStore.MediaColumns._ID};
        // Try-with-resources closes the cursor on every exit path, including the early return.
        try(Cursor queryCursor = mBackupResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, projections,
                MediaStore.MediaColumns.TITLE + "=? and " + MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                selectionArgs, null)){
            // With no sort order given, if several rows match, the first row the cursor returns is
            // used.
            if (queryCursor != null && queryCursor.moveToFirst()) {
                // 拿到文件的ID值
                int columnFileId = queryCursor.getColumnIndex(MediaStore.MediaColumns._ID);
                long fileId = queryCursor.getLong(columnFileId);
                UCLogUtil.i(TAG, "queryDatumUriByTitle uri is not null fileId:" + fileId);

                return ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileId);
            }
        }catch (Exception e){
            UCLogUtil.e(TAG, e);
        }
        UCLogUtil.i(TAG, "queryDatumUriByTitle uri is null");
        return null;
    }

    /**
     * 插入新文件
     * @param datum String
     * @return 是否成功
     */
    private boolean insertDatum(String datum){
        UCLogUtil.i(TAG, "insertDatum");
        if(TextUtils.isEmpty(datum)){
            return false;
        }

        // Each call adds a new row, which is why insetOrUpdateDatum tries updating the existing
        // file first.
        Uri uri = mBackupResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, createFileDescription());
        UCLogUtil.i(TAG, "insertDatum uri:" + uri);
        if(uri != null){
            OutputStream outputStream;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                outputStream = mBackupResolver.openOutputStream(uri);
                if(outputStream == null){
                    return false;
                }
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                // The bytes use the platform default charset, matching the default-charset reader
                // in queryDatum.
                bufferedOutputStream.write(datum.getBytes());
                // The finally block still closes the stream after this return; a failed close is
                // only logged, so the result stays true.
                return true;
            } catch (IOException e) {
                UCLogUtil.e(TAG, "insertDatum write.IOException");
            } finally {
                if(bufferedOutputStream != null){
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        UCLogUtil.e(TAG, "insertDatum close.IOException");
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新文件
     * @param datum String 内容
     * @return 是否成功
     */
    private boolean updateDatum(String datum){
        UCLogUtil.i(TAG, "updateDatum");
        if(TextUtils.isEmpty(datum)){
            return false;
        }
        // With no existing file this returns false, so insetOrUpdateDatum falls back to
        // insertDatum.
        Uri uri = queryDatumUriByTitle();
        if(uri != null){
            OutputStream outputStream;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                // Mode "wt" truncates the file, so shorter content leaves none of the old text
                // behind.
                outputStream = mBackupResolver.openOutputStream(uri, "wt");
                if(outputStream == null){
                    return false;
                }
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(datum.getBytes());
                return true;
            } catch (IOException e) {
                UCLogUtil.e(TAG, "updateDatum write.IOException");
            } finally{
                if(bufferedOutputStream != null){
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        UCLogUtil.e(TAG, "updateDatum close.IOException");
                    }
                }
            }
        }
        return false;
    }

    /**
     * 读取文件内容
     * @return 文件内容
     */
    String queryDatum(){
        UCLogUtil.i(TAG, "queryDatum");
        Uri uri = queryDatumUriByTitle();
        if(uri == null){
            return null;
        }
        BufferedReader bufferedReader = null;
        InputStream inputStream;
        String line;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = mBackupResolver.openInputStream(uri);
            if(inputStream == null){
                // An unopenable stream gives an empty string, whereas a missing file gives null.
                return sb.toString();
            }
            bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(inputStream)));
            // readLine drops line terminators, so the content "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // An IOException in the middle of reading returns whatever lines were gathered before
            // it.
            UCLogUtil.e(TAG, "queryDatum write.IOException");
        } finally{
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    UCLogUtil.e(TAG, "queryDatum close.IOException");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 删除备份文件
     * @return 是否成功
     */
    boolean deleteDatum(){
        UCLogUtil.i(TAG, "deleteDatum");
        Uri uri = queryDatumUriByTitle();
        if(uri == null){
            return false;
        }
        // Returns true only when the provider reports at least one row removed.
        return mBackupResolver.delete(uri, null, null) > 0;
    }

    //插入或更新存储
    boolean insetOrUpdateDatum(String datum){
        UCLogUtil.i(TAG, "insetOrUpdateDatum");
        // The || short-circuits: insertion runs only when the update returned false, and empty
        // content fails both steps.
        return updateDatum(datum) || insertDatum(datum);
    }
}
