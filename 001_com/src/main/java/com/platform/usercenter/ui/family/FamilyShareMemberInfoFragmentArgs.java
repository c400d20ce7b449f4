/*
 * Carries one required int argument, index, for a navigation destination through the NavArgs
 * interface. fromBundle and fromSavedStateHandle require the key and store its value boxed in a
 * private HashMap, while the Builder takes the int in its constructor. toBundle and
 * toSavedStateHandle write the value back under the same key. equals, hashCode and toString all
 * read it through getIndex, which unboxes the stored Integer.
 */
package com.platform.usercenter.ui.family;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyShareMemberInfoFragmentArgs implements NavArgs {
  /**
   * Stores index as an Integer that getIndex unboxes, so the key must be present before any
   * getter, equals, hashCode or toString call. Every creation path puts it.
   */
  private final HashMap arguments = new HashMap();

  private FamilyShareMemberInfoFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FamilyShareMemberInfoFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static FamilyShareMemberInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FamilyShareMemberInfoFragmentArgs __result = new FamilyShareMemberInfoFragmentArgs();
    // Set before reading so unparcelling uses this class's loader.
    bundle.setClassLoader(FamilyShareMemberInfoFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("index")) {
      int index;
      // getInt would return 0 for a missing key, which is why presence is checked first and
      // absence throws instead of passing a silent 0.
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
      index = savedStateHandle.get("index");
      __result.arguments.put("index", index);
    } else {
      throw new IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public int getIndex() {
    // Any int is accepted, including negatives; this class does no range checking.
    return (int) arguments.get("index");
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("index")) {
      int index = (int) arguments.get("index");
      __result.putInt("index", index);
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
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
  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FamilyShareMemberInfoFragmentArgs that = (FamilyShareMemberInfoFragmentArgs) object;
    // Presence is compared before value, so an instance lacking the key never equals one that has
    // it.
    if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
      return false;
    }
    if (getIndex() != that.getIndex()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings({"unchecked", "DefaultLocale"})
  public int hashCode() {
    int result = 1;
    // Computes 31*1 plus index, so index 5 gives 36. The int sum wraps on overflow, so
    // Integer.MAX_VALUE gives -2147483618.
    result = 31 * result + getIndex();
    return result;
  }

  @SuppressWarnings({"unchecked", "DefaultLocale"})
  @Override
  public String toString() {
    return "FamilyShareMemberInfoFragmentArgs{"
        + "index=" + getIndex()
        + "}";
  }

  /**
   * new Builder(2).setIndex(4).build() yields getIndex() of 4, because put replaces the earlier
   * entry under the same key.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public Builder(@NonNull FamilyShareMemberInfoFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public Builder(int index) {
      this.arguments.put("index", index);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FamilyShareMemberInfoFragmentArgs build() {
      // The constructor copies the map, so the builder can be reused without affecting this
      // result.
      FamilyShareMemberInfoFragmentArgs result = new FamilyShareMemberInfoFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @SuppressWarnings({"unchecked", "DefaultLocale"})
    public int getIndex() {
      return (int) arguments.get("index");
    }
  }
}
