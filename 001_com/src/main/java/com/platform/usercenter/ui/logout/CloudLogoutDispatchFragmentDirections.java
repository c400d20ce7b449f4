/*
 * Builds the navigation actions that CloudLogoutDispatchFragment passes to its NavController. The
 * global remind action is forwarded to NavLogoutDirections. The tips action is a NavDirections
 * that keeps its acName argument in a map, and getArguments copies it into a Bundle when
 * navigation runs. Equality and hashing cover both the argument and the action id.
 */
package com.platform.usercenter.ui.logout;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.apk.NavLogoutDirections;
import com.platform.usercenter.account.apk.R;

import java.util.HashMap;

public class CloudLogoutDispatchFragmentDirections {
    /**
     * The private constructor leaves only the static factories for callers.
     */
    private CloudLogoutDispatchFragmentDirections() {
    }

    @NonNull
    public static NavLogoutDirections.ActionGlobalLogoutRemindParentFragment actionGlobalLogoutRemindParentFragment(@NonNull String acName, boolean needPd, boolean isOldCloud) {
        // Delegates with the same three arguments in the same order, so both factories yield the
        // same action type.
        return com.platform.usercenter.account.apk.NavLogoutDirections.actionGlobalLogoutRemindParentFragment(acName,needPd,isOldCloud);
    }

    @NonNull
    public static ActionCloudLogoutDispatchFragmentToLogoutTipsFragment actionCloudLogoutDispatchFragmentToLogoutTipsFragment(@NonNull String acName) {
        return new ActionCloudLogoutDispatchFragmentToLogoutTipsFragment(acName);
    }

    public static class ActionCloudLogoutDispatchFragmentToLogoutTipsFragment implements NavDirections {
        @SuppressWarnings("unused")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unused")
        private ActionCloudLogoutDispatchFragmentToLogoutTipsFragment(@NonNull String acName) {
            // The annotation alone does not stop a null at run time. Both the constructor and the
            // setter therefore reject null with IllegalArgumentException, so acName is present in
            // the map once an instance exists.
            if (acName == null) {
                throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("acName", acName);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionCloudLogoutDispatchFragmentToLogoutTipsFragment setAcName(@NonNull String acName) {
            if (acName == null) {
                throw new IllegalArgumentException("Argument \"acName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("acName", acName);
            // Returns this so calls can be chained.
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Makes a fresh Bundle on each call. An absent key would leave it empty, but the
            // constructor always sets acName.
            Bundle __result = new Bundle();
            if (arguments.containsKey("acName")) {
                String acName = (String) arguments.get("acName");
                __result.putString("acName", acName);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The action's resource id, which equals and hashCode also check.
            return R.id.action_cloudLogoutDispatchFragment_to_logoutTipsFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getAcName() {
            return (String) arguments.get("acName");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionCloudLogoutDispatchFragmentToLogoutTipsFragment that = (ActionCloudLogoutDispatchFragmentToLogoutTipsFragment) object;
            // Compares in three steps: first whether each side has the key, then acName by value
            // (two nulls count as equal), then the action id.
            if (arguments.containsKey("acName") != that.arguments.containsKey("acName")) {
                return false;
            }
            if (getAcName() != null ? !getAcName().equals(that.getAcName()) : that.getAcName() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A 31-multiplier hash. For acName "" (hash 0), the first step gives 31*1+0=31, and
            // the second gives 31*31 plus the action id, which is 961 plus the id.
            int result = 1;
            result = 31 * result + (getAcName() != null ? getAcName().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionCloudLogoutDispatchFragmentToLogoutTipsFragment(actionId=" + getActionId() + "){"
                + "acName=" + getAcName()
                + "}";
        }
    }
}
