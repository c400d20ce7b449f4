/*
 * Builds the navigation action from the verified-details screen to the verification screen,
 * carrying one required string, authType. toVerifyRealName wraps the private constructor. The
 * navigation controller then reads getActionId for the destination and getArguments for the Bundle
 * it hands over.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class SettingVerifyRealNameSuccessFragmentDirections {

  public static ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName toVerifyRealName(
      String authType) {
    return new ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName(authType);
  }

  public static class ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName(String authType) {
      // Null is rejected at construction, so every instance holds a non-null authType.
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes made to it do not affect this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("authType")) {
        String authType = (String) arguments.get("authType");
        __result.putString("authType", authType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action that leads to the verification screen.
      return R.id.action_fragment_verify_real_name_success_to_fragment_verify_real_name;
    }

    @SuppressWarnings("unchecked")
    public String getAuthType() {
      return (String) arguments.get("authType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName that = (ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName) object;
      if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
        return false;
      }
      if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
        return false;
      }
      // Two actions are equal only if both the argument and the action id match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
      // The action id is folded in after authType, giving 31*(31+h)+id for an authType hash h.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentVerifyRealNameSuccessToFragmentVerifyRealName(actionId=" + getActionId() + "){"
          + "authType=" + getAuthType()
          + "}";
    }
  }
}
