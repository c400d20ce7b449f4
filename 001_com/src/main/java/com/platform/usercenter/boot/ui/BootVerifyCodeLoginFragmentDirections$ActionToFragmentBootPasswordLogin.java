/*
 * Describes the navigation request from the verify-code login screen to the password login screen,
 * carrying a country code and a user name. The values live in a private map, and getArguments
 * copies them into a Bundle, writing an empty string for any key that is absent. equals, hashCode
 * and toString all read the same two values through the getters together with the action id.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin implements NavDirections {
    /**
     * Keys are the Bundle names countryCode and userName, and each getter returns the stored value
     * cast to String.
     */
    private final HashMap arguments = new HashMap();

    private BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin() {
    }

    @NonNull
    public String getCountryCode() {
        return (String) arguments.get("countryCode");
    }

    @NonNull
    public String getUserName() {
        return (String) arguments.get("userName");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin that = (BootVerifyCodeLoginFragmentDirections$ActionToFragmentBootPasswordLogin) object;
        // Key presence is checked before values, so an entry stored as null differs from an absent
        // one even though both getters return null.
        if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
            return false;
        }
        if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
            return false;
        }
        if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        if (getActionId() != that.getActionId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With both values unset the hash runs 1 -> 31 -> 961 -> 29791 + action id. Key presence
        // is not hashed, which still keeps equal objects hashing alike.
        int result = 1;
        result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_to_fragment_boot_password_login;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
        // The destination receives both keys in every case. A stored null is copied as null, while
        // a missing key becomes an empty string.
        Bundle __result = new Bundle();
        if (arguments.containsKey("countryCode")) {
            String countryCode = (String) arguments.get("countryCode");
            __result.putString("countryCode", countryCode);
        } else {
            __result.putString("countryCode", "");
        }
        if (arguments.containsKey("userName")) {
            String userName = (String) arguments.get("userName");
            __result.putString("userName", userName);
        } else {
            __result.putString("userName", "");
        }
        return __result;
    }

    @Override
    public String toString() {
        // Uses the short action name without the outer class prefix that appears in the Java class
        // name.
        return "ActionToFragmentBootPasswordLogin(actionId=" + getActionId() + "){"
                + "countryCode=" + getCountryCode()
                + ", userName=" + getUserName()
                + "}";
    }
}
