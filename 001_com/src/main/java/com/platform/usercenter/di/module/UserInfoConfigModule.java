/*
 * Computes small values on demand for the UserInfoConfigModule_ factories, each of which wraps one
 * method here. None of the methods keep state, so every call recomputes its value, and the photo
 * method may touch the file system each time.
 */
package com.platform.usercenter.di.module;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.os.MultiUserUtil;

import java.io.File;

public class UserInfoConfigModule {

    String provideDeviceId(Context context) {
        String clientId = ClientIdUtils.getClientId(context);
        // Null and empty both become the empty string, so the factory's non-null check never fails
        // on this path.
        if (clientId == null || "".equals(clientId)) {
            return "";
        }
        return clientId;
    }

    String providePackageNameMd5(String packageName) {
        // The returned string comes from HmacHelper.hmacSign, with the package name as input and a
        // fixed key literal.
        String hmacSign = HmacHelper.hmacSign("hyriAFoQRxaWCF19tyH9OD6XRni2ljbDZZD9ux3LoDchN5NN3LVv6W3g1JaOqKIIfdrOhTEtHdkOJTWSuSYqsCQQDwkSF2W2aqgnQBTqm1UmQoomh7kOCpCVQBLx5W4NngW6+JTxyZbWRcCEAH+clCy8rMEkcwYv9XbhDAF3paRwMEgWAOXKjlmCwa/gXFgIVLxoYqxuSTcqVoMQsUV/NBF6wQo", packageName);
        return hmacSign;
    }

    boolean providePrimaryUser(Context context) {
        return MultiUserUtil.isPrimaryUser(context);
    }

    Uri provideSavePhotoDir(Context context) {
        File file;
        if (Build.VERSION.SDK_INT < 24) {
            file = new File(context.getExternalCacheDir(), "/new.jpg");
        } else {
            // From API 24 the file sits under filesDir/images. For example, a filesDir of
            // /data/user/0/app/files gives /data/user/0/app/files/images/new.jpg, because File
            // collapses the extra slash in "/new.jpg".
            file = new File(context.getFilesDir().getPath() + "/images/", "/new.jpg");
        }
        if (!file.getParentFile().exists()) {
            // mkdir creates only the final directory level; on API 24 and up that is images under
            // the files directory, which already exists.
            file.getParentFile().mkdir();
        }
        // From API 24 the photo file is shared through the app's FileProvider
        if (Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".usercenter.fileprovider", file);
    }
}
