/*
 * Builds the navigation action that carries a real-name verification outcome, an AuthResultType
 * and an error string, to the result destination. The factory creates an
 * ActionGlobalFragmentVerifyRealNameResult, which rejects nulls and keeps both values in a map.
 * getArguments turns the map into a Bundle, storing the AuthResultType as a Parcelable or
 * Serializable depending on what that class implements. equals, hashCode and toString use the two
 * values plus the action id.
 */
package com.platform.usercenter.account;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.platform.usercenter.setting.realname.AuthResultType;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class NavSettingUserInfoDirections {
    public static ActionGlobalFragmentVerifyRealNameResult actionGlobalFragmentVerifyRealNameResult(
            AuthResultType type, String authError) {
        return new ActionGlobalFragmentVerifyRealNameResult(type, authError);
    }

    @SuppressWarnings("WeakerAccess")
    public static class ActionGlobalFragmentVerifyRealNameResult implements NavDirections {
        /**
         * Argument map filled only by the constructor. After construction it always holds a
         * non-null "type" and a non-null "authError".
         */
        private final HashMap argumentMap = new HashMap();

        private ActionGlobalFragmentVerifyRealNameResult(AuthResultType type,
                String authError) {
            // The type is checked and stored before authError is checked. A null authError
            // therefore throws only after "type" is in the map, but the object is never handed
            // out.
            if (type == null) {
                throw new IllegalArgumentException(
                        "Argument \"type\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("type", type);
            if (authError == null) {
                throw new IllegalArgumentException(
                        "Argument \"authError\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("authError", authError);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (argumentMap.containsKey("type")) {
                AuthResultType type = (AuthResultType) argumentMap.get("type");
                // The storage method is chosen by checking the AuthResultType class, not the
                // value. If the class implements Parcelable (or the value is null), putParcelable
                // is used. Otherwise, if it is Serializable, putSerializable is used. Any other
                // class throws at call time. A Java enum is always Serializable, so an enum type
                // takes the putSerializable branch. The null case is not reachable through the
                // factory.
                if (Parcelable.class.isAssignableFrom(AuthResultType.class) || type == null) {
                    __result.putParcelable("type",
                            Parcelable.class.cast(type));
                } else if (Serializable.class.isAssignableFrom(AuthResultType.class)) {
                    __result.putSerializable("type", Serializable.class.cast(type));
                } else {
                    throw new UnsupportedOperationException(
                            AuthResultType.class.getName()
                                    + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (argumentMap.containsKey("authError")) {
                // authError is a plain string and goes in with putString under the same key name.
                String authError = (String) argumentMap.get("authError");
                __result.putString("authError", authError);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_fragment_verify_real_name_result;
        }

        @SuppressWarnings("unchecked")
        public AuthResultType getType() {
            return (AuthResultType) argumentMap.get("type");
        }

        @SuppressWarnings("unchecked")
        public String getAuthError() {
            return (String) argumentMap.get("authError");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionGlobalFragmentVerifyRealNameResult that = (ActionGlobalFragmentVerifyRealNameResult) object;
            // Key presence is compared first, then the values with null-safe equals. For an enum
            // type, equals is identity.
            if (argumentMap.containsKey("type") != that.argumentMap.containsKey("type")) {
                return false;
            }
            if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
                return false;
            }
            if (argumentMap.containsKey("authError") != that.argumentMap.containsKey("authError")) {
                return false;
            }
            if (getAuthError() != null ? !getAuthError().equals(that.getAuthError()) : that.getAuthError() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same 31-multiplier fold over the two values and the action id, keeping hashCode
            // consistent with equals.
            result = 31 * result + (getType() != null ? getType().hashCode() : 0);
            result = 31 * result + (getAuthError() != null ? getAuthError().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionGlobalFragmentVerifyRealNameResult(actionId=" + getActionId() + "){"
                    + "type=" + getType()
                    + ", authError=" + getAuthError()
                    + "}";
        }
    }
}
