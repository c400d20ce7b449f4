/*
 * Holds the one required navigation argument of the date page, a non-null birthday string, in a
 * raw HashMap under the key "birthday". Instances come from fromBundle or fromSavedStateHandle,
 * which both reject a missing or null value with IllegalArgumentException, or from the Builder.
 * toBundle and toSavedStateHandle write the same key back, so a round trip yields an equal object.
 */
package com.platform.usercenter.ui.onkey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * 日期选择页面的参数
 */
public class SelectDateFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; only "birthday" is ever stored, which is why the getters cast
   * the value to String.
   */
  private final HashMap arguments = new HashMap();

  private SelectDateFragmentArgs() {
  }

  /**
   * Copies rather than shares the builder's map, so later setBirthday calls on the builder leave
   * an already built instance unchanged.
   */
  private SelectDateFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectDateFragmentArgs __result = new SelectDateFragmentArgs();
    // Sets the class loader before any read, so values unparcelled from this bundle resolve
    // against this app's classes.
    bundle.setClassLoader(SelectDateFragmentArgs.class.getClassLoader());
    // A missing key and a present-but-null value are separate errors; both throw, so a returned
    // instance always holds a non-null birthday.
    if (bundle.containsKey("birthday")) {
      String birthday;
      birthday = bundle.getString("birthday");
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("birthday", birthday);
    } else {
      throw new IllegalArgumentException("Required argument \"birthday\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectDateFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectDateFragmentArgs __result = new SelectDateFragmentArgs();
    if (savedStateHandle.contains("birthday")) {
      String birthday;
      birthday = savedStateHandle.get("birthday");
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("birthday", birthday);
    } else {
      throw new IllegalArgumentException("Required argument \"birthday\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getBirthday() {
    return (String) arguments.get("birthday");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key check covers an empty map, but every instance built by the factories or the Builder
    // has the key, so the bundle always receives it.
    if (arguments.containsKey("birthday")) {
      String birthday = (String) arguments.get("birthday");
      __result.putString("birthday", birthday);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("birthday")) {
      String birthday = (String) arguments.get("birthday");
      __result.set("birthday", birthday);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SelectDateFragmentArgs that = (SelectDateFragmentArgs) object;
    // Two instances are equal only when both have or both lack the key and their birthday strings
    // match by equals, with two nulls counting as a match.
    if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
      return false;
    }
    if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash starts at 1 and mixes in the birthday: for "x" it is 31 * 1 + 120 = 151, and with
    // no birthday it is 31.
    int result = 1;
    result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectDateFragmentArgs{"
        + "birthday=" + getBirthday()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SelectDateFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects null up front, like fromBundle, so build() never produces an instance without a
     * birthday.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
    }

    @NonNull
    public SelectDateFragmentArgs build() {
      SelectDateFragmentArgs result = new SelectDateFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public String getBirthday() {
      return (String) arguments.get("birthday");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setBirthday(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
      return this;
    }
  }
}
