/*
 * Wraps the single required navigation argument "birthday", a non-null String, in a private map.
 * fromBundle and fromSavedStateHandle read it and throw IllegalArgumentException when the key is
 * missing or its value is null. toBundle and toSavedStateHandle write it back under the same key.
 * Builder creates instances from a string or by copying an existing one, and equality and hashing
 * depend only on the birthday value.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectDateFragmentArgs implements NavArgs {
  /**
   * A raw map from argument name to value; "birthday" is its only key, and reads cast the value
   * back to String.
   */
  private final HashMap arguments = new HashMap();

  private SelectDateFragmentArgs() {
  }

  private SelectDateFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so the new instance does not share the builder's map.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectDateFragmentArgs __result = new SelectDateFragmentArgs();
    // Sets the class loader before any read, so values unparcelled from the bundle resolve against
    // this app's classes.
    bundle.setClassLoader(SelectDateFragmentArgs.class.getClassLoader());
    // The argument has no default, so a missing key and a key holding null are both rejected, each
    // with its own message.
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

  @SuppressWarnings("unchecked")
  @NonNull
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
    // Every factory method and Builder path puts the key or throws, so this returns the stored
    // non-null string.
    return (String) arguments.get("birthday");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the key only when it is present, so an empty map gives an empty Bundle.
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
  @SuppressWarnings({"unchecked", "null"})
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SelectDateFragmentArgs that = (SelectDateFragmentArgs) object;
    // Two instances are equal when both have or both lack the key, and their birthdays are equal
    // or both null.
    if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
      return false;
    }
    if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "null"})
  public int hashCode() {
    int result = 1;
    // Seed 1 times 31 plus the birthday's hash, so a null birthday hashes to 31 and equal
    // birthdays give equal hashes.
    result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings({"unchecked", "null"})
  public String toString() {
    return "SelectDateFragmentArgs{"
        + "birthday=" + getBirthday()
        + "}";
  }

  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull SelectDateFragmentArgs original) {
      // Copies the original's map, so changing this builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SelectDateFragmentArgs build() {
      // build() copies the map again, so later setBirthday calls on this builder do not change an
      // instance already built.
      SelectDateFragmentArgs result = new SelectDateFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setBirthday(@NonNull String birthday) {
      // Checked at runtime because @NonNull alone does not stop Java callers from passing null.
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getBirthday() {
      return (String) arguments.get("birthday");
    }
  }
}
