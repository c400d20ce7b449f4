/*
 * Describes the navigation action from the login record list to the record detail destination and
 * carries its two arguments, the record entity and an enter type. The factory method builds an
 * ActionFragmentLoginInfoDetail, whose constructor stores both values in a map keyed by argument
 * name. NavController reads getActionId and getArguments to navigate, and getArguments packs the
 * map into a Bundle. equals and hashCode compare the stored values and the action id, so two
 * actions with equal arguments are interchangeable.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.R;

import java.io.Serializable;
import java.util.HashMap;

public class LoginRecodeListFragmentDirections {
  @NonNull
  public static ActionFragmentLoginInfoDetail actionFragmentLoginInfoDetail(
      @NonNull LoginRecordEntity intentExtraLoginInfoEntity, @NonNull String enterType) {
    return new ActionFragmentLoginInfoDetail(intentExtraLoginInfoEntity, enterType);
  }

  public static class ActionFragmentLoginInfoDetail implements NavDirections {
    /**
     * Keyed by the same argument names used in the Bundle; being a raw HashMap, values are cast on
     * every read.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentLoginInfoDetail(@NonNull LoginRecordEntity intentExtraLoginInfoEntity,
        @NonNull String enterType) {
      // Both arguments are required: a null for either one throws IllegalArgumentException before
      // the object exists, so both keys are always present afterwards.
      if (intentExtraLoginInfoEntity == null) {
        throw new IllegalArgumentException("Argument \"intent_extra_login_info_entity\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("intent_extra_login_info_entity", intentExtraLoginInfoEntity);
      if (enterType == null) {
        throw new IllegalArgumentException("Argument \"enter_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("enter_type", enterType);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("intent_extra_login_info_entity")) {
        LoginRecordEntity intentExtraLoginInfoEntity = (LoginRecordEntity) arguments.get("intent_extra_login_info_entity");
        // The entity goes in as Parcelable if its class implements Parcelable, otherwise as
        // Serializable, and a class with neither throws when navigation asks for the arguments;
        // the null test cannot pass, since the constructor rejects null.
        if (Parcelable.class.isAssignableFrom(LoginRecordEntity.class) || intentExtraLoginInfoEntity == null) {
          __result.putParcelable("intent_extra_login_info_entity", Parcelable.class.cast(intentExtraLoginInfoEntity));
        } else if (Serializable.class.isAssignableFrom(LoginRecordEntity.class)) {
          __result.putSerializable("intent_extra_login_info_entity", Serializable.class.cast(intentExtraLoginInfoEntity));
        } else {
          throw new UnsupportedOperationException(LoginRecordEntity.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("enter_type")) {
        // These keys are the names the destination reads its arguments by, so renaming one side
        // alone loses the value.
        __result.putString("enter_type", (String) arguments.get("enter_type"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Action id from the navigation resources, which the navigation graph maps to the detail
      // destination.
      return R.id.action_fragment_login_info_detail;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public LoginRecordEntity getLoginInfoEntity() {
      return (LoginRecordEntity) arguments.get("intent_extra_login_info_entity");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getEnterType() {
      return (String) arguments.get("enter_type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentLoginInfoDetail that = (ActionFragmentLoginInfoDetail) object;
      if (arguments.containsKey("intent_extra_login_info_entity") != that.arguments.containsKey("intent_extra_login_info_entity")) {
        return false;
      }
      // Values compare with equals, and null on both sides counts as equal.
      if (getLoginInfoEntity() != null ? !getLoginInfoEntity().equals(that.getLoginInfoEntity()) : that.getLoginInfoEntity() != null) {
        return false;
      }
      if (arguments.containsKey("enter_type") != that.arguments.containsKey("enter_type")) {
        return false;
      }
      if (getEnterType() != null ? !getEnterType().equals(that.getEnterType()) : that.getEnterType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A 31-based hash over the entity, the enter type and the action id, the same fields equals
      // checks, so equal actions hash alike.
      result = 31 * result + (getLoginInfoEntity() != null ? getLoginInfoEntity().hashCode() : 0);
      result = 31 * result + (getEnterType() != null ? getEnterType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentLoginInfoDetail(actionId=" + getActionId() + "){"
          + "intentExtraLoginInfoEntity=" + getLoginInfoEntity()
          + ", enterType=" + getEnterType()
          + "}";
    }
  }
}
