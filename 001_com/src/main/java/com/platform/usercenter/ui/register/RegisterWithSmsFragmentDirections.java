/*
 * Describes the navigation from this screen to the unbind-account destination, carrying an
 * UnbindAccountBean and an isOneKeyRegister flag. The static factory builds the action object, and
 * the navigation controller reads its target from getActionId and its Bundle from getArguments.
 * The fragment uses it once, in gotoUnbindAccount, with the flag set to false.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.UnbindAccountBean;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class RegisterWithSmsFragmentDirections {
    /**
     * The constructor is private, so this factory is the only way to build the action.
     */
    @NonNull
    public static ActionRegisterNewUserToNavUnbindAccount actionRegisterNewUserToNavUnbindAccount(
            @NonNull UnbindAccountBean unbindAccountBean,
            boolean isOneKeyRegister) {
        return new ActionRegisterNewUserToNavUnbindAccount(unbindAccountBean, isOneKeyRegister);
    }

    public static class ActionRegisterNewUserToNavUnbindAccount implements NavDirections {
        /**
         * Holds both arguments by name; the constructor always fills both keys.
         */
        private final HashMap arguments = new HashMap();

        private ActionRegisterNewUserToNavUnbindAccount(
                @NonNull UnbindAccountBean unbindAccountBean,
                boolean isOneKeyRegister) {
            // A null bean is rejected here rather than later, when the Bundle is built during
            // navigation.
            if (unbindAccountBean == null) {
                throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unbindAccountBean", unbindAccountBean);
            this.arguments.put("isOneKeyRegister", isOneKeyRegister);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // Builds a new Bundle on each call. The bean is stored as a Parcelable if its class
            // implements Parcelable, otherwise as a Serializable. If its class implements neither,
            // an UnsupportedOperationException is thrown when navigation runs. The checks look at
            // the class, not the instance.
            Bundle __result = new Bundle();
            if (arguments.containsKey("unbindAccountBean")) {
                UnbindAccountBean unbindAccountBean = (UnbindAccountBean) arguments.get("unbindAccountBean");
                if (Parcelable.class.isAssignableFrom(UnbindAccountBean.class) || unbindAccountBean == null) {
                    __result.putParcelable("unbindAccountBean", Parcelable.class.cast(unbindAccountBean));
                } else if (Serializable.class.isAssignableFrom(UnbindAccountBean.class)) {
                    __result.putSerializable("unbindAccountBean", Serializable.class.cast(unbindAccountBean));
                } else {
                    throw new UnsupportedOperationException(UnbindAccountBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("isOneKeyRegister")) {
                // Unboxing is safe because the constructor always stores this key.
                boolean isOneKeyRegister = (boolean) arguments.get("isOneKeyRegister");
                __result.putBoolean("isOneKeyRegister", isOneKeyRegister);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The navigation graph resolves this resource id to the unbind-account destination.
            return R.id.action_register_new_user_to_nav_unbind_account;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public UnbindAccountBean getUnbindAccountBean() {
            return (UnbindAccountBean) arguments.get("unbindAccountBean");
        }

        @SuppressWarnings("unchecked")
        public boolean isOneKeyRegister() {
            return (boolean) arguments.get("isOneKeyRegister");
        }

        @SuppressWarnings("RedundantIfStatement")
        @Override
        public boolean equals(Object object) {
            // Compares presence and value for both arguments, then the action id, so two actions
            // with equal beans and flags are equal.
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionRegisterNewUserToNavUnbindAccount that = (ActionRegisterNewUserToNavUnbindAccount) object;
            if (arguments.containsKey("unbindAccountBean") != that.arguments.containsKey("unbindAccountBean")) {
                return false;
            }
            if (getUnbindAccountBean() != null ? !getUnbindAccountBean().equals(that.getUnbindAccountBean()) : that.getUnbindAccountBean() != null) {
                return false;
            }
            if (arguments.containsKey("isOneKeyRegister") != that.arguments.containsKey("isOneKeyRegister")) {
                return false;
            }
            if (isOneKeyRegister() != that.isOneKeyRegister()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the bean's hash (0 if null), the flag as 1 or 0, and the action id, using
            // the same fields that equals compares.
            int result = 1;
            result = 31 * result + (getUnbindAccountBean() != null ? getUnbindAccountBean().hashCode() : 0);
            result = 31 * result + (isOneKeyRegister() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Includes the action id, then the bean's own string form and the flag.
            return "ActionRegisterNewUserToNavUnbindAccount(actionId=" + getActionId() + "){" +
                    "unbindAccountBean=" + getUnbindAccountBean() +
                    ", isOneKeyRegister=" + isOneKeyRegister() +
                    "}";
        }
    }
}
