/*
 * Provides settings key names and per-user read and write accessors for the System and Secure
 * tables, grouped in static nested classes. The key fields of GlobalNative, SystemNative and
 * SecureNative are set once, in a static initializer that runs when each nested class is first
 * loaded. Each accessor picks one path from Build.VERSION.SDK_INT and a_2.a(). On SDK 29 or above
 * with a_2.a() true, it forwards to the matching SettingsWrapper method. Otherwise, on 29 and
 * above, 28 or 26, it passes Settings.System or Settings.Secure, the method name and its parameter
 * types to c_2.a, and hands that result plus a null receiver and the arguments to a second c_2.a
 * call. Every other level throws OPRuntimeException, and nothing keeps instance state.
 */
package com.ixlalor.compat.provider;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.provider.SettingsWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class SettingsNative {
    public SettingsNative() {
    }

    /**
     * Holds only key names and one int value for the Global table; unlike the other two nested
     * classes it has no accessor methods.
     */
    public static final class GlobalNative {

        /**
         * These fields are public and not final, so the values the static block sets stay in place
         * only as long as no other code assigns them.
         */
        public static String THREE_KEY_MODE;
        public static String ZEN_MODE;
        public static int ZEN_MODE_OFF;

        public static String REQUIRE_PASSWORD_TO_DECRYPT;
        public static String CALL_AUTO_RETRY;
        public static String OP_OIMC_FUNC_ANSWER_WITHOUT_UI;
        public static String MOBILE_DATA;

        static {
            // Runs once, on first load of GlobalNative. Both branches assign the same strings and
            // ZEN_MODE_OFF = 0, so the result does not depend on the SDK level or on what
            // a_2.a("10.14.0") returns.
            if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
                THREE_KEY_MODE = "three_Key_mode";
                ZEN_MODE = "zen_mode";
                ZEN_MODE_OFF = 0;
                REQUIRE_PASSWORD_TO_DECRYPT = "require_password_to_decrypt";
                CALL_AUTO_RETRY = "call_auto_retry";
                OP_OIMC_FUNC_ANSWER_WITHOUT_UI = "op_oimc_func_answer_without_ui";
                MOBILE_DATA = "mobile_data";
            } else {
                THREE_KEY_MODE = "three_Key_mode";
                ZEN_MODE = "zen_mode";
                ZEN_MODE_OFF = 0;
                REQUIRE_PASSWORD_TO_DECRYPT = "require_password_to_decrypt";
                CALL_AUTO_RETRY = "call_auto_retry";
                OP_OIMC_FUNC_ANSWER_WITHOUT_UI = "op_oimc_func_answer_without_ui";
                MOBILE_DATA = "mobile_data";
            }
        }
    }

    public static final class SystemNative {

        public static String OP_CAMERA_NOTCH_IGNORE;

        static {
            // As in GlobalNative, either branch gives OP_CAMERA_NOTCH_IGNORE the same name.
            if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
                OP_CAMERA_NOTCH_IGNORE = "op_camera_notch_ignore";
            } else {
                OP_CAMERA_NOTCH_IGNORE = "op_camera_notch_ignore";
            }
        }

        /**
         * Reads an int from the System table for userHandle, with def passed unchanged to
         * whichever path runs. The wrapper test must stay first, because the second branch covers
         * SDK 29 and above only when a_2.a() is false. For example, SDK 30 with a_2.a() true
         * returns through SettingsWrapper; SDK 30 with it false, 28 or 26 take the c_2.a path; and
         * SDK 27 or 25 throw.
         */
        public static int getIntForUser(ContentResolver resolver, String name, int def, int userHandle) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a() ) {
                return SettingsWrapper.SystemWrapper.getIntForUser(resolver,name,def,userHandle);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
                // The inner c_2.a call receives the class, the name and the exact parameter list
                // (ContentResolver, String, int, int). The outer call receives that result, a null
                // receiver and the four arguments. The Object it returns is cast to Integer and
                // unboxed, so a null result raises NullPointerException.
                return (Integer) c_2.a(c_2.a(Settings.System.class, "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, def, userHandle);
            } else if (Build.VERSION.SDK_INT == 28) {
                // Same call as the 29-and-above fallback; SDK 28 and 26 are matched exactly, so 27
                // is not among them.
                return (Integer) c_2.a(c_2.a(Settings.System.class, "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, def, userHandle);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (Integer) c_2.a(c_2.a(Settings.System.class, "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, def, userHandle);
            } else {
                // Reached for SDK 27 and for every level below 26.
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * Takes no default value, unlike getIntForUser. In the c_2.a paths, a null result comes
         * back as null, because a cast to String does not unbox.
         */
        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
                return SettingsWrapper.SystemWrapper.getStringForUser(resolver,name,userHandle);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
                // The parameter list has three entries (ContentResolver, String, int), so only
                // name and userHandle follow the resolver.
                return (String) c_2.a(c_2.a(Settings.System.class, "getStringForUser", new Class[]{ContentResolver.class, String.class, int.class}), (Object)null, resolver, name, userHandle);
            } else if (Build.VERSION.SDK_INT == 28) {
                return (String) c_2.a(c_2.a(Settings.System.class, "getStringForUser", new Class[]{ContentResolver.class, String.class, int.class}), (Object)null, resolver, name, userHandle);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (String) c_2.a(c_2.a(Settings.System.class, "getStringForUser", new Class[]{ContentResolver.class, String.class, int.class}), (Object)null, resolver, name, userHandle);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * Writes an int for userHandle and returns the Boolean from the chosen path; it uses the
         * same SDK and a_2.a() dispatch as the getters.
         */
        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
                return SettingsWrapper.SystemWrapper.putIntForUser(resolver,name,value,userHandle);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
                // The Boolean cast is unboxed on return, so a null result from c_2.a throws
                // NullPointerException instead of returning false.
                return (Boolean) c_2.a(c_2.a(Settings.System.class, "putIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else if (Build.VERSION.SDK_INT == 28) {
                return (Boolean) c_2.a(c_2.a(Settings.System.class, "putIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (Boolean) c_2.a(c_2.a(Settings.System.class, "putIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * The user argument is named userId here, but it goes in the same last position as
         * userHandle does in the other accessors.
         */
        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userId) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a() ) {
                return SettingsWrapper.SystemWrapper.putStringForUser(resolver,name,value,userId);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
                // The parameter list is (ContentResolver, String, String, int), with value typed
                // String where putIntForUser uses int.
                return (Boolean) c_2.a(c_2.a(Settings.System.class, "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, int.class}), (Object)null, resolver, name, value, userId);
            } else if (Build.VERSION.SDK_INT == 28) {
                return (Boolean) c_2.a(c_2.a(Settings.System.class, "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, int.class}), (Object)null, resolver, name, value, userId);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (Boolean) c_2.a(c_2.a(Settings.System.class, "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, int.class}), (Object)null, resolver, name, value, userId);
            } else {
                // As with the getters, SDK 27 and levels below 26 end here.
                throw new OPRuntimeException("not Supported");
            }
        }
    }

    /**
     * Mirrors SystemNative's four accessors against Settings.Secure and
     * SettingsWrapper.SecureWrapper, and adds Secure key names and two int constants.
     */
    public static final class SecureNative {

        public static int LOCATION_MODE_ON;
        public static int LOCATION_CHANGER_SYSTEM_SETTINGS;
        public static String LOCATION_CHANGER;
        public static String ACCESSIBILITY_SHORTCUT_TARGET_SERVICE;
        public static String ACCESSIBILITY_SHORTCUT_ENABLED;
        public static String NAVIGATION_MODE;
        public static String USER_SETUP_COMPLETE;

        static {
            // Both branches assign identical values, so LOCATION_MODE_ON is 3 and
            // LOCATION_CHANGER_SYSTEM_SETTINGS is 1 on every supported build.
            if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
                LOCATION_MODE_ON = 3;
                LOCATION_CHANGER_SYSTEM_SETTINGS = 1;
                LOCATION_CHANGER = "location_changer";
                ACCESSIBILITY_SHORTCUT_TARGET_SERVICE = "accessibility_shortcut_target_service";
                ACCESSIBILITY_SHORTCUT_ENABLED = "accessibility_shortcut_enabled";
                NAVIGATION_MODE = "navigation_mode";
                USER_SETUP_COMPLETE = "user_setup_complete";
            } else {
                LOCATION_MODE_ON = 3;
                LOCATION_CHANGER_SYSTEM_SETTINGS = 1;
                LOCATION_CHANGER = "location_changer";
                ACCESSIBILITY_SHORTCUT_TARGET_SERVICE = "accessibility_shortcut_target_service";
                ACCESSIBILITY_SHORTCUT_ENABLED = "accessibility_shortcut_enabled";
                NAVIGATION_MODE = "navigation_mode";
                USER_SETUP_COMPLETE = "user_setup_complete";
            }
        }

        /**
         * Same branch order as SystemNative.getIntForUser; only the class passed to c_2.a and the
         * wrapper class differ, and the Integer result is unboxed in the same way.
         */
        public static int getIntForUser(ContentResolver resolver, String name, int def, int userHandle) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a() ) {
                return SettingsWrapper.SecureWrapper.getIntForUser(resolver,name,def,userHandle);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
                return (Integer) c_2.a(c_2.a(Settings.Secure.class, "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, def, userHandle);
            } else if (Build.VERSION.SDK_INT == 28) {
                return (Integer) c_2.a(c_2.a(Settings.Secure.class, "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, def, userHandle);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (Integer) c_2.a(c_2.a(Settings.Secure.class, "getIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, def, userHandle);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * In the c_2.a paths a null String passes through to the caller, as in the System version.
         */
        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
                return SettingsWrapper.SecureWrapper.getStringForUser(resolver,name,userHandle);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
                return (String) c_2.a(c_2.a(Settings.Secure.class, "getStringForUser", new Class[]{ContentResolver.class, String.class, int.class}), (Object)null, resolver, name, userHandle);
            } else if (Build.VERSION.SDK_INT == 28) {
                return (String) c_2.a(c_2.a(Settings.Secure.class, "getStringForUser", new Class[]{ContentResolver.class, String.class, int.class}), (Object)null, resolver, name, userHandle);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (String) c_2.a(c_2.a(Settings.Secure.class, "getStringForUser", new Class[]{ContentResolver.class, String.class, int.class}), (Object)null, resolver, name, userHandle);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * Writes value for userHandle and returns the unboxed Boolean, so a null result throws
         * NullPointerException.
         */
        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
                return SettingsWrapper.SecureWrapper.putIntForUser(resolver,name,value,userHandle);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a() ){
                return (Boolean) c_2.a(c_2.a(Settings.Secure.class, "putIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else if (Build.VERSION.SDK_INT == 28) {
                return (Boolean) c_2.a(c_2.a(Settings.Secure.class, "putIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (Boolean) c_2.a(c_2.a(Settings.Secure.class, "putIntForUser", new Class[]{ContentResolver.class, String.class, int.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * The value is a String, so the parameter list given to c_2.a has String in third place.
         */
        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
                return SettingsWrapper.SecureWrapper.putStringForUser(resolver,name,value,userHandle);
            } else if (Build.VERSION.SDK_INT >= 29 && !a_2.a()) {
                return (Boolean) c_2.a(c_2.a(Settings.Secure.class, "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else if (Build.VERSION.SDK_INT == 28) {
                return (Boolean) c_2.a(c_2.a(Settings.Secure.class, "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else if (Build.VERSION.SDK_INT == 26) {
                return (Boolean) c_2.a(c_2.a(Settings.Secure.class, "putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, int.class}), (Object)null, resolver, name, value, userHandle);
            } else {
                // SDK 27 and levels below 26 reach this throw.
                throw new OPRuntimeException("not Supported");
            }
        }
    }
}
