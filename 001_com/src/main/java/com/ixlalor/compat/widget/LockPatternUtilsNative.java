/*
 * Lets callers query and change lock-screen credential settings per user through the internal
 * LockPatternUtils. The constructor fixes the backend once in mLockPatternUtils: a
 * LockPatternUtilsWrapper when SDK_INT is 29 or more and a_2.a() is true, otherwise an instance
 * made through the LockPatternUtils(Context) constructor. Each method repeats the same version
 * check, casting to the wrapper on the first route and reflectively invoking the same-named method
 * on the object's runtime class on the second.
 */
package com.ixlalor.compat.widget;

import android.content.Context;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.widget.LockPatternUtilsWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LockPatternUtilsNative {

    /**
     * Holds either a LockPatternUtilsWrapper or a reflectively created LockPatternUtils, and stays
     * null when construction fails or the API level is unsupported. It is typed Object, so the
     * methods rely on the version check rather than the field's type to pick how to call it.
     */
    public Object mLockPatternUtils;

    /**
     * Both branches of the static block assign the same string, so the key is identical on every
     * route.
     */
    public static String PASSWORD_TYPE_KEY;

    static {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            PASSWORD_TYPE_KEY =  "lockscreen.password_type";
        } else {
            PASSWORD_TYPE_KEY = "lockscreen.password_type";
        }
    }

    public LockPatternUtilsNative(Context context) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            mLockPatternUtils = new LockPatternUtilsWrapper(context);
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // A null constructor leaves mLockPatternUtils null without any exception.
            Constructor<?> constructor = d.c.d.a.a_2.a("com.android.internal.widget.LockPatternUtils",
                    new Class[]{Context.class});
            if (constructor != null) {
                try {
                    mLockPatternUtils = constructor.newInstance(context);
                } catch (InstantiationException | IllegalAccessException |
                        IllegalArgumentException | InvocationTargetException e) {
                    // Failures are only logged, so the object is still built with a null
                    // mLockPatternUtils; the reflective route in every method calls getClass() on
                    // that field and so requires it to be non-null.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards clearLock with the current credential as bytes and returns its boolean. On the
     * first route a missing wrapper throws OPRuntimeException instead of returning false.
     */
    public boolean clearLock(byte[] current, int userId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            if (mLockPatternUtils != null &&
                    mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                return ((LockPatternUtilsWrapper) mLockPatternUtils).clearLock(
                        current, userId);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            // The method is resolved on the runtime class of mLockPatternUtils, so the parameter
            // types must match (byte[], int) exactly; the Boolean result is auto-unboxed.
            Method method = c_2.a(
                    mLockPatternUtils.getClass(), "clearLock", byte[].class, int.class);
            return (Boolean)c_2.a(
                    method, mLockPatternUtils, current, userId);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Returns the int from getKeyguardStoredPasswordQuality for userId, with the same routing and
     * the same throw when the wrapper is missing.
     */
    public int getKeyguardStoredPasswordQuality(int userId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            if (mLockPatternUtils != null &&
                    mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                return ((LockPatternUtilsWrapper) mLockPatternUtils).getKeyguardStoredPasswordQuality(
                        userId);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(
                    mLockPatternUtils.getClass(), "getKeyguardStoredPasswordQuality", int.class);
            return (Integer)c_2.a(
                    method, mLockPatternUtils, userId);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public boolean isSecure(int userId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            if (mLockPatternUtils != null &&
                    mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                return ((LockPatternUtilsWrapper) mLockPatternUtils).isSecure(
                        userId);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(
                    mLockPatternUtils.getClass(), "isSecure", int.class);
            return (Boolean)c_2.a(
                    method, mLockPatternUtils, userId);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Forwards isSeparateProfileChallengeEnabled(userId) along the same two routes, throwing when
     * the first route has no wrapper.
     */
    public boolean isSeparateProfileChallengeEnabled(int userId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            if (mLockPatternUtils != null &&
                    mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                return ((LockPatternUtilsWrapper) mLockPatternUtils).isSeparateProfileChallengeEnabled(
                        userId);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(
                    mLockPatternUtils.getClass(), "isSeparateProfileChallengeEnabled", int.class);
            return (Boolean)c_2.a(method, mLockPatternUtils, userId);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * The password and current credential are Strings here, while clearLock and
     * setSeparateProfileChallengeEnabled take the current credential as byte[]; the reflective
     * lookup uses (String, String, int, int).
     */
    public boolean saveLockPassword(String password, String current, int quality, int userId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            if (mLockPatternUtils != null &&
                    mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                return ((LockPatternUtilsWrapper) mLockPatternUtils).saveLockPassword(
                         password, current, quality, userId);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(
                    mLockPatternUtils.getClass(), "saveLockPassword",
                    String.class, String.class, int.class, int.class);
            return (Boolean)c_2.a(method, mLockPatternUtils,
                    password, current, quality, userId);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Unlike the getters, a missing wrapper on the first route is ignored silently instead of
     * throwing; unsupported API levels still throw OPRuntimeException.
     */
    public void setLockScreenDisabled(boolean disable, int userId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            if (mLockPatternUtils != null &&
                    mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                ((LockPatternUtilsWrapper) mLockPatternUtils).setLockScreenDisabled(
                        disable, userId);
            }
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(mLockPatternUtils.getClass(),
                    "setLockScreenDisabled",boolean.class, int.class);
            c_2.a(method, mLockPatternUtils, disable, userId);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Same silent no-op as setLockScreenDisabled when the first route has no wrapper; the argument
     * order userId, enabled, current must match the reflective parameter types (int, boolean,
     * byte[]).
     */
    public void setSeparateProfileChallengeEnabled(int userId, boolean enabled, byte[] current) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            if (mLockPatternUtils != null &&
                    mLockPatternUtils instanceof LockPatternUtilsWrapper) {
                ((LockPatternUtilsWrapper) mLockPatternUtils).setSeparateProfileChallengeEnabled(
                        userId, enabled, current);
            }
        } else if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) ||
                Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26) {
            Method method = c_2.a(mLockPatternUtils.getClass(), "setSeparateProfileChallengeEnabled",
                            int.class, boolean.class, byte[].class);
            c_2.a(method, mLockPatternUtils,
                    userId, enabled, current);
        }else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
