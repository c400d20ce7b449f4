/*
 * Describes the navigation action from the cloud screen to the merge screen, which carries one
 * required ContactQueryByCloud under the key EXTRA_RESULT_QUERY_CONTACT_DATA. actionToMerge builds
 * the action, and the value is kept in a map until getArguments turns it into a Bundle.
 * getActionId supplies the resource id. equals, hashCode and toString use both the argument and
 * the action id.
 */
package com.platform.usercenter.ui.cloud;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.ContactQueryByCloud;

import java.io.Serializable;
import java.util.HashMap;

public class CloudedFragmentDirections {
  @NonNull
  public static ActionFragmentCloudToFragmentCloudMerge actionToMerge(
      @NonNull ContactQueryByCloud EXTRA_RESULT_QUERY_CONTACT_DATA) {
    return new ActionFragmentCloudToFragmentCloudMerge(EXTRA_RESULT_QUERY_CONTACT_DATA);
  }

  public static class ActionFragmentCloudToFragmentCloudMerge implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null when the action is built, so a map filled by this constructor always holds a
     * non-null value.
     */
    private ActionFragmentCloudToFragmentCloudMerge(
        @NonNull ContactQueryByCloud EXTRA_RESULT_QUERY_CONTACT_DATA) {
      if (EXTRA_RESULT_QUERY_CONTACT_DATA == null) {
        throw new IllegalArgumentException("Argument \"EXTRA_RESULT_QUERY_CONTACT_DATA\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("EXTRA_RESULT_QUERY_CONTACT_DATA", EXTRA_RESULT_QUERY_CONTACT_DATA);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The serialisation path is chosen from the class, not the instance: Parcelable first, then
      // Serializable. If the class is neither, UnsupportedOperationException is thrown.
      if (arguments.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
        ContactQueryByCloud EXTRA_RESULT_QUERY_CONTACT_DATA = (ContactQueryByCloud) arguments.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
        if (Parcelable.class.isAssignableFrom(ContactQueryByCloud.class) || EXTRA_RESULT_QUERY_CONTACT_DATA == null) {
          __result.putParcelable("EXTRA_RESULT_QUERY_CONTACT_DATA", Parcelable.class.cast(EXTRA_RESULT_QUERY_CONTACT_DATA));
        } else if (Serializable.class.isAssignableFrom(ContactQueryByCloud.class)) {
          __result.putSerializable("EXTRA_RESULT_QUERY_CONTACT_DATA", Serializable.class.cast(EXTRA_RESULT_QUERY_CONTACT_DATA));
        } else {
          throw new UnsupportedOperationException(ContactQueryByCloud.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    public int getActionId() {
      return R.id.action_fragment_cloud_to_fragment_cloud_merge;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ContactQueryByCloud getCloud() {
      return (ContactQueryByCloud) arguments.get("EXTRA_RESULT_QUERY_CONTACT_DATA");
    }

    /**
     * Two actions are equal when they have the same class, agree on whether the key is present,
     * have equal cloud values by equals, and have the same action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentCloudToFragmentCloudMerge that = (ActionFragmentCloudToFragmentCloudMerge) object;
      if (arguments.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA") != that.arguments.containsKey("EXTRA_RESULT_QUERY_CONTACT_DATA")) {
        return false;
      }
      if (getCloud() != null ? !getCloud().equals(that.getCloud()) : that.getCloud() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same fields equals compares, cloud first and then the action id, with the usual
      // factor of 31, so equal actions give equal hashes.
      int result = 1;
      result = 31 * result + (getCloud() != null ? getCloud().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentCloudToFragmentCloudMerge(actionId=" + getActionId() + "){"
          + "EXTRARESULTQUERYCONTACTDATA=" + getCloud()
          + "}";
    }
  }
}
