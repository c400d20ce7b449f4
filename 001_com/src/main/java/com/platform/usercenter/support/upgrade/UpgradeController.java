package com.platform.usercenter.support.upgrade;

import android.app.Activity;
import android.content.Context;

/**
 * Starts the app's self-upgrade checks: the automatic one (at most once a day) and the one the
 * user asks for.
 */
public interface UpgradeController {

    void checkUpgradeAuto(Activity context, String path);

    void checkUpgradeManual(Context context, String path);
}
