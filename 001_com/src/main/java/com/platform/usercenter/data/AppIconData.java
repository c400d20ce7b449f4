package com.platform.usercenter.data;

import android.graphics.drawable.Drawable;

/**
 * One app shown on the sign-out screen: its name and icon.
 */
public class AppIconData {
    public String mAppName;
    public Drawable mIcon;
}
