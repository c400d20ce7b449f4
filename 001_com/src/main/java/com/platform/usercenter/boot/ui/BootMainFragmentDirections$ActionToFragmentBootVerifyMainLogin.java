/*
 * Describes one navigation action, identified by the resource id
 * action_to_fragment_boot_verify_main_login, that carries a country code, a user name and a
 * keyboard flag in a string-keyed map. getArguments turns that map into a Bundle for the
 * destination, while the getters, equals, hashCode and toString all read the same map.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin implements NavDirections {
  @NonNull
  private final HashMap _arguments = new HashMap();

  private BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin() {
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    // All three keys are always written, so the destination never sees a missing key: an absent
    // entry becomes "" for either string and false for the flag. For example, with only userName
    // set to "a", the Bundle holds countryCode "", userName "a" and is_show_keyboard false.
    @NonNull Bundle __result = new Bundle();
    if (_arguments.containsKey("countryCode")) {
      String countryCode = (String) _arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
    } else {
      __result.putString("countryCode", "");
    }
    if (_arguments.containsKey("userName")) {
      String userName = (String) _arguments.get("userName");
      __result.putString("userName", userName);
    } else {
      __result.putString("userName", "");
    }
    if (_arguments.containsKey("is_show_keyboard")) {
      boolean isShowKeyboard = (boolean) _arguments.get("is_show_keyboard");
      __result.putBoolean("is_show_keyboard", isShowKeyboard);
    } else {
      __result.putBoolean("is_show_keyboard", false);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_to_fragment_boot_verify_main_login;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCode() {
    // Returns null when the key is absent, as HashMap.get does, rather than the "" that
    // getArguments substitutes.
    return (String) _arguments.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserName() {
    return (String) _arguments.get("userName");
  }

  @SuppressWarnings("unchecked")
  public boolean isShowKeyboard() {
    return (boolean) _arguments.get("is_show_keyboard");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin that = (BootMainFragmentDirections$ActionToFragmentBootVerifyMainLogin) object;
    // Key presence is compared before values, so an instance holding countryCode as an explicit
    // null differs from one without the key, though both getters return null.
    if (_arguments.containsKey("countryCode") != that._arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    if (_arguments.containsKey("userName") != that._arguments.containsKey("userName")) {
      return false;
    }
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    if (_arguments.containsKey("is_show_keyboard") != that._arguments.containsKey("is_show_keyboard")) {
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
    int result = 1;
    // Combines the same fields equals compares with multiplier 31, so equal instances hash alike;
    // with both strings null and the flag false, the result is 923521 plus the action id.
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    result = 31 * result + (isShowKeyboard() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Prints the raw getter values, so an absent string shows as null rather than the empty
    // default.
    return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){"
        + "countryCode=" + getCountryCode()
        + ", userName=" + getUserName()
        + ", isShowKeyboard=" + isShowKeyboard()
        + "}";
  }
}
