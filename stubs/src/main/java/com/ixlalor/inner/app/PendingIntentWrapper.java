// Stand-in for the vendor's framework wrapper library (not served): hidden PendingIntent calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

public class PendingIntentWrapper {
    public static PendingIntent getActivityAsUser(Context context, int requestCode, Intent intent, int flags, Bundle options, UserHandle user) {
        return (PendingIntent) c_2.a(c_2.a(PendingIntent.class, "getActivityAsUser", Context.class, int.class, Intent.class,
                int.class, Bundle.class, UserHandle.class), null, context, requestCode, intent, flags, options, user);
    }
}
