/*
 * Describes a navigation action toward the boot verify main-login screen that carries a country
 * code, a user name and a keyboard flag. A caller takes a fresh action from the static factory and
 * chains setters that each write into that action's own map. It then hands the action to the
 * navigation library, which reads getActionId and getArguments. The map holds only what was set,
 * and getArguments fills in the rest, so the receiving screen always gets all three keys.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootPasswordLoginFragmentDirections {
    @NonNull
    public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
        return new ActionToFragmentBootVerifyMainLogin();
    }

    public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
        /**
         * Keyed by the same strings used in the Bundle; a key is present only after its setter
         * ran, and equals relies on that presence.
         */
        private final HashMap arguments = new HashMap();

        private ActionToFragmentBootVerifyMainLogin() {
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setCountryCode(@NonNull String countryCode) {
            // The annotation alone does not stop a null at runtime, so this check rejects it
            // before it can reach the map and later the Bundle.
            if (countryCode == null) {
                throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("countryCode", countryCode);
                return this;
            }
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setIsShowKeyboard(boolean isShowKeyboard) {
            this.arguments.put("is_show_keyboard", isShowKeyboard);
            return this;
        }

        @NonNull
        public String getCountryCode() {
            // Returns null when setCountryCode was never called, while getArguments sends an empty
            // string in that case.
            return (String) this.arguments.get("countryCode");
        }

        public boolean isShowKeyboard() {
            // False if setIsShowKeyboard was never called, as getArguments sends it.
            return this.arguments.containsKey("is_show_keyboard") && (Boolean) this.arguments.get("is_show_keyboard");
        }

        @NonNull
        public String getUserName() {
            return (String) arguments.get("userName");
        }

        @NonNull
        public ActionToFragmentBootVerifyMainLogin setUserName(@NonNull String userName) {
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("userName", userName);
                return this;
            }
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation action; it also takes part in equals, hashCode and
            // toString.
            return R.id.action_to_fragment_boot_verify_main_login;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("countryCode")) {
                String countryCode = (String) this.arguments.get("countryCode");
                bundle.putString("countryCode", countryCode);
            } else {
                // An unset string goes out as an empty string, so the receiver reads "" rather
                // than finding the key missing.
                bundle.putString("countryCode", "");
            }
            if (this.arguments.containsKey("userName")) {
                String userName = (String) this.arguments.get("userName");
                bundle.putString("userName", userName);
            } else {
                bundle.putString("userName", "");
            }
            if (this.arguments.containsKey("is_show_keyboard")) {
                boolean isShowKeyboard = (Boolean) this.arguments.get("is_show_keyboard");
                bundle.putBoolean("is_show_keyboard", isShowKeyboard);
            } else {
                bundle.putBoolean("is_show_keyboard", false);
            }
            return bundle;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                BootPasswordLoginFragmentDirections.ActionToFragmentBootVerifyMainLogin that = (BootPasswordLoginFragmentDirections.ActionToFragmentBootVerifyMainLogin) object;
                // Presence is compared before value, so an action whose countryCode was set to ""
                // differs from one that never set it, although both send the same Bundle.
                if (this.arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
                    return false;
                } else if (this.getCountryCode() != null ? !this.getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
                    return false;
                } else if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
                    return false;
                } else if (this.getUserName() != null ? !this.getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                    return false;
                } else if (this.arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
                    // In the same way, a keyboard flag set to false differs from one never set,
                    // even though isShowKeyboard returns false for both.
                    return false;
                } else if (this.isShowKeyboard() != that.isShowKeyboard()) {
                    return false;
                } else {
                    // The action id decides only after every argument has matched.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Key presence is left out of the hash, which stays consistent with equals because
            // equal actions also have equal values. With nothing set, the steps give 31, 961 and
            // 29791, then 923521 plus the action id.
            result = 31 * result + (this.getCountryCode() != null ? this.getCountryCode().hashCode() : 0);
            result = 31 * result + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
            result = 31 * result + (this.isShowKeyboard() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Unset strings print as null here, unlike the empty strings that getArguments sends.
            return "ActionToFragmentBootVerifyMainLogin(actionId=" + this.getActionId() + "){" +
                    "countryCode=" + this.getCountryCode() + ", " +
                    "userName=" + this.getUserName() + ", " +
                    "isShowKeyboard=" + this.isShowKeyboard() + "}";
        }
    }
}
