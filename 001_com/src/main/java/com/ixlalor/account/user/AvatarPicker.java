package com.ixlalor.account.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a new avatar: a photo taken with the camera (request 1002) or an image from the gallery
 * (request 1003), and the files and extras of the crop step that follows.
 */
public class AvatarPicker {
    private static final String TAG = "AvatarPicker";

    /**
     * A new file for the camera's photo, in the app's download folder when storage is mounted (see
     * UserPicUtils), else in the temporary folder.
     */
    public File createAvatarFile() {
        File dir = UserPicUtils.mounted() ? UserPicUtils.getDownloadDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "avatar_" + UserPicUtils.getTempFileName());
    }

    /**
     * Starts the camera, writing its photo into file; the result comes back as request 1002.
     */
    public void takePhoto(Activity activity, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getAvatarUri(activity, file));
        try {
            activity.startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "cannot take picture", e);
        }
    }

    /**
     * Opens the gallery; the chosen image comes back as request 1003.
     */
    public void pickFromGallery(Activity activity) {
        new UserPicUtils().switchToPicApp(activity);
    }

    public Uri getAvatarUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /**
     * Where a picked image is copied before it is cropped.
     */
    public static Uri createTempCropUri(Context context) {
        return Uri.fromFile(new File(context.getCacheDir(), "avatar_crop_source.jpg"));
    }

    /**
     * Where the crop step writes the cropped avatar.
     */
    public static Uri createCropUri(Context context) {
        return Uri.fromFile(new File(context.getCacheDir(), "avatar_cropped.jpg"));
    }

    /**
     * Copies the image at source to target (for the crop step); the source is deleted afterwards when
     * deleteSource is set. A copy that fails is logged and leaves target as it was.
     */
    public static void cropImage(Context context, Uri source, Uri target, boolean deleteSource) {
        if (source == null || target == null || source.equals(target)) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        try (InputStream in = resolver.openInputStream(source); OutputStream out = resolver.openOutputStream(target)) {
            if (in == null || out == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot copy " + source, e);
            return;
        }
        if (deleteSource) {
            try {
                resolver.delete(source, null, null);
            } catch (Exception e) {
                Log.w(TAG, "cannot delete " + source, e);
            }
        }
    }

    /**
     * The file behind a file: or media content: uri.
     */
    public static File getFileFromUri(Context context, Uri uri) throws FileNotFoundException {
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot resolve " + uri, e);
            }
        }
        if (path == null || !new File(path).exists()) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return new File(path);
    }

    /**
     * The crop step writes its result to uri (and may write there).
     */
    public static void putOutputUri(Intent intent, Uri uri) {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * A square crop of size pixels, written to the output uri rather than returned.
     */
    public static void putOutputSize(Intent intent, float size) {
        int px = Math.round(size);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", px);
        intent.putExtra("outputY", px);
        intent.putExtra("return-data", false);
    }
}
