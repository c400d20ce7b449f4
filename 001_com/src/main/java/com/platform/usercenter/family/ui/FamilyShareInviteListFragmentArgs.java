/*
 * Holds the screen's one required navigation argument, the boolean is_support_up, in a map.
 * fromBundle and fromSavedStateHandle read it in, and toBundle and toSavedStateHandle write it
 * back out. Both readers throw IllegalArgumentException when the key is absent, and every Builder
 * constructor sets or copies it. As a result, each instance carries the key. equals, hashCode and
 * toString depend only on that value.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareInviteListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private FamilyShareInviteListFragmentArgs() {
  }

  private FamilyShareInviteListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareInviteListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareInviteListFragmentArgs __result = new FamilyShareInviteListFragmentArgs();
    // The Bundle is given this class's class loader before it is read, so that unparcelling uses
    // this class's loader.
    bundle.setClassLoader(FamilyShareInviteListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("is_support_up")) {
      boolean isSupportUp;
      isSupportUp = bundle.getBoolean("is_support_up");
      __result.arguments.put("is_support_up", isSupportUp);
    } else {
      throw new IllegalArgumentException("Required argument \"is_support_up\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareInviteListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FamilyShareInviteListFragmentArgs __result = new FamilyShareInviteListFragmentArgs();
    if (savedStateHandle.contains("is_support_up")) {
      boolean isSupportUp;
      // The stored value is unboxed to boolean here. A null or non-Boolean value stored under the
      // key would throw instead of being put in the map.
      isSupportUp = savedStateHandle.get("is_support_up");
      __result.arguments.put("is_support_up", isSupportUp);
    } else {
      throw new IllegalArgumentException("Required argument \"is_support_up\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getIsSupportUp() {
    // The map value is unboxed here. This works because every construction path puts the key.
    return (boolean) arguments.get("is_support_up");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("is_support_up")) {
      boolean isSupportUp = (boolean) arguments.get("is_support_up");
      __result.putBoolean("is_support_up", isSupportUp);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("is_support_up")) {
      boolean isSupportUp = (boolean) arguments.get("is_support_up");
      __result.set("is_support_up", isSupportUp);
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
    FamilyShareInviteListFragmentArgs that = (FamilyShareInviteListFragmentArgs) object;
    // Two instances are equal when both have or both lack the key and their values match, so true
    // equals only true.
    if (arguments.containsKey("is_support_up") != that.arguments.containsKey("is_support_up")) {
      return false;
    }
    if (getIsSupportUp() != that.getIsSupportUp()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // This yields 32 when isSupportUp is true and 31 when it is false.
    result = 31 * result + (getIsSupportUp() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FamilyShareInviteListFragmentArgs{"
        + "isSupportUp=" + getIsSupportUp()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * The Builder takes its own copy of the map, so later setIsSupportUp calls do not change the
     * original args.
     */
    public Builder(@NonNull FamilyShareInviteListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isSupportUp) {
      this.arguments.put("is_support_up", isSupportUp);
    }

    @NonNull
    public FamilyShareInviteListFragmentArgs build() {
      // build() copies the map again through putAll, so the built args and the builder do not
      // share state.
      FamilyShareInviteListFragmentArgs result = new FamilyShareInviteListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsSupportUp(boolean isSupportUp) {
      this.arguments.put("is_support_up", isSupportUp);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsSupportUp() {
      return (boolean) arguments.get("is_support_up");
    }
  }
}
