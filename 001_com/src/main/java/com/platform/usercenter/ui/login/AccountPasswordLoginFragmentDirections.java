/*
 * Navigation directions for the action from password login to verify-code login, carrying an
 * optional "from" string. setFrom records the value in a map, and getArguments copies it into a
 * Bundle only when it was set, so an unset value is absent rather than null. equals compares
 * whether it is set, its value and the action id.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountPasswordLoginFragmentDirections {
    public static class ActionFragmentPasswordLoginToVerifyCodeLogin implements NavDirections {
        private HashMap arguments = new HashMap();

        @Override
        public int getActionId() {
            return R.id.action_fragment_password_login_to_verify_code_login;
        }

        @Override
        public Bundle getArguments() {
            Bundle _args = new Bundle();
            // Presence is checked by key, so setFrom(null) still writes a null "from" into the
            // Bundle.
            if (arguments.containsKey("from")) {
                _args.putString("from", (String) arguments.get("from"));
            }
            return _args;
        }

        public ActionFragmentPasswordLoginToVerifyCodeLogin setFrom(String from) {
            this.arguments.put("from", from);
            return this;
        }

        public String getFrom() {
            return (String) arguments.get("from");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object == null || getClass() != object.getClass()) {
                return false;
            } else {
                ActionFragmentPasswordLoginToVerifyCodeLogin that = (ActionFragmentPasswordLoginToVerifyCodeLogin) object;

                // A set-to-null value and an unset value differ here, though both give the same
                // hashCode.
                if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
                    return false;
                }
                if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
                    return false;
                }
                return getActionId() == that.getActionId();
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Standard 31-multiplier hash: with from null and action id A, the result is 31 × 31 +
            // A.
            result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentPasswordLoginToVerifyCodeLogin(actionId=" + getActionId() + "){"
                    + "from=" + getFrom()
                    + "}";
        }
    }
}
