/*
 * Downloads an avatar image with Glide, creates a new JPEG entry in the shared external images
 * collection under the given relative path, and copies the downloaded file into it. compute()
 * yields true only when the copy helper reports success; a null insert URI or any exception yields
 * false.
 */
package account.usercenter;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import app.livedata.ComputeLiveData;
import app.common.io.ContentProviderHelper;
import app.common.io.FileUtils;
import app.common.io.ProviderInsertOperation;

import java.io.File;

public class SaveAvatarTask extends ComputeLiveData {
    public final String url;
    public final String relativePath;
    public final Context context;

    public SaveAvatarTask(UserInfoViewDetailModel userInfoViewDetailModel, Context context, String url, String relativePath) {
        this.context = context;
        this.url = url;
        this.relativePath = relativePath;
    }

    @Override
    public Object compute() {
        try {
            File file = Glide.with(context)
                    .download(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            // The name has the form IMG_<current millis>.jpg, so saves made at different
            // milliseconds get different names.
            String displayName = "IMG_" + System.currentTimeMillis() + ".jpg";

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // RELATIVE_PATH decides the folder within shared storage where the new image appears.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

            Uri uri = ContentProviderHelper.execute(context,
                    null,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ProviderInsertOperation(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));

            // A null URI means no entry was created, so no copy is attempted.
            if (uri == null) {
                return false;
            } else {
                return FileUtils.copyFileToUri(context, file, uri);
            }
        } catch (Exception e) {
            // This covers failures from the Future returned by Glide's submit (interruption or a
            // failed download) as well as insert and copy errors; each is logged and reported as
            // false.
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, android.support.v4.media.StringBuilderOutlines.newBuilder("download avatar error: "),
                    "UserInfoViewDetailModel");
            return false;
        }
    }
}
