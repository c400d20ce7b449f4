/*
 * Carries the single required ui_type argument of HalfSmsUpFragment between a Bundle, a
 * SavedStateHandle and this object, with a Builder for making or altering one. Both readers throw
 * IllegalArgumentException when ui_type is missing or null, and the Builder rejects null too, so
 * every instance holds a non-null ui_type. toBundle and toSavedStateHandle write it back under the
 * key the readers use, so a round trip gives an equal object.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfSmsUpFragmentArgs implements NavArgs {
  /**
   * Holds only the ui_type key, mapped to a String.
   */
  private final HashMap arguments = new HashMap();

  private HalfSmsUpFragmentArgs() {
  }

  private HalfSmsUpFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Bundle.getString also returns null for a value of another type, so a non-String ui_type is
   * rejected with the null message, not the missing one.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfSmsUpFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfSmsUpFragmentArgs __result = new HalfSmsUpFragmentArgs();
    // Lets the bundle unparcel with this class's loader before it is read.
    bundle.setClassLoader(HalfSmsUpFragmentArgs.class.getClassLoader());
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

  /**
   * Applies the same rule as fromBundle, reading from a SavedStateHandle instead.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfSmsUpFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    HalfSmsUpFragmentArgs __result = new HalfSmsUpFragmentArgs();
    if (savedStateHandle.contains("ui_type")) {
      String uiType;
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
  public String getUiType() {
    return (String) arguments.get("ui_type");
  }

  /**
   * The guard always passes for instances made here, because every path sets ui_type.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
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

  /**
   * Requires the same class; with ui_type non-null on both sides, this reduces to comparing the
   * two strings.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HalfSmsUpFragmentArgs that = (HalfSmsUpFragmentArgs) object;
    if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
      return false;
    }
    if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
      return false;
    }
    return true;
  }

  /**
   * Yields 31 plus the ui_type hash, so equal objects hash equally.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HalfSmsUpFragmentArgs{"
        + "uiType=" + getUiType()
        + "}";
  }

  /**
   * Keeps its own map, and build() copies it, so later setUiType calls do not change an instance
   * already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull HalfSmsUpFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
    }

    @NonNull
    public HalfSmsUpFragmentArgs build() {
      HalfSmsUpFragmentArgs result = new HalfSmsUpFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces ui_type and returns this for chaining; null is rejected before the map is touched.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }
  }
}
