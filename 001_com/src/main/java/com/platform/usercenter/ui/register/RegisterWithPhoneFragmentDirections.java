/*
 * Builds the navigation action from this screen to the verification-code screen, carrying type,
 * account, nextStep, phoneCountryCode and codeLength. The static factory is the only way to create
 * one, because the constructor is private. The constructor rejects a null string with
 * IllegalArgumentException and stores all five values in a map. getArguments copies them into a
 * Bundle under the same keys for the destination to read. equals and hashCode cover all five
 * values plus the action id, so two actions built from equal values compare equal.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

public class RegisterWithPhoneFragmentDirections {
  @NonNull
  public static ActionRegisterNewUserToRegisterNewUserVerifyCode actionRegisterToVerifyCode(
      @NonNull String type, @NonNull String account, @NonNull String nextStep,
      @NonNull String phoneCountryCode, int codeLength) {
    return new ActionRegisterNewUserToRegisterNewUserVerifyCode(type, account, nextStep, phoneCountryCode, codeLength);
  }

  /**
   * Holds the argument values and reports the action id that the nav graph uses for this
   * transition.
   */
  public static class ActionRegisterNewUserToRegisterNewUserVerifyCode implements NavDirections {
    /**
     * The map is untyped, so each getter casts its value back to String or int.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Nulls are checked one by one in declaration order, so the first null argument names itself
     * in the exception, and nothing is stored after it.
     */
    private ActionRegisterNewUserToRegisterNewUserVerifyCode(@NonNull String type,
                                                             @NonNull String account, @NonNull String nextStep,
                                                             @NonNull String phoneCountryCode,
                                                             int codeLength) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"nextStep\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nextStep", nextStep);
      if (phoneCountryCode == null) {
        throw new IllegalArgumentException("Argument \"phoneCountryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phoneCountryCode", phoneCountryCode);
      // The int is boxed to Integer in the map; it needs no null check.
      this.arguments.put("codeLength", codeLength);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // The constructor stores every key, so each containsKey check here is true and the Bundle
      // always receives all five entries.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      if (arguments.containsKey("account")) {
        String account = (String) arguments.get("account");
        __result.putString("account", account);
      }
      if (arguments.containsKey("nextStep")) {
        String nextStep = (String) arguments.get("nextStep");
        __result.putString("nextStep", nextStep);
      }
      if (arguments.containsKey("phoneCountryCode")) {
        String phoneCountryCode = (String) arguments.get("phoneCountryCode");
        __result.putString("phoneCountryCode", phoneCountryCode);
      }
      if (arguments.containsKey("codeLength")) {
        // Unboxes the stored Integer back to an int for putInt.
        int codeLength = (int) arguments.get("codeLength");
        __result.putInt("codeLength", codeLength);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Navigation resolves this action id against the current destination's graph to find the
      // verification-code screen.
      return R.id.action_register_new_user_to_register_new_user_verify_code;
    }

    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @NonNull
    public String getAccount() {
      return (String) arguments.get("account");
    }

    @NonNull
    public String getNextStep() {
      return (String) arguments.get("nextStep");
    }

    @NonNull
    public String getPhoneCountryCode() {
      return (String) arguments.get("phoneCountryCode");
    }

    @SuppressWarnings("unchecked")
    public int getCodeLength() {
      // The cast unboxes the stored Integer.
      return (int) arguments.get("codeLength");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRegisterNewUserToRegisterNewUserVerifyCode that = (ActionRegisterNewUserToRegisterNewUserVerifyCode) object;
      // Because the constructor always stores every key, the key checks always match, and equality
      // depends on the values alone.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (arguments.containsKey("account") != that.arguments.containsKey("account")) {
        return false;
      }
      if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
        return false;
      }
      if (arguments.containsKey("nextStep") != that.arguments.containsKey("nextStep")) {
        return false;
      }
      if (getNextStep() != null ? !getNextStep().equals(that.getNextStep()) : that.getNextStep() != null) {
        return false;
      }
      if (arguments.containsKey("phoneCountryCode") != that.arguments.containsKey("phoneCountryCode")) {
        return false;
      }
      if (getPhoneCountryCode() != null ? !getPhoneCountryCode().equals(that.getPhoneCountryCode()) : that.getPhoneCountryCode() != null) {
        return false;
      }
      if (arguments.containsKey("codeLength") != that.arguments.containsKey("codeLength")) {
        return false;
      }
      // codeLength is compared as an int, so 6 equals 6 regardless of boxing.
      if (getCodeLength() != that.getCodeLength()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the fields in a fixed order, multiplying by 31 before adding each field, so swapping
      // two string values usually changes the hash. A null field adds zero.
      int result = 1;
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
      result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
      result = 31 * result + (getPhoneCountryCode() != null ? getPhoneCountryCode().hashCode() : 0);
      result = 31 * result + getCodeLength();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text includes the account value and the action id, so it shows exactly what will be
      // passed to the destination.
      return "ActionRegisterNewUserToRegisterNewUserVerifyCode(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", account=" + getAccount()
          + ", nextStep=" + getNextStep()
          + ", phoneCountryCode=" + getPhoneCountryCode()
          + ", codeLength=" + getCodeLength()
          + "}";
    }
  }
}
