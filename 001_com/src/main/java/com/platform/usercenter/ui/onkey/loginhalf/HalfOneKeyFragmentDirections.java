/*
 * Builds the navigation requests that leave the half-screen one-key login fragment. Two actions
 * are defined here: each keeps its arguments in its own map and packs them into a Bundle only when
 * asked. Three global actions are passed straight to NavMulLoginDirections. A caller gets an
 * action from a static factory, can change its arguments through chained setters, and then passes
 * it as a NavDirections, which exposes getActionId and getArguments. Equality and hashing use the
 * argument values plus the action id, so two requests with the same data compare equal.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfOneKeyFragmentDirections {
  /**
   * The constructor is private, so the class cannot be instantiated and serves only as a holder
   * for the static factories.
   */
  private HalfOneKeyFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String from, @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
    return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
  }

  @NonNull
  public static ActionFragmentOnekeyHalfLoginInputCode actionFragmentOnekeyHalfLoginInputCode(
      @NonNull String nextStep, @NonNull String thirdToken, @NonNull String account, int length) {
    return new ActionFragmentOnekeyHalfLoginInputCode(nextStep, thirdToken, account, length);
  }

  /**
   * This delegates to NavMulLoginDirections, which owns the action id and the argument packing, so
   * this fragment can reach that global action through its own directions class.
   */
  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean isPassword, @NonNull String thirdPartyData) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isPassword, thirdPartyData);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  /**
   * This delegates in the same way, and the returned type is the global action class, not one
   * declared in this file.
   */
  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String nextStep, @NonNull String thirdPartyData) {
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(nextStep, thirdPartyData);
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * The map is keyed by the same strings that go into the Bundle, and its values are boxed
     * String or Boolean. The constructor always stores all four keys, so the getters and
     * getArguments always find them.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each string is checked just before it is stored. A null throws partway through, but the
     * object is never returned, so no half-filled action escapes.
     */
    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken,
        @NonNull String uiType, boolean newRegister) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      // The boolean is autoboxed to Boolean. No null check is needed because a primitive cannot be
      // null.
      this.arguments.put("new_register", newRegister);
    }

    /**
     * Each setter overwrites its key in this same instance and returns this for chaining. Any
     * other holder of the reference sees the change.
     */
    @NonNull
    public ActionFragmentLoginSetPdBirthday setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setNewRegister(boolean newRegister) {
      this.arguments.put("new_register", newRegister);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, and it copies only keys present in the map. Because
      // the constructor fills all four, the Bundle always holds four entries. For example, ("a",
      // "t", "u", true) yields from=a, process_token=t, ui_type=u, new_register=true.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __outBundle.putString("from", from);
      }
      if (arguments.containsKey("process_token")) {
        String processToken = (String) arguments.get("process_token");
        __outBundle.putString("process_token", processToken);
      }
      if (arguments.containsKey("ui_type")) {
        String uiType = (String) arguments.get("ui_type");
        __outBundle.putString("ui_type", uiType);
      }
      if (arguments.containsKey("new_register")) {
        // The cast unboxes the stored Boolean. Only Boolean values are ever put under this key.
        boolean newRegister = (boolean) arguments.get("new_register");
        __outBundle.putBoolean("new_register", newRegister);
      }
      return __outBundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
      // Unboxing a missing key would throw NullPointerException, but the constructor always stores
      // new_register.
      return (boolean) arguments.get("new_register");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
      // For each key, presence is compared first and then the value, so an action missing a key
      // never equals one that has it.
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      // This compares the strings while tolerating null: two nulls are equal, and one null against
      // a value is not.
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (arguments.containsKey("process_token") != that.arguments.containsKey("process_token")) {
        return false;
      }
      if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
        return false;
      }
      if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
        return false;
      }
      if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
        return false;
      }
      if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
        return false;
      }
      if (getNewRegister() != that.getNewRegister()) {
        return false;
      }
      // The action id is compared last. Two instances of this class always share the same id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // The hash folds each field with a factor of 31 and wraps silently on int overflow. With
      // null strings and newRegister false, it gives 1 → 31 → 961 → 29791 → 923521, then 31 ×
      // 923521 + actionId.
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
      result = 31 * result + (getNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The output includes every argument value as it is, including the process token.
      return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", processToken=" + getProcessToken()
          + ", uiType=" + getUiType()
          + ", newRegister=" + getNewRegister()
          + "}";
    }
  }

  /**
   * This follows the same pattern as the action above, with three required strings and an int
   * length.
   */
  public static class ActionFragmentOnekeyHalfLoginInputCode implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * As above, a null string throws before the object is returned.
     */
    private ActionFragmentOnekeyHalfLoginInputCode(@NonNull String nextStep,
        @NonNull String thirdToken, @NonNull String account, int length) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("next_step", nextStep);
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("third_token", thirdToken);
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      // The length is boxed to Integer with no range check, so zero or a negative value is stored
      // and passed on unchanged.
      this.arguments.put("length", length);
    }

    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setNextStep(@NonNull String nextStep) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("next_step", nextStep);
      return this;
    }

    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setThirdToken(@NonNull String thirdToken) {
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("third_token", thirdToken);
      return this;
    }

    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setAccount(@NonNull String account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      return this;
    }

    /**
     * This overwrites length in place and returns this. No bounds are enforced here either.
     */
    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setLength(int length) {
      this.arguments.put("length", length);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_onekey_half_login_input_code;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // This creates a fresh Bundle per call. The four keys are always present because the
      // constructor sets them all.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("next_step")) {
        String nextStep = (String) arguments.get("next_step");
        __outBundle.putString("next_step", nextStep);
      }
      if (arguments.containsKey("third_token")) {
        String thirdToken = (String) arguments.get("third_token");
        __outBundle.putString("third_token", thirdToken);
      }
      if (arguments.containsKey("account")) {
        String account = (String) arguments.get("account");
        __outBundle.putString("account", account);
      }
      if (arguments.containsKey("length")) {
        // The cast unboxes the stored Integer and puts it into the Bundle with putInt.
        int length = (int) arguments.get("length");
        __outBundle.putInt("length", length);
      }
      return __outBundle;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getNextStep() {
      return (String) arguments.get("next_step");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getThirdToken() {
      return (String) arguments.get("third_token");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccount() {
      return (String) arguments.get("account");
    }

    @SuppressWarnings("unchecked")
    public int getLength() {
      // This unboxes the Integer stored by the constructor or by setLength.
      return (int) arguments.get("length");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionFragmentOnekeyHalfLoginInputCode that = (ActionFragmentOnekeyHalfLoginInputCode) object;
      // As in the first action, key presence is checked before each value comparison.
      if (arguments.containsKey("next_step") != that.arguments.containsKey("next_step")) {
        return false;
      }
      if (getNextStep() != null ? !getNextStep().equals(that.getNextStep()) : that.getNextStep() != null) {
        return false;
      }
      if (arguments.containsKey("third_token") != that.arguments.containsKey("third_token")) {
        return false;
      }
      if (getThirdToken() != null ? !getThirdToken().equals(that.getThirdToken()) : that.getThirdToken() != null) {
        return false;
      }
      if (arguments.containsKey("account") != that.arguments.containsKey("account")) {
        return false;
      }
      if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
        return false;
      }
      if (arguments.containsKey("length") != that.arguments.containsKey("length")) {
        return false;
      }
      if (getLength() != that.getLength()) {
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
      result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
      result = 31 * result + (getThirdToken() != null ? getThirdToken().hashCode() : 0);
      result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
      // The raw length is added into the hash, so a negative length simply shifts the result.
      result = 31 * result + getLength();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentOnekeyHalfLoginInputCode(actionId=" + getActionId() + "){"
          + "nextStep=" + getNextStep()
          + ", thirdToken=" + getThirdToken()
          + ", account=" + getAccount()
          + ", length=" + getLength()
          + "}";
    }
  }
}
