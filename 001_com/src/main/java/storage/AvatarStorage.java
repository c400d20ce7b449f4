package storage;

import android.content.Context;

/** Where a picked or cropped avatar is kept before it is uploaded. */
public final class AvatarStorage {

    /** A file under the app's files/images folder, a path the app's file provider serves. */
    public static String getAvatarPath(Context context) {
        return context.getFilesDir().getPath() + "/images/avatar.jpg";
    }
}
