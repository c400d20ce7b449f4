/*
 * Parses and holds the merge screen's one required argument from a navigation Bundle. fromBundle
 * throws IllegalArgumentException when the key is missing or its value is null. It throws
 * UnsupportedOperationException when the type is neither Parcelable nor Serializable. So getCloud
 * on any instance from fromBundle returns a non-null value. equals and hashCode compare only that
 * value.
 */
package com.platform.usercenter.ui.cloud;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.platform.usercenter.data.ContactQueryByCloud;

import java.io.Serializable;
import java.util.HashMap;

public class ContactMergeFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ContactMergeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ContactMergeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ContactMergeFragmentArgs __result = new ContactMergeFragmentArgs();
    // Sets the class loader so the Bundle can rebuild the app's own ContactQueryByCloud type when
    // it is read.
    bundle.setClassLoader(ContactMergeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
      ContactQueryByCloud EXTRA_RESULT_QUERY_CONTACT_DATA;
      if (Parcelable.class.isAssignableFrom(ContactQueryByCloud.class) || Serializable.class.isAssignableFrom(ContactQueryByCloud.class)) {
        EXTRA_RESULT_QUERY_CONTACT_DATA = (ContactQueryByCloud) bundle.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
      } else {
        throw new UnsupportedOperationException(ContactQueryByCloud.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (EXTRA_RESULT_QUERY_CONTACT_DATA == null) {
        throw new IllegalArgumentException("Argument \"EXTRA_RESULT_QUERY_CONTACT_DATA\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("EXTRA_RESULT_QUERY_CONTACT_DATA", EXTRA_RESULT_QUERY_CONTACT_DATA);
    } else {
      throw new IllegalArgumentException("Required argument \"EXTRA_RESULT_QUERY_CONTACT_DATA\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ContactQueryByCloud getCloud() {
    return (ContactQueryByCloud) arguments.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
  }

  /**
   * Equality depends only on key presence and cloud equality, since arguments carry no action id.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ContactMergeFragmentArgs that = (ContactMergeFragmentArgs) object;
    if (arguments.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA") != that.arguments.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
      return false;
    }
    if (getCloud() != null ? !getCloud().equals(that.getCloud()) : that.getCloud() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes only the cloud value, which matches what equals compares.
    int result = 1;
    result = 31 * result + (getCloud() != null ? getCloud().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ContactMergeFragmentArgs{"
        + "EXTRARESULTQUERYCONTACTDATA=" + getCloud()
        + "}";
  }
}
