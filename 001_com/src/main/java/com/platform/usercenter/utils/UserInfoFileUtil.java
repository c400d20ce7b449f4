package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.algorithm.MD5Util;

import java.io.File;

public class UserInfoFileUtil {
    public static File getDranoroVideoFile(String url) {
        // The suffix runs from the last '.' before the '?' up to the '?' if there is one. For example,
        // "a/b.mp4?x=1" gives ".mp4". With no '.' past index 0 the suffix is empty.
        int end = url.lastIndexOf('?');
        if (end < 0) {
            end = url.length();
        }
        int pos = url.lastIndexOf(".", end);
        String sufix = "";
        if (pos > 0) {
            sufix = url.substring(pos, end);
        }

        return UserInfoFileUtil.getUserInfoFile(HtClient.get().getContext(), MD5Util.md5Hex(url) + sufix);
    }

    public static File getUserInfoFile(Context context, String filename) {
        File imgFile = new File(context.getFilesDir().getPath() + "/images/", filename);
        // Only the images directory itself is created, not any missing parents.
        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile().mkdir();
        }
        return imgFile;
    }
}
