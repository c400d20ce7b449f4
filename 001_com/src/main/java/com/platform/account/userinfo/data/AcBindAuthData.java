package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.third.api.ThirdOauthType;

/**
 * How one third-party account type is shown and signed in with on the bind screen: its icon and
 * name, its sign-in kind and app id, and the verification scenes of binding and unbinding.
 */
@Keep
public class AcBindAuthData {

    public int icon;
    public int nameResId;
    public ThirdOauthType thirdOauthType;
    public String appId;
    public String bindSceneType;
    public String unBindSceneType;
}
