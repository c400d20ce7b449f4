/*
 * Navigation argument holder for one required String, "ui_type", convertible to and from a Bundle
 * or a SavedStateHandle. fromBundle and fromSavedStateHandle throw IllegalArgumentException when
 * the key is missing or holds null. Builder creates or edits a copy, either from a uiType or from
 * existing args, and build copies its map into a new instance. equals and hashCode compare only
 * key presence and the uiType value.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfOneKeyFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only key ever stored is "ui_type", and every put stores a
   * non-null String.
   */
  private final HashMap arguments = new HashMap();

  private HalfOneKeyFragmentArgs() {
  }

  /**
   * Copies the map so the built args do not change when the Builder that made them is changed
   * later.
   */
  private HalfOneKeyFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfOneKeyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfOneKeyFragmentArgs __result = new HalfOneKeyFragmentArgs();
    // Sets the class loader so any Parcelable in the bundle can be unmarshalled with app classes;
    // the only value read here is a String.
    bundle.setClassLoader(HalfOneKeyFragmentArgs.class.getClassLoader());
    // A missing key and an explicit null both throw, so args obtained here always carry a non-null
    // ui type.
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
  public static HalfOneKeyFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    HalfOneKeyFragmentArgs __result = new HalfOneKeyFragmentArgs();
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only if present; instances made by the factories or Builder always hold it.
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

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    HalfOneKeyFragmentArgs that = (HalfOneKeyFragmentArgs) object;
    // Checks key presence first, so args with the key never equal args without it, even when both
    // getUiType calls would return null.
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
    // For uiType "x" the result is 31 + "x".hashCode() = 31 + 120 = 151; a null uiType gives 31.
    result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HalfOneKeyFragmentArgs{"
        + "uiType=" + getUiType()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull HalfOneKeyFragmentArgs original) {
      // Copies the original's map, so setUiType on this Builder leaves the original args
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String uiType) {
      // @NonNull is not enforced at runtime, so a null passed in by a Java caller is rejected
      // here.
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
    }

    @NonNull
    public HalfOneKeyFragmentArgs build() {
      HalfOneKeyFragmentArgs result = new HalfOneKeyFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }
  }
}
