package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * The server's answer to a new avatar.
 */
@Keep
public class AcUserAvatarResponse {
}
