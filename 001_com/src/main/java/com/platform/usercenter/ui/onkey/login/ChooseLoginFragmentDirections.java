/*
 * Lists the navigation actions available from the choose-login screen as NavDirections factories.
 * The four global actions pass their arguments unchanged to NavMulLoginDirections. The only action
 * defined here leads to SIM selection and carries the required type_business string, which
 * ChooseLoginFragment sets to "LOGIN". Its instance builds a fresh Bundle from the stored value on
 * each getArguments call and pairs it with a fixed action id from R.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class ChooseLoginFragmentDirections {
  /**
   * Private because the class only holds static factories and is never instantiated.
   */
  private ChooseLoginFragmentDirections() {
  }

  @NonNull
  public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String phone, @NonNull String mccMnc, @NonNull String code,
      boolean fromSettings) {
    // Arguments are passed straight through in the same order, with no checks at this level.
    return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(phone,mccMnc,code,fromSettings);
  }

  @NonNull
  public static ChooseLoginFragmentDirections.ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo actionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(
      @NonNull String typeBusiness) {
    // Null is rejected by the action's constructor, not by this factory.
    return new ChooseLoginFragmentDirections.ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(typeBusiness);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean phoneOrEmail, @NonNull String awardCodeInfo) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(phoneOrEmail,awardCodeInfo);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String identity, @NonNull String identityType) {
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(identity,identityType);
  }

  @SuppressWarnings("unchecked")
  public static class ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo implements NavDirections {
    /**
     * Holds type_business in a raw map; the constructor ensures the key is always present before
     * the object is returned.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(@NonNull String typeBusiness) {
      // Throwing here means navigate never receives this action without its argument.
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
    }

    /**
     * setTypeBusiness changes this object in place and returns it for chaining, so a reused
     * instance carries the new value into later navigations.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ChooseLoginFragmentDirections.ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo setTypeBusiness(
        @NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing the returned Bundle does not alter the
      // action's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type_business")) {
        String typeBusiness = (String) arguments.get("type_business");
        __result.putString("type_business", typeBusiness);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The NavController looks up the action by this id to find its destination.
      return R.id.action_fragment_mul_choose_login_to_fragment_mul_onekey_select_sim_info;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTypeBusiness() {
      return (String) arguments.get("type_business");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo that = (ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo) object;
      if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
        return false;
      }
      if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
        return false;
      }
      // Unlike the Args class, equality here also requires the same action id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
      // Example: with value v and action id a the hash is (31 + v.hashCode()) * 31 + a.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(actionId=" + getActionId() + "){"
          + "typeBusiness=" + getTypeBusiness()
          + "}";
    }
  }
}
