package com.platform.usercenter.user.settings.parser;

import com.bumptech.glide.Glide;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.glide.GlideCallback;
import com.platform.usercenter.support.glide.GlideManager;

/**
 * Keeps the account's avatar in Glide's cache, so the screens that show it find it there.
 */
public class AvatarCacheHelper {

    /**
     * Fetches the avatar at url into the cache. Without a callback the file is only downloaded;
     * with one, the decoded bitmap (or the failure) is handed to it.
     */
    public static void cacheAvatar(String url, GlideCallback callback) {
        if (callback == null) {
            Glide.with(BaseApp.mContext).downloadOnly().load(url).submit();
        } else {
            GlideManager.getInstance().loadLister(BaseApp.mContext, url, callback);
        }
    }
}
