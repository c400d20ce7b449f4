/*
 * Describes a navigation step to the invite-list destination that carries one boolean,
 * is_support_up, which the constructor stores in a map under that key. A navigation controller
 * reads the step through getActionId and getArguments. equals, hashCode and toString are all built
 * from the stored flag together with the action id.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

public class FamilyShareHomeFragmentDirections$ActionFragmentInviteList implements NavDirections {

    /**
     * The map holds raw Object values, so each getter casts and unboxes what it reads. The
     * constructor always fills the key, so those casts never see a missing entry.
     */
    private HashMap arguments = new HashMap();

    public FamilyShareHomeFragmentDirections$ActionFragmentInviteList(boolean isSupportUp) {
        this.arguments.put("is_support_up", isSupportUp);
    }

    @Override
    public int getActionId() {
        return R.id.action_fragment_invite_list;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        // A new Bundle is built on each call and the flag is copied under the same key the
        // destination reads, so changing the returned Bundle does not change this object.
        Bundle __outBundle = new Bundle();
        if (this.arguments.containsKey("is_support_up")) {
            boolean isSupportUp = (boolean) this.arguments.get("is_support_up");
            __outBundle.putBoolean("is_support_up", isSupportUp);
        }
        return __outBundle;
    }

    public boolean isSupportUp() {
        return (boolean) this.arguments.get("is_support_up");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        FamilyShareHomeFragmentDirections$ActionFragmentInviteList that = (FamilyShareHomeFragmentDirections$ActionFragmentInviteList) object;
        // Key presence is compared before the value, so two steps differ if only one of them holds
        // the key.
        if (this.arguments.containsKey("is_support_up") != that.arguments.containsKey("is_support_up")) {
            return false;
        }
        if (isSupportUp() != that.isSupportUp()) {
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
        // Example: with the flag true, result becomes 31 * 1 + 1 = 32, then 32 * 31 + the action
        // id. Equal objects therefore get equal hashes, as equals requires.
        result = 31 * result + (isSupportUp() ? 1 : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionFragmentInviteList(actionId=" + getActionId() + "){"
                + "isSupportUp=" + isSupportUp()
                + "}";
    }
}
