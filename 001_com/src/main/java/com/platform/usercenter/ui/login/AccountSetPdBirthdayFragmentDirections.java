/*
 * Offers a static factory that builds the navigation step from the password-birthday screen to a
 * date-selection dialog, carrying a birthday string. The nested type keeps the string in a map and
 * hands it to the destination as a Bundle through getArguments. equals, hashCode and toString are
 * based on the birthday and the action id.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountSetPdBirthdayFragmentDirections {
    /**
     * Callers outside this class can only get an instance through this factory, because the
     * constructor is private. Passing null here surfaces as the IllegalArgumentException thrown by
     * that constructor.
     */
    @NonNull
    public static ActionSetPwdBirthdayToDialogSelectDate actionSetPwdBirthdayToDialogSelectDate(
            @NonNull String birthday) {
        return new ActionSetPwdBirthdayToDialogSelectDate(birthday);
    }

    public static class ActionSetPwdBirthdayToDialogSelectDate
            implements NavDirections {
        /**
         * The field is final, and its contents are set only in the constructor, so each instance
         * keeps one birthday for its whole lifetime.
         */
        private final HashMap arguments = new HashMap();

        private ActionSetPwdBirthdayToDialogSelectDate(@NonNull String birthday) {
            // Null is rejected at construction, so getBirthday and the Bundle carry a non-null
            // string. An empty string is still accepted.
            if (birthday == null) {
                throw new IllegalArgumentException(
                        "Argument \"birthday\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("birthday", birthday);
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (arguments.containsKey("birthday")) {
                String birthday = (String) arguments.get("birthday");
                bundle.putString("birthday", birthday);
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_set_pwd_birthday_to_dialog_select_date;
        }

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

            ActionSetPwdBirthdayToDialogSelectDate that =
                    (ActionSetPwdBirthdayToDialogSelectDate) object;
            if (arguments.containsKey("birthday")
                    != that.arguments.containsKey("birthday")) {
                return false;
            }
            // Strings are compared by content with equals, so two steps built from separate but
            // equal strings are equal.
            if (getBirthday() != null ? !getBirthday().equals(that.getBirthday())
                    : that.getBirthday() != null) {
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
            // Example: for birthday string b, result is 31 * 1 + b.hashCode(), then that value
            // times 31 plus the action id. These are the same two values equals compares.
            result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSetPwdBirthdayToDialogSelectDate(actionId=" + getActionId() + "){"
                    + "birthday=" + getBirthday()
                    + "}";
        }
    }
}
