/*
 * Builds the navigation request that leads from the SIM selection dialog to the verify-main login
 * screen. A static factory returns a fresh action object whose private map holds optional
 * arguments, and only the keyboard flag has a setter. getArguments turns that map into a Bundle
 * for the navigation library and fills each absent key with an empty string or false. equals and
 * hashCode compare the same three values plus the action id.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootSelectSimDialogFragmentDirections {
  @NonNull
  public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
    return new ActionToFragmentBootVerifyMainLogin();
  }

  public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
    /**
     * Raw map keyed by the Bundle key names. A key is present only after something stores it, and
     * that presence is checked separately in equals and getArguments.
     */
    private final HashMap arguments = new HashMap();

    private ActionToFragmentBootVerifyMainLogin() {
    }


    @NonNull public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    public boolean isShowKeyboard() {
      // The containsKey check yields false when the flag was never set, instead of unboxing a
      // missing value.
      return arguments.containsKey("is_show_keyboard") && (boolean) arguments.get("is_show_keyboard");
    }

    @NonNull public String getUserName() {
      return (String) arguments.get("userName");
    }

    /**
     * Returns this so the call can be chained onto the factory before the action is handed to
     * navigation.
     */
    @NonNull public ActionToFragmentBootVerifyMainLogin setIsShowKeyboard(boolean showKeyboard) {
      this.arguments.put("is_show_keyboard", showKeyboard);
      return this;
    }

    @Override @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToFragmentBootVerifyMainLogin that = (ActionToFragmentBootVerifyMainLogin) object;
      if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
        return false;
      }
      if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
        return false;
      }
      if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
        return false;
      }
      if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
        return false;
      }
      // Presence is compared apart from value, so an action given setIsShowKeyboard(false) is not
      // equal to one never set, although isShowKeyboard reports false for both.
      if (arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
        return false;
      }
      if (isShowKeyboard() != that.isShowKeyboard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // With nothing set the hash runs 1 -> 31 -> 961 -> 29791 -> 923521 + action id. The two
      // unequal actions from the equals example share this hash, which the hashCode contract
      // allows.
      int result = 1;
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + (isShowKeyboard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_fragment_boot_verify_main_login;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Every key is always written, so the receiving screen finds all three even when none was
      // set.
      Bundle __result = new Bundle();
      if (arguments.containsKey("countryCode")) {
        String countryCode = (String) arguments.get("countryCode");
        __result.putString("countryCode", countryCode);
      } else {
        __result.putString("countryCode", "");
      }
      if (arguments.containsKey("userName")) {
        String userName = (String) arguments.get("userName");
        __result.putString("userName", userName);
      } else {
        __result.putString("userName", "");
      }
      if (arguments.containsKey("is_show_keyboard")) {
        boolean isShowKeyboard = (boolean) arguments.get("is_show_keyboard");
        __result.putBoolean("is_show_keyboard", isShowKeyboard);
      } else {
        __result.putBoolean("is_show_keyboard", false);
      }
      return __result;
    }

    @Override
    public String toString() {
      return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + ", userName=" + getUserName()
          + ", isShowKeyboard=" + isShowKeyboard()
          + "}";
    }
  }
}
