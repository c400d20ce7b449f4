/*
 * Parses and holds the two navigation arguments of the login detail screen: the login record and
 * the entry type. fromBundle checks that both keys are present and non-null, throwing otherwise,
 * and stores them in a map. The getters, equals, hashCode and toString all read from that map.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

import java.io.Serializable;
import java.util.HashMap;

public class LoginInfoDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by the same bundle keys. Only fromBundle fills it, because the constructor is private.
   */
  private final HashMap argValues = new HashMap();

  private LoginInfoDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static LoginInfoDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LoginInfoDetailFragmentArgs __result = new LoginInfoDetailFragmentArgs();
    // Sets the class loader so the bundle can unmarshal LoginRecordEntity with this class's loader
    // before it is read.
    bundle.setClassLoader(LoginInfoDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("intent_extra_login_info_entity")) {
      // newInstance stores the record with putParcelable, so the type is Parcelable and this
      // branch is the one taken.
      if (Parcelable.class.isAssignableFrom(LoginRecordEntity.class) || Serializable.class.isAssignableFrom(LoginRecordEntity.class)) {
        LoginRecordEntity loginRecordEntity = (LoginRecordEntity) bundle.get("intent_extra_login_info_entity");
        if (loginRecordEntity == null) {
          throw new IllegalArgumentException("Argument \"intent_extra_login_info_entity\" is marked as non-null but was passed a null value.");
        }
        __result.argValues.put("intent_extra_login_info_entity", loginRecordEntity);
      } else {
        throw new UnsupportedOperationException(LoginRecordEntity.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"intent_extra_login_info_entity\" is missing and does not have an android:defaultValue");
    }
    // enter_type is required and must be non-null here, so a bundle without it throws even though
    // the fragment's navigateBack would accept it.
    if (bundle.containsKey("enter_type")) {
      String enterType;
      enterType = bundle.getString("enter_type");
      if (enterType == null) {
        throw new IllegalArgumentException("Argument \"enter_type\" is marked as non-null but was passed a null value.");
      }
      __result.argValues.put("enter_type", enterType);
    } else {
      throw new IllegalArgumentException("Required argument \"enter_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getEnterType() {
    // After fromBundle succeeds, both getters return non-null values taken from the map.
    return (String) argValues.get("enter_type");
  }

  @NonNull
  public LoginRecordEntity getLoginRecordEntity() {
    return (LoginRecordEntity) argValues.get("intent_extra_login_info_entity");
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
    LoginInfoDetailFragmentArgs that = (LoginInfoDetailFragmentArgs) object;
    // Two instances are equal only when each key is present in both or absent in both, and when
    // the stored values are equal.
    if (argValues.containsKey("intent_extra_login_info_entity") != that.argValues.containsKey("intent_extra_login_info_entity")) {
      return false;
    }
    if (getLoginRecordEntity() != null ? !getLoginRecordEntity().equals(that.getLoginRecordEntity()) : that.getLoginRecordEntity() != null) {
      return false;
    }
    if (argValues.containsKey("enter_type") != that.argValues.containsKey("enter_type")) {
      return false;
    }
    if (getEnterType() != null ? !getEnterType().equals(that.getEnterType()) : that.getEnterType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both values null, result becomes 31*1+0 = 31 and then 31*31+0 = 961.
    result = 31 * result + (getLoginRecordEntity() != null ? getLoginRecordEntity().hashCode() : 0);
    result = 31 * result + (getEnterType() != null ? getEnterType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoginInfoDetailFragmentArgs{"
        + "intentExtraLoginInfoEntity=" + getLoginRecordEntity()
        + ", enterType=" + getEnterType()
        + "}";
  }
}
