/*
 * Carries the single required boolean argument is_support_up for a navigation destination, through
 * the Navigation library's NavArgs interface. Values enter through fromBundle or
 * fromSavedStateHandle, which reject a missing key, or through Builder, which takes the value in
 * its constructor. Every path stores the value in a private HashMap under the same string key.
 * toBundle and toSavedStateHandle write the map back under that key, so a round trip preserves the
 * value, and equals, hashCode and toString read it through getIsSupportUp.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareInviteListFragmentArgs implements NavArgs {
  /**
   * Holds each argument boxed under its string key; reads cast it back to the primitive type. The
   * key string must match in every reader and writer below, or a round trip drops the value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Left empty so the static factories can fill the map themselves after checking their input.
   */
  private FamilyShareInviteListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FamilyShareInviteListFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map instead of keeping it, so later setter calls on that Builder do not
    // change an already built instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareInviteListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareInviteListFragmentArgs __result = new FamilyShareInviteListFragmentArgs();
    // Set before any read so the bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(FamilyShareInviteListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("is_support_up")) {
      boolean isSupportUp;
      isSupportUp = bundle.getBoolean("is_support_up");
      __result.arguments.put("is_support_up", isSupportUp);
    } else {
      // No default value exists, so a bundle without the key fails here instead of quietly
      // yielding false.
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
      isSupportUp = savedStateHandle.get("is_support_up");
      __result.arguments.put("is_support_up", isSupportUp);
    } else {
      throw new IllegalArgumentException("Required argument \"is_support_up\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public boolean getIsSupportUp() {
    return (boolean) arguments.get("is_support_up");
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only keys the map holds; every creation path puts is_support_up, so the resulting
    // bundle always carries it.
    if (arguments.containsKey("is_support_up")) {
      boolean isSupportUp = (boolean) arguments.get("is_support_up");
      __result.putBoolean("is_support_up", isSupportUp);
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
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
  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FamilyShareInviteListFragmentArgs that = (FamilyShareInviteListFragmentArgs) object;
    // Presence is compared before the values, so an instance lacking the key never equals one that
    // has it.
    if (arguments.containsKey("is_support_up") != that.arguments.containsKey("is_support_up")) {
      return false;
    }
    if (getIsSupportUp() != that.getIsSupportUp()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public int hashCode() {
    int result = 1;
    // The 31-multiplier hash gives 31*1+1 = 32 for true and 31*1+0 = 31 for false.
    result = 31 * result + (getIsSupportUp() ? 1 : 0);
    return result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @Override
  public String toString() {
    return "FamilyShareInviteListFragmentArgs{"
        + "isSupportUp=" + getIsSupportUp()
        + "}";
  }

  /**
   * Mutable builder: new Builder(true).setIsSupportUp(false).build() yields args whose
   * getIsSupportUp() is false, because put replaces the earlier entry under the same key.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public Builder(@NonNull FamilyShareInviteListFragmentArgs original) {
      // Copies the source's map, so edits made through this builder leave the original instance
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public Builder(boolean isSupportUp) {
      this.arguments.put("is_support_up", isSupportUp);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FamilyShareInviteListFragmentArgs build() {
      FamilyShareInviteListFragmentArgs result = new FamilyShareInviteListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsSupportUp(boolean isSupportUp) {
      this.arguments.put("is_support_up", isSupportUp);
      return this;
    }

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public boolean getIsSupportUp() {
      // Reflects the latest setter call, not the value of any instance already built.
      return (boolean) arguments.get("is_support_up");
    }
  }
}
