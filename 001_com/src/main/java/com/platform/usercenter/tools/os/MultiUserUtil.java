/*
 * Reports whether the process runs as user 0 by dividing its uid by the per-user range; for
 * example 1010123 / 100000 = 10, which is not primary.
 */
package com.platform.usercenter.tools.os;

import android.content.Context;
import android.os.Process;

public class MultiUserUtil {

    private static final int PER_USER_RANGE = 100000;

    public static boolean isPrimaryUser(Context context) {
        return Process.myUid() / PER_USER_RANGE == 0;
    }
}
