/*
 * Builds Jetpack Navigation directions for the actions that leave a settings entrance screen, each
 * pairing an action id from R with the arguments its destination expects. The full-name and
 * nick-name dialogs need no arguments, so they use ActionOnlyNavDirections. The date and gender
 * dialogs each wrap one required string in a small NavDirections class. Each of these classes
 * keeps its argument in a private map, copies it into a new Bundle in getArguments, and builds
 * equals, hashCode and toString from that argument plus the action id. A caller hands the returned
 * object to the navigation controller, which reads getActionId and getArguments.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

/**
 * Holds only static factories and nested direction types and is not meant to be instantiated for
 * state.
 */
public class SettingUserInfoEntranceFragmentDirections {

    /**
     * Carries just the action id; the dialog is opened with no extra arguments.
     */
    @NonNull
    public static NavDirections actionFragmentSettingEntranceToDialogModifyFullName() {
        return new ActionOnlyNavDirections(R.id.action_fragment_setting_entrance_to_dialog_modify_full_name);
    }

    @NonNull
    public static NavDirections actionFragmentSettingEntranceToDialogModifyNickName() {
        return new ActionOnlyNavDirections(R.id.action_fragment_setting_entrance_to_dialog_modify_nick_name);
    }

    /**
     * The birthday string is passed through unchanged with no format check, and a null value is
     * rejected by the constructor with IllegalArgumentException.
     */
    @NonNull
    public static ActionFragmentSettingEntranceToDialogSelectDate actionFragmentSettingEntranceToDialogSelectDate(@NonNull String birthday) {
        return new ActionFragmentSettingEntranceToDialogSelectDate(birthday);
    }

    /**
     * Like the date factory, this hands the gender string straight to the constructor, which
     * throws on null.
     */
    @NonNull
    public static ActionFragmentSettingEntranceToDialogSelectGender actionFragmentSettingEntranceToDialogSelectGender(@NonNull String gender) {
        return new ActionFragmentSettingEntranceToDialogSelectGender(gender);
    }

    /**
     * Direction for the modify-name action, whose only argument is the string under key
     * "from_tag".
     */
    public static class ActionActivitySettingModifyName implements NavDirections {
        /**
         * Raw map keyed by argument name; whether a key is present is tracked apart from its
         * value, and that presence decides what getArguments copies and what equals compares.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so a caller that changes it leaves this object
            // untouched, and only keys present in the map are copied.
            Bundle __outArguments = new Bundle();
            if (arguments.containsKey("from_tag")) {
                String fromTag = (String) arguments.get("from_tag");
                __outArguments.putString("from_tag", fromTag);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_activity_setting_modify_name;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getFromTag() {
            // Reads the map directly, so a key that is not present yields null.
            return (String) arguments.get("from_tag");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionActivitySettingModifyName that = (ActionActivitySettingModifyName) object;
            // Objects are unequal when only one of them holds the key, even if both getters return
            // null.
            if (arguments.containsKey("from_tag") != that.arguments.containsKey("from_tag")) {
                return false;
            }
            // Null-safe comparison of the two values.
            if (getFromTag() != null ? !getFromTag().equals(that.getFromTag()) : that.getFromTag() != null) {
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
            // Starts at 1 and folds in each part with a factor of 31; with from_tag absent the
            // result is 31*31 + actionId = 961 + actionId. Key presence is left out, which keeps
            // equal objects at equal hashes.
            result = 31 * result + (getFromTag() != null ? getFromTag().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionActivitySettingModifyName(actionId=" + getActionId() + "){"
                + "fromTag=" + getFromTag()
                + "}";
        }
    }

    public static class ActionFragmentSettingEntranceToDialogSelectDate implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionFragmentSettingEntranceToDialogSelectDate(@NonNull String birthday) {
            if (birthday == null) {
                throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
            }
            // The value is stored under "birthday", the same key that getArguments writes into the
            // Bundle.
            this.arguments.put("birthday", birthday);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            // The constructor always puts the key, so this branch holds for every instance.
            if (arguments.containsKey("birthday")) {
                String birthday = (String) arguments.get("birthday");
                __outArguments.putString("birthday", birthday);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_setting_entrance_to_dialog_select_date;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getBirthday() {
            return (String) arguments.get("birthday");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentSettingEntranceToDialogSelectDate that = (ActionFragmentSettingEntranceToDialogSelectDate) object;
            // Compares key presence first, then the values, then the action ids.
            if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
                return false;
            }
            if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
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
            // Example: birthday "2000-01-01" gives 31*(31 + "2000-01-01".hashCode()) + actionId,
            // wrapping on int overflow.
            result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentSettingEntranceToDialogSelectDate(actionId=" + getActionId() + "){"
                + "birthday=" + getBirthday()
                + "}";
        }
    }

    public static class ActionFragmentSettingEntranceToDialogSelectGender implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Same pattern as the date direction, with the required argument under key "gender".
         */
        @SuppressWarnings("unchecked")
        private ActionFragmentSettingEntranceToDialogSelectGender(@NonNull String gender) {
            if (gender == null) {
                throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("gender", gender);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            // Always true for instances built through the constructor, which puts "gender"
            // unconditionally.
            if (arguments.containsKey("gender")) {
                String gender = (String) arguments.get("gender");
                __outArguments.putString("gender", gender);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_setting_entrance_to_dialog_select_gender;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getGender() {
            return (String) arguments.get("gender");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentSettingEntranceToDialogSelectGender that = (ActionFragmentSettingEntranceToDialogSelectGender) object;
            // Presence mismatch alone makes two directions unequal.
            if (arguments.containsKey("gender") != that.arguments.containsKey("gender")) {
                return false;
            }
            if (getGender() != null ? !getGender().equals(that.getGender()) : that.getGender() != null) {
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
            // Same 31-based fold as the other directions, using the gender string's hash, or 0 if
            // it is null.
            result = 31 * result + (getGender() != null ? getGender().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Text form lists the action id and the gender for debugging output.
            return "ActionFragmentSettingEntranceToDialogSelectGender(actionId=" + getActionId() + "){"
                + "gender=" + getGender()
                + "}";
        }
    }
}
