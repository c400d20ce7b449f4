package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * A new avatar: the picture as base64 text and the key of its header.
 */
@Keep
public class AcUserAvatarRequest {

    private final String avatar;

    private final String headerKey;

    public AcUserAvatarRequest(String avatar, String headerKey) {
        this.avatar = avatar;
        this.headerKey = headerKey;
    }
}
