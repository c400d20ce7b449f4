package com.platform.account.sign.logout.data;

import android.graphics.drawable.Drawable;

/**
 * An app whose cloud data is affected by signing out: its package, name and icon.
 */
public class ThirdModuleBean {

    public String packageName;

    public String moduleName;

    public Drawable moduleIcon;
}
