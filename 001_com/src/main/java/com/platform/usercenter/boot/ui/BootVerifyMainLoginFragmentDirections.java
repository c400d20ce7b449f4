/*
 * Builds the navigation actions that leave the boot verify main login screen. The first factory
 * hands nextToken and code to the shared global action for verify-code login. The second returns a
 * password-login action whose optional countryCode and userName are gathered by chained setters
 * into a map. getArguments turns that map into a Bundle. equals, hashCode and toString work from
 * the same stored values plus the action id.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootVerifyMainLoginFragmentDirections {

    @NonNull
    public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(@NonNull String nextToken, @NonNull String code) {
        // Delegating to NavBootDirections means callers here get the same action type that the
        // global navigation graph defines.
        return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(nextToken, code);
    }

    @NonNull
    public static ActionToFragmentBootPasswordLogin actionToFragmentBootPasswordLogin() {
        return new ActionToFragmentBootPasswordLogin();
    }

    public static class ActionToFragmentBootPasswordLogin implements NavDirections {
        /**
         * Holds only the keys a setter has stored, so containsKey tells a set argument from an
         * unset one.
         */
        private final HashMap arguments = new HashMap<>();

        /**
         * The constructor is private, so instances come only from
         * actionToFragmentBootPasswordLogin().
         */
        private ActionToFragmentBootPasswordLogin() {
        }

        @NonNull
        public ActionToFragmentBootPasswordLogin setCountryCode(@NonNull String countryCode) {
            // @NonNull does not stop a null at runtime, so this check throws
            // IllegalArgumentException before a null can reach the map.
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCode", countryCode);
            // Returning this allows chaining, e.g.
            // actionToFragmentBootPasswordLogin().setCountryCode(a).setUserName(b).
            return this;
        }

        @NonNull
        public ActionToFragmentBootPasswordLogin setUserName(@NonNull String userName) {
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("userName", userName);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("countryCode")) {
                String countryCode = (String) this.arguments.get("countryCode");
                __outBundle.putString("countryCode", countryCode);
            } else {
                // An unset countryCode falls back to an empty string, so the Bundle always carries
                // both keys.
                __outBundle.putString("countryCode", "");
            }
            if (this.arguments.containsKey("userName")) {
                String userName = (String) this.arguments.get("userName");
                __outBundle.putString("userName", userName);
            } else {
                // userName gets the same empty-string fallback.
                __outBundle.putString("userName", "");
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The destination is identified by the resource id, not by anything in the arguments
            // map.
            return R.id.action_to_fragment_boot_password_login;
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
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToFragmentBootPasswordLogin that = (ActionToFragmentBootPasswordLogin) object;
            // Because of this check, an action whose countryCode was set never equals one where it
            // was not.
            if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                return false;
            }
            if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                return false;
            }
            // The same set-or-unset check is applied to userName before its values are compared.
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
            int result = 1;
            // Hashes the same fields that equals compares, counting null as 0, so equal actions
            // give equal hash codes.
            result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
            result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Both values are printed through their getters, so an unset argument shows as null
            // rather than the empty string that the Bundle uses.
            return "ActionToFragmentBootPasswordLogin(actionId=" + getActionId() + "){"
                    + "countryCode=" + getCountryCode()
                    + ", userName=" + getUserName()
                    + "}";
        }
    }

}
