/*
 * Keep-annotated public holder for an avatar result with avatar, background and source strings;
 * the two-argument constructor leaves bg null.
 */
package com.platform.account.avatar.data;

import androidx.annotation.Keep;

@Keep
public class AcAvatarResultBean {
    public String avatar;
    public String bg;
    public String source;

    public AcAvatarResultBean(String avatar, String source) {
        this.avatar = avatar;
        this.source = source;
    }

    public AcAvatarResultBean(String avatar, String bg, String source) {
        this.avatar = avatar;
        this.bg = bg;
        this.source = source;
    }
}
