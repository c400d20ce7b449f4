package com.platform.usercenter.third.bean.entity;

import androidx.annotation.Keep;

/** One third-party platform in the bind list: its type, name, icon, and the bound account's id, nickname and avatar. */
@Keep
public class ThirdAccountBindInfo {
    public String type;
    public String thirdPlatformName;
    public int icon;
    public String id;
    public String nickname;
    public String avatarUrl;
    public boolean bind;
}
