/*
 * Builds the navigation actions available from the multi-choice login main screen. Each static
 * factory does one of three things: forwards to NavMulLoginDirections for shared global actions,
 * wraps a bare action id in ActionOnlyNavDirections, or creates one of four nested NavDirections
 * types that carry a single string argument. Each nested type keeps its argument in a HashMap
 * under the same key it later writes into the Bundle, and rejects null in both constructor and
 * setter. Equality and hashing depend on that argument plus a fixed action id. The login main
 * fragment picks three of these factories by ui_type.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class MulChooseLoginMainFragmentDirections {
  /**
   * The private constructor prevents instances; the class only holds static factories.
   */
  private MulChooseLoginMainFragmentDirections() {
  }

  /**
   * The business type is required and becomes the type_business argument of the chooser action.
   */
  @NonNull
  public static ActionFragmentChooseLogin actionFragmentChooseLogin(
      @NonNull String typeBusiness) {
    return new ActionFragmentChooseLogin(typeBusiness);
  }

  /**
   * This factory and the next three forward to NavMulLoginDirections unchanged, so their types and
   * argument checks come from there.
   */
  @NonNull
  public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String username, @NonNull String userToken, @NonNull String ssoid, boolean isTel) {
    return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(username, userToken, ssoid, isTel);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean isSetPassword, @NonNull String uiType) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isSetPassword, uiType);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String email, @NonNull String username) {
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(email, username);
  }

  /**
   * uiType goes straight to the constructor, which throws on null.
   */
  @NonNull
  public static ActionFragmentHalfSmsup actionFragmentHalfSmsup(@NonNull String uiType) {
    return new ActionFragmentHalfSmsup(uiType);
  }

  /**
   * Actions with no arguments are wrapped in ActionOnlyNavDirections, whose getArguments returns
   * an empty Bundle.
   */
  @NonNull
  public static NavDirections actionFragmentMulChooseLoginToFragmentOnekeyLogin() {
    return new ActionOnlyNavDirections(R.id.action_fragment_mul_choose_login_to_fragment_onekey_login);
  }

  @NonNull
  public static ActionFragmentHalfTraffic actionFragmentHalfTraffic(@NonNull String uiType) {
    return new ActionFragmentHalfTraffic(uiType);
  }

  @NonNull
  public static NavDirections actionFragmentMulLoginMainToFragmentBiometricLogin() {
    return new ActionOnlyNavDirections(R.id.action_fragment_mul_login_main_to_fragment_biometric_login);
  }

  @NonNull
  public static ActionFragmentHalfOnekey actionFragmentHalfOnekey(@NonNull String uiType) {
    return new ActionFragmentHalfOnekey(uiType);
  }

  /**
   * Directions to the chooser screen, with one required string argument, type_business.
   */
  public static class ActionFragmentChooseLogin implements NavDirections {
    /**
     * A raw HashMap keyed by the Bundle key; values are cast back to String when read, hence the
     * unchecked suppressions.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentChooseLogin(@NonNull String typeBusiness) {
      // @NonNull is not enforced at runtime, so this explicit check throws
      // IllegalArgumentException on null before the map is touched.
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentChooseLogin setTypeBusiness(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so edits to it never flow back into the map. The
      // containsKey guard always passes here, because the constructor always stores the key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type_business")) {
        String typeBusiness = (String) arguments.get("type_business");
        __result.putString("type_business", typeBusiness);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This fixed action id takes part in equals and hashCode.
      return R.id.action_fragment_choose_login;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTypeBusiness() {
      return (String) arguments.get("type_business");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentChooseLogin that = (ActionFragmentChooseLogin) object;
      // Two instances are equal only with the same class, the same key presence, equal values (two
      // nulls count as equal) and the same action id.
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
      // With action id A and a value whose hashCode is h, result = 31*(31*1 + h) + A = 961 + 31h +
      // A; a null value gives 961 + A. Int overflow wraps silently.
      result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text such as ActionFragmentChooseLogin(actionId=<id>){typeBusiness=<value>}.
      return "ActionFragmentChooseLogin(actionId=" + getActionId() + "){"
          + "typeBusiness=" + getTypeBusiness()
          + "}";
    }
  }

  /**
   * Directions to the half SMS-up page; the main fragment chooses it for ui_type "one_key_login".
   */
  public static class ActionFragmentHalfSmsup implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentHalfSmsup(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      // The only writer besides the setter, so ui_type is always present in the map.
      this.arguments.put("ui_type", uiType);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentHalfSmsup setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The guard holds for the same reason as in ActionFragmentChooseLogin: the constructor
      // always stores ui_type.
      if (arguments.containsKey("ui_type")) {
        String uiType = (String) arguments.get("ui_type");
        __result.putString("ui_type", uiType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_half_smsup;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
      // The @NonNull promise holds because both constructor and setter reject null.
      return (String) arguments.get("ui_type");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentHalfSmsup that = (ActionFragmentHalfSmsup) object;
      // Key presence is compared first, then the value, then the action id.
      if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
        return false;
      }
      if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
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
      result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentHalfSmsup(actionId=" + getActionId() + "){"
          + "uiType=" + getUiType()
          + "}";
    }
  }

  /**
   * Directions to the half traffic page, chosen for "traffic_login_register"; it has the same
   * argument rules as ActionFragmentHalfSmsup.
   */
  public static class ActionFragmentHalfTraffic implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentHalfTraffic(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentHalfTraffic setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("ui_type")) {
        String uiType = (String) arguments.get("ui_type");
        __result.putString("ui_type", uiType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Besides the class, this id is the only difference from the sibling types. Because equals
      // checks getClass, a traffic action and an SMS-up action with the same ui_type are never
      // equal.
      return R.id.action_fragment_half_traffic;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentHalfTraffic that = (ActionFragmentHalfTraffic) object;
      if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
        return false;
      }
      if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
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
      // Uses the same formula as above, so equal ui_type and action id always give equal hashes,
      // matching equals.
      result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentHalfTraffic(actionId=" + getActionId() + "){"
          + "uiType=" + getUiType()
          + "}";
    }
  }

  /**
   * Directions to the half one-key page, chosen for "one_key_login_register".
   */
  public static class ActionFragmentHalfOnekey implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentHalfOnekey(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionFragmentHalfOnekey setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored ui_type and returns this, so the action can be adjusted after creation
      // and before navigate is called.
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("ui_type")) {
        String uiType = (String) arguments.get("ui_type");
        __result.putString("ui_type", uiType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This id is the one the main fragment's NavController resolves when it navigates with this
      // action.
      return R.id.action_fragment_half_onekey;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentHalfOnekey that = (ActionFragmentHalfOnekey) object;
      if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
        return false;
      }
      if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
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
      result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The string shows the action id and the current ui_type, so actions are easy to tell apart
      // in logs.
      return "ActionFragmentHalfOnekey(actionId=" + getActionId() + "){"
          + "uiType=" + getUiType()
          + "}";
    }
  }
}
