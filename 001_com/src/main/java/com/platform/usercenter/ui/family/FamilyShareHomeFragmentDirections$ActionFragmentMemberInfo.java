/*
 * Describes a navigation step to the member-info destination that carries one int, index, which
 * the constructor stores in a map. getArguments copies the index into a Bundle for the
 * destination. equals, hashCode and toString all use the stored index together with the action id.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

public class FamilyShareHomeFragmentDirections$ActionFragmentMemberInfo implements NavDirections {

    /**
     * The only constructor always puts the index key, so the (int) casts in getArguments and
     * getIndex unbox a value that is present.
     */
    private HashMap arguments = new HashMap();

    public FamilyShareHomeFragmentDirections$ActionFragmentMemberInfo(int index) {
        this.arguments.put("index", index);
    }

    @Override
    public int getActionId() {
        return R.id.action_fragment_member_info;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        // A fresh Bundle is created on each call. No range check is made, so 0 or a negative index
        // is passed through unchanged.
        if (this.arguments.containsKey("index")) {
            int index = (int) this.arguments.get("index");
            __outBundle.putInt("index", index);
        }
        return __outBundle;
    }

    public int getIndex() {
        return (int) this.arguments.get("index");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        FamilyShareHomeFragmentDirections$ActionFragmentMemberInfo that = (FamilyShareHomeFragmentDirections$ActionFragmentMemberInfo) object;
        if (this.arguments.containsKey("index") != that.arguments.containsKey("index")) {
            return false;
        }
        // Indexes are compared as primitive ints, after the key-presence check.
        if (getIndex() != that.getIndex()) {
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
        // Example: index 3 gives 31 * 1 + 3 = 34, then 34 * 31 = 1054 plus the action id. An int
        // overflow only wraps, so equal objects still get equal hashes.
        result = 31 * result + getIndex();
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionFragmentMemberInfo(actionId=" + getActionId() + "){"
                + "index=" + getIndex()
                + "}";
    }
}
