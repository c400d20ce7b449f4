/*
 * The fields are public and also have getters, so callers may read them either way. Both URLs are
 * null when the answer omits them.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a new avatar.
 */
@Keep
public class AcUserAvatarResponse {
    public String avatarUrl;
    public String originalImageUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }
}
