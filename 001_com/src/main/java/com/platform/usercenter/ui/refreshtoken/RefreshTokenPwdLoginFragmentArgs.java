/*
 * Holds the one required string argument "from_log_tag" for the password-login screen and converts
 * it between a Bundle, a SavedStateHandle and a typed object. The value lives in a private HashMap
 * under the same key the Bundle uses. fromBundle and fromSavedStateHandle check and fill that map,
 * getFromLogTag reads it, and toBundle and toSavedStateHandle copy it back out. Builder keeps its
 * own map that can be edited before build() copies it into a new args object.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RefreshTokenPwdLoginFragmentArgs implements NavArgs {
  /**
   * Both constructors are private, so entries come only from fromBundle, fromSavedStateHandle or
   * Builder.build(), and each of these stores a non-null "from_log_tag" or throws.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private RefreshTokenPwdLoginFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RefreshTokenPwdLoginFragmentArgs(HashMap argumentsMap) {
    // putAll copies the builder's entries, so setter calls made on that Builder after build() do
    // not change args already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefreshTokenPwdLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RefreshTokenPwdLoginFragmentArgs __result = new RefreshTokenPwdLoginFragmentArgs();
    // The loader is set before containsKey because the Bundle may unparcel its contents on first
    // access, and it needs a loader that can resolve this app's classes.
    bundle.setClassLoader(RefreshTokenPwdLoginFragmentArgs.class.getClassLoader());
    // A missing key and a present-but-null value both raise IllegalArgumentException, so a
    // returned object always holds a non-null tag; an empty Bundle, for example, fails in the else
    // branch.
    if (bundle.containsKey("from_log_tag")) {
      String fromLogTag;
      fromLogTag = bundle.getString("from_log_tag");
      if (fromLogTag == null) {
        throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from_log_tag", fromLogTag);
    } else {
      throw new IllegalArgumentException("Required argument \"from_log_tag\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RefreshTokenPwdLoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RefreshTokenPwdLoginFragmentArgs __result = new RefreshTokenPwdLoginFragmentArgs();
    // Applies the same presence and non-null checks as fromBundle, but reads from the handle's
    // stored values.
    if (savedStateHandle.contains("from_log_tag")) {
      String fromLogTag;
      fromLogTag = savedStateHandle.get("from_log_tag");
      if (fromLogTag == null) {
        throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from_log_tag", fromLogTag);
    } else {
      throw new IllegalArgumentException("Required argument \"from_log_tag\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFromLogTag() {
    // The unchecked cast holds because every path that fills the map stores a String under this
    // key.
    return (String) arguments.get("from_log_tag");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only a key that is present gets written, so fromBundle reads the result of toBundle back
    // into an equal object.
    if (arguments.containsKey("from_log_tag")) {
      String fromLogTag = (String) arguments.get("from_log_tag");
      __result.putString("from_log_tag", fromLogTag);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("from_log_tag")) {
      String fromLogTag = (String) arguments.get("from_log_tag");
      __result.set("from_log_tag", fromLogTag);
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
    RefreshTokenPwdLoginFragmentArgs that = (RefreshTokenPwdLoginFragmentArgs) object;
    // Two args are equal when both have the key or both lack it, and their tags match by equals,
    // with null matching null.
    if (arguments.containsKey("from_log_tag") != that.arguments.containsKey("from_log_tag")) {
      return false;
    }
    if (getFromLogTag() != null ? !getFromLogTag().equals(that.getFromLogTag()) : that.getFromLogTag() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and uses a multiplier of 31: for tag "a" (hash 97) the result is 31*1 + 97 =
    // 128, and a null tag gives 31.
    result = 31 * result + (getFromLogTag() != null ? getFromLogTag().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RefreshTokenPwdLoginFragmentArgs{"
        + "fromLogTag=" + getFromLogTag()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RefreshTokenPwdLoginFragmentArgs original) {
      // Copies the entries, so edits made through this builder leave the original args untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String fromLogTag) {
      // @NonNull is not enforced at runtime, so a null is rejected here explicitly.
      if (fromLogTag == null) {
        throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from_log_tag", fromLogTag);
    }

    @NonNull
    public RefreshTokenPwdLoginFragmentArgs build() {
      RefreshTokenPwdLoginFragmentArgs result = new RefreshTokenPwdLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFromLogTag(@NonNull String fromLogTag) {
      if (fromLogTag == null) {
        throw new IllegalArgumentException("Argument \"from_log_tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from_log_tag", fromLogTag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFromLogTag() {
      return (String) arguments.get("from_log_tag");
    }
  }
}
