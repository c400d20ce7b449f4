/*
 * Holds the single required boolean navigation argument "is_new_register" in a raw HashMap keyed
 * by the argument name. fromBundle and fromSavedStateHandle read the value in and throw if it is
 * absent; toBundle and toSavedStateHandle write it back out. The nested Builder seeds or copies
 * the same map, and build() copies it into a new instance. equals, hashCode and toString all read
 * the value through getIsNewRegister.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountSetBirthdayAreaPassDialogFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  private AccountSetBirthdayAreaPassDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AccountSetBirthdayAreaPassDialogFragmentArgs(HashMap argumentsMap) {
    // putAll copies the Builder's entries, so later setIsNewRegister calls on that Builder do not
    // change an instance it already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountSetBirthdayAreaPassDialogFragmentArgs fromBundle(
      @NonNull Bundle bundle) {
    AccountSetBirthdayAreaPassDialogFragmentArgs __result = new AccountSetBirthdayAreaPassDialogFragmentArgs();
    // Sets the class loader before any read so that Parcelable values could be unmarshalled with
    // this class's loader; a plain boolean does not need it.
    bundle.setClassLoader(AccountSetBirthdayAreaPassDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("is_new_register")) {
      boolean isNewRegister;
      isNewRegister = bundle.getBoolean("is_new_register");
      __result.arguments.put("is_new_register", isNewRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"is_new_register\" is missing and does not have an android:defaultValue");
    }
          return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountSetBirthdayAreaPassDialogFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AccountSetBirthdayAreaPassDialogFragmentArgs __result = new AccountSetBirthdayAreaPassDialogFragmentArgs();
    if (savedStateHandle.contains("is_new_register")) {
      boolean isNewRegister;
      // SavedStateHandle.get returns the stored Object, which is unboxed into a primitive here, so
      // a key present with a null value throws NullPointerException rather than the
      // IllegalArgumentException below.
      isNewRegister = savedStateHandle.get("is_new_register");
      __result.arguments.put("is_new_register", isNewRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"is_new_register\" is missing and does not have an android:defaultValue");
    }
          return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsNewRegister() {
    // The cast unboxes the map value. It would throw NullPointerException if the key were missing,
    // but each construction path guarantees the key.
    return (boolean) arguments.get("is_new_register");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Given the construction rules above, this check always passes for instances built by this
    // class.
    if (arguments.containsKey("is_new_register")) {
      boolean isNewRegister = (boolean) arguments.get("is_new_register");
      __result.putBoolean("is_new_register", isNewRegister);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("is_new_register")) {
      boolean isNewRegister = (boolean) arguments.get("is_new_register");
      __result.set("is_new_register", isNewRegister);
    }
    return __result;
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
    AccountSetBirthdayAreaPassDialogFragmentArgs that = (AccountSetBirthdayAreaPassDialogFragmentArgs) object;
    // Checks that the key is present on both sides before comparing values, so unboxing in
    // getIsNewRegister is reached only when both maps hold the key.
    if (arguments.containsKey("is_new_register") != that.arguments.containsKey("is_new_register")) {
      return false;
    }
    if (getIsNewRegister() != that.getIsNewRegister()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starting from 1, true gives 31*1+1 = 32 and false gives 31*1+0 = 31, which matches equals on
    // the single value.
    result = 31 * result + (getIsNewRegister() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccountSetBirthdayAreaPassDialogFragmentArgs{"
        + "isNewRegister=" + getIsNewRegister()
        + "}";
  }

  /**
   * Mutable counterpart used to create or adjust an instance before navigation; build() may be
   * called more than once, and each call gives an independent copy.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull AccountSetBirthdayAreaPassDialogFragmentArgs original) {
      // Copies the original's map, so changes made through this Builder leave the original
      // instance untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isNewRegister) {
      this.arguments.put("is_new_register", isNewRegister);
    }

    @NonNull
    public AccountSetBirthdayAreaPassDialogFragmentArgs build() {
      AccountSetBirthdayAreaPassDialogFragmentArgs result = new AccountSetBirthdayAreaPassDialogFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setIsNewRegister(boolean isNewRegister) {
      // Overwrites any earlier value for the key and returns this Builder, so calls can be
      // chained.
      arguments.put("is_new_register", isNewRegister);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getIsNewRegister() {
      return (boolean) arguments.get("is_new_register");
    }
  }
}
