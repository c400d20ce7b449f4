/*
 * Carries the three navigation arguments of the password-and-birthday screen: "from",
 * "process_token" and "new_register". Instances come from fromBundle or fromSavedStateHandle,
 * which check that each key is present and each string is non-null, or from the Builder, which
 * takes all three up front. toBundle and toSavedStateHandle write the values back under the same
 * keys, while equals, hashCode and toString cover all three. AccountSetPdBirthdayFragment reads
 * the process token and new-register flag through fromBundle in its onCreate.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountSetPdBirthdayFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Every instance holds all three keys, because each path that
   * creates one either fills all three or throws.
   */
  private final HashMap arguments = new HashMap();

  private AccountSetPdBirthdayFragmentArgs() {
  }

  /**
   * putAll copies the Builder's map, so setters called on the Builder after build do not change
   * the returned arguments.
   */
  private AccountSetPdBirthdayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Any missing key, or a null "from" or "process_token", throws IllegalArgumentException with a
   * message naming that argument.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountSetPdBirthdayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountSetPdBirthdayFragmentArgs __result = new AccountSetPdBirthdayFragmentArgs();
    // Set before any value is read, so the bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(AccountSetPdBirthdayFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("from")) {
      String from;
      from = bundle.getString("from");
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("process_token")) {
      String processToken;
      processToken = bundle.getString("process_token");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("process_token", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"process_token\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("new_register")) {
      boolean newRegister;
      // Only the key's presence is checked here. Bundle.getBoolean returns false when the stored
      // value is not a boolean.
      newRegister = bundle.getBoolean("new_register");
      __result.arguments.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountSetPdBirthdayFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AccountSetPdBirthdayFragmentArgs __result = new AccountSetPdBirthdayFragmentArgs();
    if (savedStateHandle.contains("from")) {
      String from;
      from = savedStateHandle.get("from");
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("process_token")) {
      String processToken;
      processToken = savedStateHandle.get("process_token");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("process_token", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"process_token\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("new_register")) {
      boolean newRegister;
      // The stored Object is unboxed into a primitive, so a null under "new_register" throws
      // NullPointerException rather than IllegalArgumentException.
      newRegister = savedStateHandle.get("new_register");
      __result.arguments.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProcessToken() {
    return (String) arguments.get("process_token");
  }

  @SuppressWarnings("unchecked")
  public boolean getNewRegister() {
    // Unboxing cannot meet a missing key, because every instance holds "new_register".
    return (boolean) arguments.get("new_register");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
    }
    if (arguments.containsKey("process_token")) {
      String processToken = (String) arguments.get("process_token");
      __result.putString("process_token", processToken);
    }
    if (arguments.containsKey("new_register")) {
      boolean newRegister = (boolean) arguments.get("new_register");
      __result.putBoolean("new_register", newRegister);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.set("from", from);
    }
    if (arguments.containsKey("process_token")) {
      String processToken = (String) arguments.get("process_token");
      __result.set("process_token", processToken);
    }
    if (arguments.containsKey("new_register")) {
      boolean newRegister = (boolean) arguments.get("new_register");
      __result.set("new_register", newRegister);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Compares the exact runtime class, so an instance of any other class, subclass included, is
    // never equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AccountSetPdBirthdayFragmentArgs that = (AccountSetPdBirthdayFragmentArgs) object;
    // Presence is checked before each value, but because both objects always hold all three keys,
    // the value comparisons are what decide.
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
    if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
      return false;
    }
    if (getNewRegister() != that.getNewRegister()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the three values with factor 31. For example, from "a" (97), process token "b" (98)
    // and true give 31*(31*(31+97)+98)+1 = 126047.
    int result = 1;
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
    result = 31 * result + (getNewRegister() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists all three values under their Java-style names.
    return "AccountSetPdBirthdayFragmentArgs{"
        + "from=" + getFrom()
        + ", processToken=" + getProcessToken()
        + ", newRegister=" + getNewRegister()
        + "}";
  }

  /**
   * Builds instances directly, for example when navigating to this screen. Its constructors and
   * setters apply the same non-null rules as fromBundle.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull AccountSetPdBirthdayFragmentArgs original) {
      // Copies the original's map, so later setters leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each string is checked for null before it is stored, so a partly filled Builder is never
     * returned.
     */
    public Builder(@NonNull String from, @NonNull String processToken, boolean newRegister) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      this.arguments.put("new_register", newRegister);
    }

    @NonNull
    public AccountSetPdBirthdayFragmentArgs build() {
      // The private constructor copies this map again, so the Builder can keep being changed and
      // reused after build.
      AccountSetPdBirthdayFragmentArgs result = new AccountSetPdBirthdayFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public Builder setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      return this;
    }

    @NonNull
    public Builder setNewRegister(boolean newRegister) {
      // A primitive flag needs no null check, so only the two strings are validated.
      this.arguments.put("new_register", newRegister);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
      // Safe to unbox, because both Builder constructors put "new_register".
      return (boolean) arguments.get("new_register");
    }
  }
}
