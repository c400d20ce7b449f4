/*
 * Stateless static helpers. They wrap android.util.Log, prefixing some tags with "Cloud.", and
 * provide an age check, a page-view event map, a null-safe emptiness check, fragment replacement,
 * and reflection lookups that climb the class hierarchy and turn failures into null.
 */
package app.account.util;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Log wrappers, collection checks, reflection and fragment helpers used across the app.
 */
public class AccountUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logKeyMessage(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Always logs at debug under the fixed tag "Upgrade", whatever the caller.
     */
    public static void logUpgradeDebug(String msg) {
        Log.d("Upgrade", msg);
    }

    /**
     * The tag is prefixed, so tag "Sync" logs under "Cloud.Sync"; the Warn, Warning and Error
     * variants do the same.
     */
    public static void logCloudDebug(String tag, String msg) {
        Log.d("Cloud." + tag, msg);
    }

    public static void logCloudWarn(String tag, String msg) {
        Log.w("Cloud." + tag, msg);
    }

    public static void logCloudWarning(String tag, String msg) {
        Log.w("Cloud." + tag, msg);
    }

    public static void logCloudError(String tag, String msg) {
        Log.e("Cloud." + tag, msg);
    }

    /** Whether the account is an adult one, the only kind that manages its addresses. */
    public static boolean isEligible(com.platform.account.db.userinfo.table.AcUserInfo userInfo) {
        // Comparing from the constant side makes a null classification return false rather than
        // throw, but a null userInfo still throws.
        return "ADULT".equals(userInfo.getClassifyByAge());
    }

    /** A page of the security settings was shown; title is the page's title. */
    public static Map<String, String> buildSecurityEventParams(String title) {
        Map<String, String> map = new HashMap<>(4);
        map.put("log_tag", "account_security");
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("page_title", title);
        // The returned map is read-only, so a put on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static Class<?> classForNameOrNull(String className) {
        try {
            // Class.forName also initializes the class, so LinkageError catches loading or
            // static-initializer failures as well.
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static Object getStaticFieldValue(Class<?> targetClass, Object instance, String fieldName) {
        // Walks from targetClass up to Object, so inherited private fields are found; the class
        // nearest targetClass wins.
        for (Class<?> c = targetClass; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(instance);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // Any other failure, such as a null instance for a non-static field or a wrong
                // instance type, yields null, the same as a missing field.
                return null;
            }
        }
        return null;
    }

    public static Object invokeInstanceMethod(Object target, String methodName, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                // Only an exact match of the parameter types is found, so types must list the
                // declared types, not subtypes of the arguments.
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                // An exception thrown by the method arrives wrapped, is logged and becomes null,
                // so null can mean failure or a void or null result.
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                Log.w("AccountUtils", "invoke " + methodName + " failed: " + e.getMessage());
                return null;
            }
        }
        return null;
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId,
                                       Class<? extends Fragment> fragmentClass, String tag, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction =
                fragmentManager.beginTransaction().replace(containerId, fragmentClass, null, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Commits even after state was saved instead of throwing, at the risk of the change being
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
