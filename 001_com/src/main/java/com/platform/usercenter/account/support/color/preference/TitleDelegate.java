/*
 * Keeps only the last slash-separated segment of an activity's title, so "Settings/Account"
 * becomes "Account".
 */
package com.platform.usercenter.account.support.color.preference;

import android.app.Activity;

public class TitleDelegate {

    public static void setTitle(Activity activity) {
        String title = activity.getTitle().toString();
        String[] split = title.split("\\/");
        activity.setTitle(split[split.length - 1]);
    }

}
