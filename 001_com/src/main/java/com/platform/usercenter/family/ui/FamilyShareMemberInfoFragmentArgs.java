/*
 * Carries the one required int argument, index, for the member info screen and converts it to and
 * from a Bundle, a SavedStateHandle and a Builder. fromBundle and fromSavedStateHandle throw
 * IllegalArgumentException when index is absent, and both Builder constructors fill it in. As a
 * result, every instance holds an index, and getIndex, equals, hashCode and toString can read it
 * without checking.
 */
package com.platform.usercenter.family.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareMemberInfoFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the int is stored boxed and unboxed on every read.
   */
  private final HashMap arguments = new HashMap();

  private FamilyShareMemberInfoFragmentArgs() {
  }

  private FamilyShareMemberInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareMemberInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareMemberInfoFragmentArgs __result = new FamilyShareMemberInfoFragmentArgs();
    // Sets this class's loader on the bundle before it is read.
    bundle.setClassLoader(FamilyShareMemberInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("index")) {
      int index;
      index = bundle.getInt("index");
      __result.arguments.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareMemberInfoFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    FamilyShareMemberInfoFragmentArgs __result = new FamilyShareMemberInfoFragmentArgs();
    if (savedStateHandle.contains("index")) {
      int index;
      // The stored Object is unboxed to int on assignment.
      index = savedStateHandle.get("index");
      __result.arguments.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getIndex() {
    // Unboxes the stored Integer; every way of constructing an instance puts this key in.
    return (int) arguments.get("index");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("index")) {
      int index = (int) arguments.get("index");
      __result.putInt("index", index);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("index")) {
      int index = (int) arguments.get("index");
      __result.set("index", index);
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
    FamilyShareMemberInfoFragmentArgs that = (FamilyShareMemberInfoFragmentArgs) object;
    // Compares whether the key is present before comparing values, so getIndex is only reached
    // when both sides agree on presence.
    if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
      return false;
    }
    if (getIndex() != that.getIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Equal indexes give equal hashes, for example index 2 gives 31 * 1 + 2 = 33.
    result = 31 * result + getIndex();
    return result;
  }

  @Override
  public String toString() {
    return "FamilyShareMemberInfoFragmentArgs{"
        + "index=" + getIndex()
        + "}";
  }

  /**
   * Either starts from an existing instance's map or from a bare index; build copies the map into
   * the new instance, so a later setIndex does not change instances already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull FamilyShareMemberInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(int index) {
      this.arguments.put("index", index);
    }

    @NonNull
    public FamilyShareMemberInfoFragmentArgs build() {
      FamilyShareMemberInfoFragmentArgs result = new FamilyShareMemberInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public int getIndex() {
      return (int) arguments.get("index");
    }
  }
}
