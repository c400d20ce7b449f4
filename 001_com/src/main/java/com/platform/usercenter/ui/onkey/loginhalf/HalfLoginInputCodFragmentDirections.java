/*
 * Builds the one navigation request that leads from the half-screen input-code screen to the
 * set-pd-birthday destination. The static factory passes four values to a private constructor,
 * which rejects null strings and stores everything in a private map. When navigation happens, the
 * NavController reads the action id and a Bundle rebuilt from that map. Equality and hashing are
 * based on all four arguments plus the action id.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;

import java.util.HashMap;

/**
 * Holds only the factory and its nested action type. It has the same shape as the set-pd-birthday
 * part of HalfLoginFragmentDirections, but it is a separate class.
 */
public class HalfLoginInputCodFragmentDirections {
  /**
   * This factory is the only way to get the action, because the constructor is private. A null
   * from, processToken or uiType throws IllegalArgumentException.
   */
  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(@NonNull String from,
      @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
    return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * The constructor always puts all four keys, so the getters and the boolean unboxing in
     * getNewRegister always find a value.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken,
        @NonNull String uiType, boolean newRegister) {
      // The explicit check is needed because @NonNull is not enforced at run time. It runs before
      // the put, so construction stops before a null is stored.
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
      this.arguments.put("new_register", newRegister);
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Each call returns a fresh Bundle, so the caller cannot change this object's map. The keys
      // must match the argument names the destination expects.
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("process_token")) {
        String processToken = (String) arguments.get("process_token");
        __result.putString("process_token", processToken);
      }
      if (arguments.containsKey("ui_type")) {
        String uiType = (String) arguments.get("ui_type");
        __result.putString("ui_type", uiType);
      }
      if (arguments.containsKey("new_register")) {
        boolean newRegister = (boolean) arguments.get("new_register");
        __result.putBoolean("new_register", newRegister);
      }
      return __result;
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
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
      // Compares presence and then value for each argument in order, and the action id last.
      // Objects of any other class, including the class of the same name, are never equal because
      // of the getClass check.
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the three string hashes, 1 or 0 for newRegister, and the action id with multiplier
      // 31, starting from 1.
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
      // Prints processToken in plain text along with the other arguments.
      return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", processToken=" + getProcessToken()
          + ", uiType=" + getUiType()
          + ", newRegister=" + getNewRegister()
          + "}";
    }
  }
}
