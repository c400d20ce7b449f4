/*
 * Helpers to start a gallery pick (request 1003) or a camera capture (request 1002) and to manage
 * one temp picture file in a hidden folder on external storage. getmFileTemp lazily creates a
 * process-wide File named from the current time and reuses it until it is set again. It stays null
 * while external storage is not mounted. The class also extracts a file name from a path and
 * deletes files or directory trees recursively.
 */
package com.ixlalor.account.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.ixlalor.framework.log.NLog;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class UserPicUtils {

    public static final Uri CONTENT_URI = Uri.parse("content://com.ixlalor.account/");
    private static final String TAG = UserPicUtils.class.getSimpleName();
    private static final String SEPERATOR = File.separator;
    /**
     * Static and shared by every caller in the process. Only getmFileTemp assigns it.
     */
    private static File mFileTemp;

    /**
     * Discards the File it gets back. Its only lasting effect is creating the folder through
     * getDownloadDir when storage is mounted.
     */
    public UserPicUtils() {
        getTempFile();
    }

    public void switchToPicApp(Activity activity) {
        try {
            Intent galleryintent = new Intent();
            galleryintent.setAction(Intent.ACTION_PICK);
            galleryintent.setType("image/*");
            if (null != galleryintent) {
                activity.startActivityForResult(galleryintent, 1003);
            }
        } catch (ActivityNotFoundException e) {
            NLog.e(TAG, "gallery intent can't be found!");
        }
    }

    public void switchToCameraApp(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mImageCaptureUri = null;
        try {
            // When storage is not mounted, the "output" extra is null and the camera app chooses
            // where to store the picture.
            if (mounted()) {
                mImageCaptureUri = Uri.fromFile(UserPicUtils.getmFileTemp());
            }
            intent.putExtra("output", mImageCaptureUri);
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "cannot take picture", e);
        }
    }

    public static String getTempFileName() {
        // Timestamp is a Date, so this pattern formats the current time. "SS" adds milliseconds to
        // reduce name clashes within one second.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS");
        String fileName = format.format(new Timestamp(System.currentTimeMillis()));
        return (fileName + ".jpg");
    }

    /**
     * Synchronized so that concurrent first calls create only one File. A null result from
     * unmounted storage is retried on the next call.
     */
    public static synchronized File getmFileTemp() {
        if (mFileTemp == null) {
            mFileTemp = getTempFile();
        }
        return mFileTemp;
    }

    public static File getTempFile() {
        File file = null;
        if (mounted()) {
            // Only names the file. It is not created on disk here, although its folder is.
            file = new File(getDownloadDir() + File.separator + "temp_photo" + getTempFileName());
        }
        return file;
    }

    public static boolean mounted() {
        return ("mounted".equals(Environment.getExternalStorageState()));
    }

    public static String getStoragePath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static File getDownloadDir(){
        String root = getStoragePath();
        File dir = new File(root + SEPERATOR + ".OnePlusAccount");
        // The result of mkdirs is ignored, so the returned folder may not exist.
        dir.mkdirs();
        return dir;
    }

    /**
     * Returns the text after the last '/', including the extension, and only when both a '/' and a
     * '.' appear. For example, "/a/photo.jpg" gives "photo.jpg", "photo.jpg" gives null, and
     * "/a.b/c" gives "c".
     */
    public static String getFileName(String pathandname){

        int start=pathandname.lastIndexOf("/");
        int end=pathandname.lastIndexOf(".");
        if(start!=-1 && end!=-1){
            return pathandname.substring(start+1);
        }else{
            return null;
        }

    }

    /**
     * Deletes children before their parent because File.delete does not remove a non-empty
     * directory. A path that is neither a file nor a directory is ignored, and delete results are
     * not checked.
     */
    public static void delete(File file){
        if(file.isFile()){
            file.delete();
        }else if(file.isDirectory()){
            File[] childFiles = file.listFiles();
            if(childFiles == null||childFiles.length==0){
                file.delete();
            }else {
                for(int i=0;i<childFiles.length;i++){
                    delete(childFiles[i]);
                }
                file.delete();
            }
        }
    }
}
