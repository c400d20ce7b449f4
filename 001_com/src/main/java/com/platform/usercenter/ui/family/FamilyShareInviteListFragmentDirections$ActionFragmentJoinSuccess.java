/*
 * Describes a navigation step to the join-success destination that carries two strings, userName
 * and accountName, both stored in a map by the constructor. getArguments copies each key into a
 * new Bundle as a string, and the destination reads them by those same keys. equals, hashCode and
 * toString are built from both strings plus the action id, and they compare the strings by content
 * rather than by reference.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

public class FamilyShareInviteListFragmentDirections$ActionFragmentJoinSuccess implements NavDirections {

    private HashMap arguments = new HashMap();

    /**
     * Both keys are put on every construction, so the containsKey checks in getArguments and
     * equals always find them.
     */
    public FamilyShareInviteListFragmentDirections$ActionFragmentJoinSuccess(@NonNull String userName, @NonNull String accountName) {
        this.arguments.put("userName", userName);
        this.arguments.put("accountName", accountName);
    }

    @Override
    public int getActionId() {
        return R.id.action_fragment_join_success;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("userName")) {
            String userName = (String) this.arguments.get("userName");
            // putString stores whatever value is read, so a null value would reach the Bundle as
            // null under its key instead of being left out.
            __outBundle.putString("userName", userName);
        }
        if (this.arguments.containsKey("accountName")) {
            String accountName = (String) this.arguments.get("accountName");
            __outBundle.putString("accountName", accountName);
        }
        return __outBundle;
    }

    @NonNull
    public String getUserName() {
        return (String) this.arguments.get("userName");
    }

    @NonNull
    public String getAccountName() {
        return (String) this.arguments.get("accountName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        FamilyShareInviteListFragmentDirections$ActionFragmentJoinSuccess that = (FamilyShareInviteListFragmentDirections$ActionFragmentJoinSuccess) object;
        // Each field is checked in two steps, first key presence and then the value. Null on both
        // sides counts as a match, and any other pair is compared with String.equals.
        if (this.arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        if (this.arguments.containsKey("accountName") != that.arguments.containsKey("accountName")) {
            return false;
        }
        if (getAccountName() != null ? !getAccountName().equals(that.getAccountName()) : that.getAccountName() != null) {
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
        // A null string contributes 0. Example: with both strings null, result is 31 * 1 + 0 = 31,
        // then 31 * 31 + 0 = 961, then 961 * 31 + the action id.
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        result = 31 * result + (getAccountName() != null ? getAccountName().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // The text is built from the getters, so a null string prints as "null".
        return "ActionFragmentJoinSuccess(actionId=" + getActionId() + "){"
                + "userName=" + getUserName()
                + ", accountName=" + getAccountName()
                + "}";
    }
}
