// Stand-in for the vendor's framework wrapper library (not served): hidden per-user Settings calls.
package com.ixlalor.inner.provider;

import d.c.d.a.c_2;
import android.content.ContentResolver;
import android.provider.Settings;

public class SettingsWrapper {
    private static Object call(Class<?> table, String name, Class<?>[] types, Object... args) {
        return c_2.a(c_2.a(table, name, types), null, args);
    }

    public static class SystemWrapper {
        public static int getIntForUser(ContentResolver resolver, String name, int def, int userHandle) {
            return (Integer) call(Settings.System.class, "getIntForUser",
                    new Class<?>[]{ContentResolver.class, String.class, int.class, int.class}, resolver, name, def, userHandle);
        }

        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            return (String) call(Settings.System.class, "getStringForUser",
                    new Class<?>[]{ContentResolver.class, String.class, int.class}, resolver, name, userHandle);
        }

        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            return (Boolean) call(Settings.System.class, "putIntForUser",
                    new Class<?>[]{ContentResolver.class, String.class, int.class, int.class}, resolver, name, value, userHandle);
        }

        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            return (Boolean) call(Settings.System.class, "putStringForUser",
                    new Class<?>[]{ContentResolver.class, String.class, String.class, int.class}, resolver, name, value, userHandle);
        }
    }

    public static class SecureWrapper {
        public static int getIntForUser(ContentResolver resolver, String name, int def, int userHandle) {
            return (Integer) call(Settings.Secure.class, "getIntForUser",
                    new Class<?>[]{ContentResolver.class, String.class, int.class, int.class}, resolver, name, def, userHandle);
        }

        public static String getStringForUser(ContentResolver resolver, String name, int userHandle) {
            return (String) call(Settings.Secure.class, "getStringForUser",
                    new Class<?>[]{ContentResolver.class, String.class, int.class}, resolver, name, userHandle);
        }

        public static boolean putIntForUser(ContentResolver resolver, String name, int value, int userHandle) {
            return (Boolean) call(Settings.Secure.class, "putIntForUser",
                    new Class<?>[]{ContentResolver.class, String.class, int.class, int.class}, resolver, name, value, userHandle);
        }

        public static boolean putStringForUser(ContentResolver resolver, String name, String value, int userHandle) {
            return (Boolean) call(Settings.Secure.class, "putStringForUser",
                    new Class<?>[]{ContentResolver.class, String.class, String.class, int.class}, resolver, name, value, userHandle);
        }
    }
}
