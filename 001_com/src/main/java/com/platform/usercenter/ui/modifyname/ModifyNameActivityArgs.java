/*
 * Holds the one navigation argument of the name-editing screen, a required non-null String stored
 * under "from_tag", the same key ModifyNameActivity reads as an extra. fromBundle and
 * fromSavedStateHandle check the key and throw IllegalArgumentException when it is absent or null;
 * toBundle and toSavedStateHandle write it back. The nested Builder copies or sets the value, and
 * build hands a copy of its map to a new instance. Equality and hashing use only the tag.
 */
package com.platform.usercenter.ui.modifyname;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ModifyNameActivityArgs implements NavArgs {
  /**
   * Maps argument name to value. Every way of making an instance either puts a non-null "from_tag"
   * here or throws, so the key is always present.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ModifyNameActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  private ModifyNameActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ModifyNameActivityArgs fromBundle(@NonNull Bundle bundle) {
    ModifyNameActivityArgs __result = new ModifyNameActivityArgs();
    // Set before any read so values are unparcelled with this class's loader.
    bundle.setClassLoader(ModifyNameActivityArgs.class.getClassLoader());
    // A missing key and a key mapped to null both throw, with different messages; an empty string
    // is accepted.
    if (bundle.containsKey("from_tag")) {
      String fromTag;
      fromTag = bundle.getString("from_tag");
      if (fromTag == null) {
        throw new IllegalArgumentException("Argument \"from_tag\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from_tag", fromTag);
    } else {
      throw new IllegalArgumentException("Required argument \"from_tag\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ModifyNameActivityArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ModifyNameActivityArgs __result = new ModifyNameActivityArgs();
    if (savedStateHandle.contains("from_tag")) {
      String fromTag;
      fromTag = savedStateHandle.get("from_tag");
      if (fromTag == null) {
        throw new IllegalArgumentException("Argument \"from_tag\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from_tag", fromTag);
    } else {
      throw new IllegalArgumentException("Required argument \"from_tag\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFromTag() {
    return (String) arguments.get("from_tag");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("from_tag")) {
      String fromTag = (String) arguments.get("from_tag");
      __result.putString("from_tag", fromTag);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("from_tag")) {
      String fromTag = (String) arguments.get("from_tag");
      __result.set("from_tag", fromTag);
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
    ModifyNameActivityArgs that = (ModifyNameActivityArgs) object;
    // Presence is compared before the values, so two instances both holding "modify_nick_name" are
    // equal.
    if (arguments.containsKey("from_tag") != that.arguments.containsKey("from_tag")) {
      return false;
    }
    if (getFromTag() != null ? !getFromTag().equals(that.getFromTag()) : that.getFromTag() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // 31 * 1 plus the tag's hash; a null tag would add 0, giving 31.
    result = 31 * result + (getFromTag() != null ? getFromTag().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ModifyNameActivityArgs{"
        + "fromTag=" + getFromTag()
        + "}";
  }

  /**
   * Builds instances without a Bundle and needs a tag from the start, either directly or from an
   * existing instance.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ModifyNameActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String fromTag) {
      if (fromTag == null) {
        throw new IllegalArgumentException("Argument \"from_tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from_tag", fromTag);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ModifyNameActivityArgs build() {
      // The new instance copies the map, so later setFromTag calls on this builder leave already
      // built instances unchanged.
      ModifyNameActivityArgs result = new ModifyNameActivityArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setFromTag(@NonNull String fromTag) {
      if (fromTag == null) {
        throw new IllegalArgumentException("Argument \"from_tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from_tag", fromTag);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFromTag() {
      return (String) arguments.get("from_tag");
    }
  }
}
