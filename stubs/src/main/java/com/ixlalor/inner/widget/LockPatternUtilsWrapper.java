// Stand-in for the vendor's framework wrapper library (not served): holds a hidden com.android.internal.widget.LockPatternUtils (credentials as older releases took them).
package com.ixlalor.inner.widget;

import d.c.d.a.c_2;
import android.content.Context;

public class LockPatternUtilsWrapper {
    private final Object mUtils;

    public LockPatternUtilsWrapper(Context context) {
        try {
            mUtils = d.c.d.a.a_2.a("com.android.internal.widget.LockPatternUtils", Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        return c_2.a(c_2.a(mUtils.getClass(), name, types), mUtils, args);
    }

    public boolean clearLock(byte[] savedCredential, int userId) {
        return (Boolean) call("clearLock", new Class<?>[]{byte[].class, int.class}, savedCredential, userId);
    }

    public int getKeyguardStoredPasswordQuality(int userId) {
        return (Integer) call("getKeyguardStoredPasswordQuality", new Class<?>[]{int.class}, userId);
    }

    public boolean isSecure(int userId) {
        return (Boolean) call("isSecure", new Class<?>[]{int.class}, userId);
    }

    public boolean isSeparateProfileChallengeEnabled(int userId) {
        return (Boolean) call("isSeparateProfileChallengeEnabled", new Class<?>[]{int.class}, userId);
    }

    public boolean saveLockPassword(String password, String savedPassword, int requestedQuality, int userId) {
        return (Boolean) call("saveLockPassword", new Class<?>[]{String.class, String.class, int.class, int.class},
                password, savedPassword, requestedQuality, userId);
    }

    public void setLockScreenDisabled(boolean disable, int userId) {
        call("setLockScreenDisabled", new Class<?>[]{boolean.class, int.class}, disable, userId);
    }

    public void setSeparateProfileChallengeEnabled(int userId, boolean enabled, byte[] managedUserPassword) {
        call("setSeparateProfileChallengeEnabled", new Class<?>[]{int.class, boolean.class, byte[].class},
                userId, enabled, managedUserPassword);
    }
}
