/*
 * Builds the navigation action that carries a process token and a pass key to the password-modify
 * destination. The static factory creates an ActionGlobalToFragmentModifyPwd, whose constructor
 * rejects null values and stores both strings in a map. NavController-style callers read
 * getActionId and getArguments, and getArguments copies the map into a Bundle under "processToken"
 * and "passKey". equals, hashCode and toString all work from the same two values plus the action
 * id, so instances built from equal strings are interchangeable.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class NavSettingGuildDirections {
    public static ActionGlobalToFragmentModifyPwd actionGlobalToFragmentModifyPwd(
            String processToken, String passKey) {
        return new ActionGlobalToFragmentModifyPwd(processToken, passKey);
    }

    @SuppressWarnings("WeakerAccess")
    public static class ActionGlobalToFragmentModifyPwd implements NavDirections {
        /**
         * Raw map keyed by argument name. Only the constructor writes it, so after construction it
         * always holds both keys with non-null strings.
         */
        private final HashMap argumentMap = new HashMap();

        private ActionGlobalToFragmentModifyPwd(String processToken,
                String passKey) {
            // Each argument is checked just before it is stored. A null passKey throws after
            // processToken is already in the map, but the exception means that half-filled object
            // is never returned.
            if (processToken == null) {
                throw new IllegalArgumentException(
                        "Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("processToken", processToken);
            if (passKey == null) {
                throw new IllegalArgumentException(
                        "Argument \"passKey\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("passKey", passKey);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The containsKey guards only matter for keys that could be absent. The constructor
            // always stores both, so the Bundle always gets two string entries.
            if (argumentMap.containsKey("processToken")) {
                String processToken = (String) argumentMap.get("processToken");
                __result.putString("processToken", processToken);
            }
            if (argumentMap.containsKey("passKey")) {
                String passKey = (String) argumentMap.get("passKey");
                __result.putString("passKey", passKey);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_to_fragment_modify_pwd;
        }

        @SuppressWarnings("unchecked")
        public String getProcessToken() {
            return (String) argumentMap.get("processToken");
        }

        @SuppressWarnings("unchecked")
        public String getPassKey() {
            return (String) argumentMap.get("passKey");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalToFragmentModifyPwd that = (ActionGlobalToFragmentModifyPwd) object;
            // Key presence is compared before the values, so a missing key and a key holding null
            // count as different.
            if (argumentMap.containsKey("processToken") != that.argumentMap.containsKey("processToken")) {
                return false;
            }
            if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
                return false;
            }
            if (argumentMap.containsKey("passKey") != that.argumentMap.containsKey("passKey")) {
                return false;
            }
            if (getPassKey() != null ? !getPassKey().equals(that.getPassKey()) : that.getPassKey() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the two values and the action id with multiplier 31. These are the same fields
            // equals compares, so equal instances hash alike.
            result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
            result = 31 * result + (getPassKey() != null ? getPassKey().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalToFragmentModifyPwd(actionId=" + getActionId() + "){"
                    + "processToken=" + getProcessToken()
                    + ", passKey=" + getPassKey()
                    + "}";
        }
    }
}
