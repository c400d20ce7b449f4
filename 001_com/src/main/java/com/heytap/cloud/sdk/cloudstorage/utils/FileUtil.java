/*
 * Three helpers for local file handling. One walks a directory tree and gathers the absolute paths
 * of all regular files. One deletes the plain files directly inside one directory. One makes sure
 * a path exists as a directory, even when a plain file already holds that name.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    public static final double PROGRESS_GAP = 0.99;
    private static final String TAG = "FileUtil";

    /**
     * Recurses into every subdirectory. A missing path, a non-directory or an unreadable directory
     * gives listFiles() null, so that level adds nothing and the result can be an empty list.
     */
    public static List<String> getAllFiles(String dirPath){
        List<String> fileList = new ArrayList<>();
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File tempFile : files) {
                if (tempFile.isDirectory()) {
                    fileList.addAll(getAllFiles(tempFile.getAbsolutePath()));
                } else {
                    fileList.add(tempFile.getAbsolutePath());
                }
            }
        }
        return fileList;
    }

    /**
     * Only files directly inside dirPath are deleted; subdirectories and their contents are left
     * in place. Delete failures are ignored.
     */
    public static void clearFiles(String dirPath){
        File file = new File(dirPath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File tempFile : files) {
                if(tempFile.exists() && !tempFile.isDirectory()){
                    tempFile.delete();//删除文件
                }
            }
        }
    }

    /* 确保目录存在，存在的话如果是文件重命名，再确保目录存在 */
    public static void ensureDirectory(String dirPath) {
        // 指定路径不为空
        if(!TextUtils.isEmpty(dirPath)){
            File dir = new File(dirPath);
            if (dir.exists()) {
                if( !dir.isDirectory() ){// 已有文件，无法创建目录
                    if (LogUtil.sQeAssert) {
                        LogUtil.d(TAG, " ensureDirectory " + dirPath
                                + " is actually a normal file! ");
                    }

                    // The blocking file is moved aside by appending the current millisecond count
                    // to its path, so "/data/x" becomes "/data/x" followed by those digits. Only
                    // then can mkdirs create the directory.
                    File tmpFile = new File(dirPath+System.currentTimeMillis());
                    if(dir.renameTo(tmpFile)){
                        dir.mkdirs();
                    }else{
                        if (LogUtil.sQeAssert) {
                            LogUtil.d(TAG, " ensureDirectory " + dirPath
                                    + " is actually a normal file "
                                    + "and rename failed! ");
                        }
                        // If the rename fails, the method tries to delete the file instead. If
                        // that fails too, it only logs, and the directory is not created.
                        if (dir.delete()) {
                            dir.mkdirs();
                        } else {
                            if (LogUtil.sQeAssert) {
                                LogUtil.d(TAG, " ensureDirectory " + dirPath
                                        + " is actually a normal file "
                                        + "and delete failed! ");
                            }
                        }
                    }
                }
            }else{
                // mkdirs also creates missing parent directories; its return value is not checked.
                dir.mkdirs();
            }

        }
    }
}
