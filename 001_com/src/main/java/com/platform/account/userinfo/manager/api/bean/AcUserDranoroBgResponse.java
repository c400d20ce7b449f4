package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a new profile background video: where it is stored and its size.
 */
@Keep
public class AcUserDranoroBgResponse {

    private String videoFileUrl;

    private long videoFileSize;

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public long getVideoFileSize() {
        return videoFileSize;
    }
}
