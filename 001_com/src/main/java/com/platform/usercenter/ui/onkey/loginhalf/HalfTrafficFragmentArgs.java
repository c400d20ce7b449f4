/*
 * Holds the one required navigation argument, the string "ui_type", in a raw HashMap keyed by the
 * same names used in Bundle and SavedStateHandle. An instance comes from fromBundle, from
 * fromSavedStateHandle or from Builder, and each path rejects a missing or null value with
 * IllegalArgumentException. toBundle and toSavedStateHandle write the value back under the same
 * key, so a round trip gives an equal object. equals and hashCode depend only on that one value.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfTrafficFragmentArgs implements NavArgs {
  /**
   * Keys are the external argument names, so the conversion methods copy values without renaming
   * them.
   */
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which either store "ui_type" or throw, so every returned
   * instance carries the key.
   */
  private HalfTrafficFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HalfTrafficFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so later changes to the Builder do not reach an instance that is
    // already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfTrafficFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfTrafficFragmentArgs __result = new HalfTrafficFragmentArgs();
    bundle.setClassLoader(HalfTrafficFragmentArgs.class.getClassLoader());
    // An absent key and a null value fail with different messages: an empty bundle reports the
    // argument as missing, while a bundle that maps "ui_type" to null reports a null value.
    if (bundle.containsKey("ui_type")) {
      String uiType;
      uiType = bundle.getString("ui_type");
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ui_type", uiType);
    } else {
      throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfTrafficFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    HalfTrafficFragmentArgs __result = new HalfTrafficFragmentArgs();
    if (savedStateHandle.contains("ui_type")) {
      String uiType;
      // The generic get is cast to String by this assignment, so a non-String stored under the key
      // throws ClassCastException here.
      uiType = savedStateHandle.get("ui_type");
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ui_type", uiType);
    } else {
      throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is always present on instances made by the shown constructors and factories, so in
    // practice the check always passes.
    if (arguments.containsKey("ui_type")) {
      String uiType = (String) arguments.get("ui_type");
      __result.putString("ui_type", uiType);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("ui_type")) {
      String uiType = (String) arguments.get("ui_type");
      __result.set("ui_type", uiType);
    }
    return __result;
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
    HalfTrafficFragmentArgs that = (HalfTrafficFragmentArgs) object;
    // Presence is checked apart from the value because get returns null both for an absent key and
    // for a key stored with null.
    if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
      return false;
    }
    if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1, so the result is 31 plus the string's hash, or exactly 31 when the value is
    // null.
    result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HalfTrafficFragmentArgs{"
        + "uiType=" + getUiType()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    /**
     * Lets a caller start from existing arguments; setUiType then changes only the builder's copy.
     */
    public Builder(@NonNull HalfTrafficFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String uiType) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check is what
      // actually blocks null.
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
    }

    @NonNull
    public HalfTrafficFragmentArgs build() {
      // The builder's map is copied, so one Builder can build several independent instances.
      HalfTrafficFragmentArgs result = new HalfTrafficFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @NonNull
    public Builder setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }
  }
}
