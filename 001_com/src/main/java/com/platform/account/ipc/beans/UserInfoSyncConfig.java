/*
 * Keeps one optional cache duration, boxed so that it can be absent.
 */
package com.platform.account.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class UserInfoSyncConfig {
    /**
     * 缓存时间
     */
    public Long cacheDuration;

}
