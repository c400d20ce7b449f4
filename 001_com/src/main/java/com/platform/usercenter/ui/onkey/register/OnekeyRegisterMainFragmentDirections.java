/*
 * Builds the navigation actions that leave the one-key registration main screen. Each static
 * factory wraps one required string in a NavDirections object. The action id picks the
 * destination, and the Bundle carries the string under a fixed key. A NavController reads
 * getActionId and getArguments from the returned object. Each action stores its argument once, in
 * its constructor, in a private map that equality, hashing and printing all read.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class OnekeyRegisterMainFragmentDirections {
  @NonNull
  public static ActionFragmentFragmentMulOnekeySelectSimInfo actionFragmentFragmentMulOnekeySelectSimInfo(
      @NonNull String typeBusiness) {
    // A null typeBusiness makes the constructor throw IllegalArgumentException; the NonNull
    // annotation itself does not stop the call.
    return new ActionFragmentFragmentMulOnekeySelectSimInfo(typeBusiness);
  }

  @NonNull
  public static ActionFragmentMulOnekeyRegisterTip actionFragmentMulOnekeyRegisterTip(@NonNull String countryCode) {
    return new ActionFragmentMulOnekeyRegisterTip(countryCode);
  }

  public static class ActionFragmentFragmentMulOnekeySelectSimInfo implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor stores the single entry, so every built
     * instance holds the key with a non-null value.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentFragmentMulOnekeySelectSimInfo(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
    }

    @NonNull
    public String getTypeBusiness() {
      return (String) arguments.get("type_business");
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_fragment_mul_onekey_select_sim_info;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so callers can change it without affecting this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type_business")) {
        String typeBusiness = (String) arguments.get("type_business");
        __result.putString("type_business", typeBusiness);
      }
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentFragmentMulOnekeySelectSimInfo that = (ActionFragmentFragmentMulOnekeySelectSimInfo) object;
      // Key presence is compared before the values, so a missing key and a key mapped to null
      // would count as different.
      if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
        return false;
      }
      if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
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
      // Mixes the argument and then the action id with the usual 31 multiplier, matching what
      // equals compares; a null argument would give 31*31 + actionId = 961 + actionId.
      result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentFragmentMulOnekeySelectSimInfo(actionId=" + getActionId() + "){"
          + "typeBusiness=" + getTypeBusiness()
          + "}";
    }
  }

  public static class ActionFragmentMulOnekeyRegisterTip implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private constructor, so instances come only from actionFragmentMulOnekeyRegisterTip, which
     * passes countryCode through unchanged.
     */
    private ActionFragmentMulOnekeyRegisterTip(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
    }

    @NonNull
    public String getCountryCode() {
      // The cast is unchecked because the map is raw; only the String stored by the constructor is
      // under this key.
      return (String) arguments.get("countryCode");
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_mul_onekey_register_tip;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Whoever reads this Bundle must use the same countryCode key that is written here.
      Bundle __result = new Bundle();
      if (arguments.containsKey("countryCode")) {
        String countryCode = (String) arguments.get("countryCode");
        __result.putString("countryCode", countryCode);
      }
      return __result;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMulOnekeyRegisterTip that = (ActionFragmentMulOnekeyRegisterTip) object;
      if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
        return false;
      }
      // Null-safe comparison: two null codes are equal, and a null code never equals a non-null
      // one.
      if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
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
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // For a code of 86 this prints
      // ActionFragmentMulOnekeyRegisterTip(actionId=<id>){countryCode=86}.
      return "ActionFragmentMulOnekeyRegisterTip(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + "}";
    }
  }
}
