/*
 * Carries the single navigation argument this screen takes, the required string type_business, in
 * a HashMap and converts it between Bundle, SavedStateHandle and typed access. Both readers throw
 * IllegalArgumentException when the key is missing or holds null, so an instance built by them or
 * by the Builder holds a non-null value. Builder starts from a string or an existing instance and
 * copies its map on build. equals and hashCode look only at this key.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChooseLoginFragmentArgs implements NavArgs {
  /**
   * Keyed by the literal "type_business"; the map is raw-typed, which is why members suppress
   * unchecked warnings.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Copies the given map, so later changes to a Builder's map do not reach this instance.
   */
  @SuppressWarnings("unchecked")
  private ChooseLoginFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Leaves the map empty; only the static readers use it, and they either put the key or throw.
   */
  @SuppressWarnings("unchecked")
  private ChooseLoginFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChooseLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChooseLoginFragmentArgs __result = new ChooseLoginFragmentArgs();
    // The class loader is set before any value is read, so values in the bundle unmarshal with
    // this app's classes.
    bundle.setClassLoader(ChooseLoginFragmentArgs.class.getClassLoader());
    // There are two failure cases: a key present with a null value gets the non-null message, and
    // a missing key gets the missing-argument message because no default exists.
    if (bundle.containsKey("type_business")) {
      String typeBusiness;
      typeBusiness = bundle.getString("type_business");
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type_business", typeBusiness);
    } else {
      throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChooseLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChooseLoginFragmentArgs __result = new ChooseLoginFragmentArgs();
    // Same checks as fromBundle but against a SavedStateHandle, which needs no class loader.
    if (savedStateHandle.contains("type_business")) {
      String typeBusiness;
      typeBusiness = savedStateHandle.get("type_business");
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type_business", typeBusiness);
    } else {
      throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getTypeBusiness() {
    // Cast from the raw map; it returns null only if the key was never put, which the shown
    // creation paths do not allow.
    return (String) arguments.get("type_business");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is written only when present, so an absent value never becomes an explicit null
    // entry in the Bundle.
    if (arguments.containsKey("type_business")) {
      String typeBusiness = (String) arguments.get("type_business");
      __result.putString("type_business", typeBusiness);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("type_business")) {
      String typeBusiness = (String) arguments.get("type_business");
      __result.set("type_business", typeBusiness);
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
    ChooseLoginFragmentArgs that = (ChooseLoginFragmentArgs) object;
    // Key presence is compared first, so an instance without the key never equals one that holds
    // it, even a null one.
    if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
      return false;
    }
    if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Example: with value v the hash is 31 * 1 + v.hashCode(); with no value it is 31.
    result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ChooseLoginFragmentArgs{"
        + "typeBusiness=" + getTypeBusiness()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so setTypeBusiness on this builder leaves the original instance
     * unchanged.
     */
    public Builder(@NonNull ChooseLoginFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String typeBusiness) {
      // The runtime null check is needed because the annotation alone does not stop callers from
      // passing null.
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
    }

    @NonNull
    public ChooseLoginFragmentArgs build() {
      // Each build copies the current map, so one builder can produce several independent
      // instances.
      ChooseLoginFragmentArgs result = new ChooseLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTypeBusiness(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTypeBusiness() {
      return (String) arguments.get("type_business");
    }
  }
}
