/*
 * Saves a bitmap to a path as a JPEG at quality 100, first scaling it to exactly 288×288. It
 * returns false if writing throws or if closing the stream fails, and true otherwise.
 */
package com.ixlalor.account.user;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.ixlalor.framework.log.NLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class UserHeadImageProcess {
    public static boolean saveImage(Bitmap photo, String paths) {
        NLog.v("UserHeadImageProcess", "saveImage %s", paths);
        File file = new File(paths);
        // A failed delete is only logged, because opening the FileOutputStream truncates the file
        // anyway.
        if (file.exists()) {
            if (!file.delete()) {
                NLog.i("UserHeadImageProcess", "delete fail");
            }
        }
        FileOutputStream fileOut = null;
        boolean closeFailed = false;
        try {
            fileOut = new FileOutputStream(file);
            //image size is 288x288
            Matrix matrix = new Matrix();
            int width = photo.getWidth();
            int height = photo.getHeight();
            // The two axes are scaled independently. For example, a 576×432 input gives scales 0.5
            // and about 0.667, producing a 288×288 image that is stretched from its original
            // shape.
            float widthscales = (float) 288.0 / width;
            float heightscales = (float) 288.0 / height;
            matrix.postScale(widthscales, heightscales);
            Bitmap bitmaps = Bitmap.createBitmap(photo, 0, 0, width, height, matrix, true);
            BufferedOutputStream out = new BufferedOutputStream(fileOut);
            bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            bitmaps.recycle();
        } catch (Exception e) {
            NLog.d("UserHeadImageProcess", "Exception:%s", e.toString());
            return false;
        } finally {
            try {
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (Exception e) {
                closeFailed = true;
            }
        }
        // A write failure has already returned false, so this reports only whether closing
        // succeeded.
        return !closeFailed;
    }
}
