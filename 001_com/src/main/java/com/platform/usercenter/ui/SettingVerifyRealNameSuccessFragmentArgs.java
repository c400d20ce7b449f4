/*
 * Typed view over the arguments of the verified-details screen: three required strings,
 * certificateStatus, realName and idNumber. fromBundle checks each key in that order and stores it
 * in a private map, and the getters cast the values back out. equals, hashCode and toString cover
 * all three values in the same order.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SettingVerifyRealNameSuccessFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SettingVerifyRealNameSuccessFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SettingVerifyRealNameSuccessFragmentArgs fromBundle(Bundle bundle) {
    SettingVerifyRealNameSuccessFragmentArgs __result = new SettingVerifyRealNameSuccessFragmentArgs();
    // The loader is set before reading, so the Bundle unmarshals with this app's class loader.
    bundle.setClassLoader(SettingVerifyRealNameSuccessFragmentArgs.class.getClassLoader());
    // Each argument follows the same rule: a missing key or a null value throws
    // IllegalArgumentException. The first failure stops parsing, so later keys are not checked.
    if (bundle.containsKey("certificateStatus")) {
      String certificateStatus;
      // getString also returns null when the key holds a non-String value, which then throws
      // below.
      certificateStatus = bundle.getString("certificateStatus");
      if (certificateStatus == null) {
        throw new IllegalArgumentException("Argument \"certificateStatus\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("certificateStatus", certificateStatus);
    } else {
      throw new IllegalArgumentException("Required argument \"certificateStatus\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("realName")) {
      String realName;
      realName = bundle.getString("realName");
      if (realName == null) {
        throw new IllegalArgumentException("Argument \"realName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("realName", realName);
    } else {
      throw new IllegalArgumentException("Required argument \"realName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("idNumber")) {
      String idNumber;
      idNumber = bundle.getString("idNumber");
      if (idNumber == null) {
        throw new IllegalArgumentException("Argument \"idNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("idNumber", idNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"idNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCertificateStatus() {
    // This is non-null for any instance, since the private constructor leaves fromBundle as the
    // only way to fill the map.
    return (String) arguments.get("certificateStatus");
  }

  @SuppressWarnings("unchecked")
  public String getRealName() {
    return (String) arguments.get("realName");
  }

  @SuppressWarnings("unchecked")
  public String getIdNumber() {
    return (String) arguments.get("idNumber");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SettingVerifyRealNameSuccessFragmentArgs that = (SettingVerifyRealNameSuccessFragmentArgs) object;
    // Each argument is compared first by key presence and then by value, returning false at the
    // first difference.
    if (arguments.containsKey("certificateStatus") != that.arguments.containsKey("certificateStatus")) {
      return false;
    }
    if (getCertificateStatus() != null ? !getCertificateStatus().equals(that.getCertificateStatus()) : that.getCertificateStatus() != null) {
      return false;
    }
    if (arguments.containsKey("realName") != that.arguments.containsKey("realName")) {
      return false;
    }
    if (getRealName() != null ? !getRealName().equals(that.getRealName()) : that.getRealName() != null) {
      return false;
    }
    if (arguments.containsKey("idNumber") != that.arguments.containsKey("idNumber")) {
      return false;
    }
    if (getIdNumber() != null ? !getIdNumber().equals(that.getIdNumber()) : that.getIdNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With hashes c, r and i, the result folds to 31*(31*(31+c)+r)+i, which stays consistent with
    // equals on all three values.
    result = 31 * result + (getCertificateStatus() != null ? getCertificateStatus().hashCode() : 0);
    result = 31 * result + (getRealName() != null ? getRealName().hashCode() : 0);
    result = 31 * result + (getIdNumber() != null ? getIdNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints all three values in parsing order.
    return "SettingVerifyRealNameSuccessFragmentArgs{"
        + "certificateStatus=" + getCertificateStatus()
        + ", realName=" + getRealName()
        + ", idNumber=" + getIdNumber()
        + "}";
  }
}
