/*
 * Holds two required arguments for the verify-login screen, the boolean "from_one_key" and the
 * string "account_type", and converts them between a Bundle, a SavedStateHandle and a typed
 * object. Both are kept in a private HashMap under their Bundle keys. The from* factories check
 * and fill that map, the getters cast its entries back out, and the to* methods copy each present
 * entry into a new container. Builder keeps its own map that can be edited before build() copies
 * it into new args.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RefreshTokenVerifyLoginFragmentArgs implements NavArgs {
  /**
   * Values are stored boxed, Boolean for from_one_key and String for account_type. Every factory
   * and builder path puts both keys, so the unboxing in getFromOneKey never meets a missing entry.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RefreshTokenVerifyLoginFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RefreshTokenVerifyLoginFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefreshTokenVerifyLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RefreshTokenVerifyLoginFragmentArgs __result = new RefreshTokenVerifyLoginFragmentArgs();
    bundle.setClassLoader(RefreshTokenVerifyLoginFragmentArgs.class.getClassLoader());
    // from_one_key is checked first, so a Bundle missing both keys reports from_one_key. The
    // boolean gets no null check because getBoolean returns a primitive.
    if (bundle.containsKey("from_one_key")) {
      boolean fromOneKey;
      fromOneKey = bundle.getBoolean("from_one_key");
      __result.arguments.put("from_one_key", fromOneKey);
    } else {
      throw new IllegalArgumentException("Required argument \"from_one_key\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("account_type")) {
      String accountType;
      // account_type must be present and non-null, but an empty string passes.
      accountType = bundle.getString("account_type");
      if (accountType == null) {
        throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account_type", accountType);
    } else {
      throw new IllegalArgumentException("Required argument \"account_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefreshTokenVerifyLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RefreshTokenVerifyLoginFragmentArgs __result = new RefreshTokenVerifyLoginFragmentArgs();
    if (savedStateHandle.contains("from_one_key")) {
      boolean fromOneKey;
      // Assigning the value from get to a primitive boolean unboxes it, so a stored null here ends
      // in NullPointerException rather than the IllegalArgumentException used for the string.
      fromOneKey = savedStateHandle.get("from_one_key");
      __result.arguments.put("from_one_key", fromOneKey);
    } else {
      throw new IllegalArgumentException("Required argument \"from_one_key\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("account_type")) {
      String accountType;
      accountType = savedStateHandle.get("account_type");
      if (accountType == null) {
        throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account_type", accountType);
    } else {
      throw new IllegalArgumentException("Required argument \"account_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getFromOneKey() {
    // Casting the stored Boolean to boolean unboxes it, which relies on the map always holding
    // this key.
    return (boolean) arguments.get("from_one_key");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAccountType() {
    return (String) arguments.get("account_type");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only when present, and every construction path sets both, so a round
    // trip through fromBundle gives an equal object.
    if (arguments.containsKey("from_one_key")) {
      boolean fromOneKey = (boolean) arguments.get("from_one_key");
      __result.putBoolean("from_one_key", fromOneKey);
    }
    if (arguments.containsKey("account_type")) {
      String accountType = (String) arguments.get("account_type");
      __result.putString("account_type", accountType);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("from_one_key")) {
      boolean fromOneKey = (boolean) arguments.get("from_one_key");
      __result.set("from_one_key", fromOneKey);
    }
    if (arguments.containsKey("account_type")) {
      String accountType = (String) arguments.get("account_type");
      __result.set("account_type", accountType);
    }
    return __result;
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
    RefreshTokenVerifyLoginFragmentArgs that = (RefreshTokenVerifyLoginFragmentArgs) object;
    // Compares the presence and then the value of each key in turn and returns false at the first
    // difference. The boolean is compared with !=, and the string with equals, with null matching
    // null.
    if (arguments.containsKey("from_one_key") != that.arguments.containsKey("from_one_key")) {
      return false;
    }
    if (getFromOneKey() != that.getFromOneKey()) {
      return false;
    }
    if (arguments.containsKey("account_type") != that.arguments.containsKey("account_type")) {
      return false;
    }
    if (getAccountType() != null ? !getAccountType().equals(that.getAccountType()) : that.getAccountType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds true in as 1 and false as 0, then adds the string hash. For true and "a" (hash 97):
    // 31*1 + 1 = 32, then 31*32 + 97 = 1089.
    result = 31 * result + (getFromOneKey() ? 1 : 0);
    result = 31 * result + (getAccountType() != null ? getAccountType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RefreshTokenVerifyLoginFragmentArgs{"
        + "fromOneKey=" + getFromOneKey()
        + ", accountType=" + getAccountType()
        + "}";
  }

  /**
   * An editable map of both arguments. The two-argument constructor sets both, so build() always
   * yields complete args, and the copy constructor starts from an existing args object.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RefreshTokenVerifyLoginFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean fromOneKey, @NonNull String accountType) {
      // The boolean is stored before account_type is checked; if that check throws, the
      // half-filled builder is never returned.
      this.arguments.put("from_one_key", fromOneKey);
      if (accountType == null) {
        throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account_type", accountType);
    }

    @NonNull
    public RefreshTokenVerifyLoginFragmentArgs build() {
      // The args constructor copies the map, so setters called after build() do not change the
      // returned object.
      RefreshTokenVerifyLoginFragmentArgs result = new RefreshTokenVerifyLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFromOneKey(boolean fromOneKey) {
      // Unlike setAccountType, nothing is checked here, since a primitive cannot be null.
      this.arguments.put("from_one_key", fromOneKey);
      return this;
    }

    @NonNull
    public Builder setAccountType(@NonNull String accountType) {
      if (accountType == null) {
        throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account_type", accountType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getFromOneKey() {
      return (boolean) arguments.get("from_one_key");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccountType() {
      return (String) arguments.get("account_type");
    }
  }
}
