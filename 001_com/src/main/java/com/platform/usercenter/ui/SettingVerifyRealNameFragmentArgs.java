/*
 * Holds the navigation arguments of the real-name screen, read from a Bundle; the only argument is
 * the required string authType.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SettingVerifyRealNameFragmentArgs implements NavArgs {
    /**
     * Arguments by key; fromBundle puts only authType into it.
     */
    private final HashMap values = new HashMap<>();

    private SettingVerifyRealNameFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static SettingVerifyRealNameFragmentArgs fromBundle(Bundle bundle) {
        SettingVerifyRealNameFragmentArgs __result = new SettingVerifyRealNameFragmentArgs();
        // Sets the class loader on the bundle before reading values from it.
        bundle.setClassLoader(SettingVerifyRealNameFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException, so every instance
        // built here has a non-null authType.
        if (bundle.containsKey("authType")) {
            String authType;
            authType = bundle.getString("authType");
            if (authType == null) {
                throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("authType", authType);
        } else {
            throw new IllegalArgumentException("Required argument \"authType\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public String getAuthType() {
        return (String) values.get("authType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SettingVerifyRealNameFragmentArgs that = (SettingVerifyRealNameFragmentArgs) object;
        // Two instances are equal when both have or both lack the key and their authType strings
        // are equal.
        if (values.containsKey("authType") != that.values.containsKey("authType")) {
            return false;
        }
        if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For authType "a" the hash is 31 * 1 + "a".hashCode() = 31 + 97 = 128; a null value gives
        // 31.
        result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingVerifyRealNameFragmentArgs{"
                + "authType=" + getAuthType()
                + "}";
    }

}
