/*
 * Builds the three navigation actions the one-key register screen can take: to a go-to-register
 * prompt, to a go-to-login prompt, and to the unbind-account screen. Each static factory wraps its
 * arguments in an action object that rejects null inputs at construction and keeps them in a
 * private map. Calling getArguments copies the values into a fresh Bundle under the keys the
 * destination reads. getActionId ties each object to its navigation action resource, and equals
 * and hashCode compare both the argument values and that id.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.UnbindAccountBean;

import java.io.Serializable;
import java.util.HashMap;

public class OneKeyRegisterFragmentDirections {

    /**
     * In the register fragment this is called only from the REBIND branch, always with true; the
     * bean is stored as given and put into a Bundle later by getArguments.
     */
    @NonNull
    public static ActionFragmentOnekeyRegisterToFragmentUnbindAccount toUnbindAccount(
            @NonNull UnbindAccountBean unbindAccountBean, boolean isOneKeyRegister) {
        return new ActionFragmentOnekeyRegisterToFragmentUnbindAccount(unbindAccountBean, isOneKeyRegister);
    }

    /**
     * The constructor rejects null for either string, but empty strings are accepted.
     */
    @NonNull
    public static ActionFragmentShowGotoLogin toShowGotoLogin(@NonNull String maskTelephone, @NonNull String countryCallingCode) {
        return new ActionFragmentShowGotoLogin(maskTelephone, countryCallingCode);
    }

    /**
     * The three strings are checked for null in argument order, so the first null one decides the
     * exception message.
     */
    @NonNull
    public static ActionFragmentOnekeyRegisterToFragmentShowGotoRegister toShowGotoRegister(@NonNull String maskTelephone,
            @NonNull String countryCallingCode, @NonNull String processToken) {
        return new ActionFragmentOnekeyRegisterToFragmentShowGotoRegister(maskTelephone, countryCallingCode, processToken);
    }

    public static class ActionFragmentOnekeyRegisterToFragmentShowGotoRegister implements NavDirections {
        /**
         * Holds argument values under their Bundle keys; it is filled once in the constructor and
         * never changed afterwards, so getters and getArguments always read the same values.
         */
        private final HashMap arguments = new HashMap();

        private ActionFragmentOnekeyRegisterToFragmentShowGotoRegister(@NonNull String maskTelephone,
                @NonNull String countryCallingCode, @NonNull String processToken) {
            // These runtime checks matter because @NonNull is only an annotation and does not stop
            // a null from being passed.
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
            if (processToken == null) {
                throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("processToken", processToken);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changing it does not affect this action;
            // each containsKey test holds because the constructor stores all three keys.
            Bundle __result = new Bundle();
            if (arguments.containsKey("maskTelephone")) {
                String maskTelephone = (String) arguments.get("maskTelephone");
                __result.putString("maskTelephone", maskTelephone);
            }
            if (arguments.containsKey("countryCallingCode")) {
                String countryCallingCode = (String) arguments.get("countryCallingCode");
                __result.putString("countryCallingCode", countryCallingCode);
            }
            if (arguments.containsKey("processToken")) {
                String processToken = (String) arguments.get("processToken");
                __result.putString("processToken", processToken);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation action; the NavController resolves it against the
            // current destination when navigate is called.
            return R.id.action_fragment_onekey_register_to_fragment_show_goto_register;
        }

        @NonNull
        public String getMaskTelephone() {
            return (String) arguments.get("maskTelephone");
        }

        @NonNull
        public String getCountryCallingCode() {
            return (String) arguments.get("countryCallingCode");
        }

        @NonNull
        public String getProcessToken() {
            return (String) arguments.get("processToken");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentOnekeyRegisterToFragmentShowGotoRegister that = (ActionFragmentOnekeyRegisterToFragmentShowGotoRegister) object;
            if (arguments.containsKey("maskTelephone") != that.arguments.containsKey("maskTelephone")) {
                return false;
            }
            // Null-aware comparison of the stored values; the constructor checks mean the getters
            // do not return null for these keys.
            if (getMaskTelephone() != null ? !getMaskTelephone().equals(that.getMaskTelephone()) : that.getMaskTelephone() != null) {
                return false;
            }
            if (arguments.containsKey("countryCallingCode") != that.arguments.containsKey("countryCallingCode")) {
                return false;
            }
            if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
                return false;
            }
            if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
                return false;
            }
            if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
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
            // Starting from 1, each step computes r = 31 * r + next value: first 31 +
            // h(maskTelephone), then the calling code, then the token, then the action id, with
            // ordinary int overflow wrapping.
            result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
            result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
            result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentOnekeyRegisterToFragmentShowGotoRegister(actionId=" + getActionId() + "){"
                    + "maskTelephone=" + getMaskTelephone()
                    + ", countryCallingCode=" + getCountryCallingCode()
                    + ", processToken=" + getProcessToken()
                    + "}";
        }
    }

    /**
     * Action for the go-to-login prompt, carrying only the masked phone and calling code; the
     * fragment reaches it from both the rand-code and mobile-check error paths.
     */
    public static class ActionFragmentShowGotoLogin implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFragmentShowGotoLogin(@NonNull String maskTelephone, @NonNull String countryCallingCode) {
            if (maskTelephone == null) {
                throw new IllegalArgumentException("Argument \"maskTelephone\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("maskTelephone", maskTelephone);
            if (countryCallingCode == null) {
                throw new IllegalArgumentException("Argument \"countryCallingCode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("countryCallingCode", countryCallingCode);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // Same copy rule as the register action: both keys are always present, so the Bundle
            // always gets two strings.
            Bundle __result = new Bundle();
            if (arguments.containsKey("maskTelephone")) {
                String maskTelephone = (String) arguments.get("maskTelephone");
                __result.putString("maskTelephone", maskTelephone);
            }
            if (arguments.containsKey("countryCallingCode")) {
                String countryCallingCode = (String) arguments.get("countryCallingCode");
                __result.putString("countryCallingCode", countryCallingCode);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action__fragment_show_goto_login;
        }

        @NonNull
        public String getMaskTelephone() {
            return (String) arguments.get("maskTelephone");
        }

        @NonNull
        public String getCountryCallingCode() {
            return (String) arguments.get("countryCallingCode");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentShowGotoLogin that = (ActionFragmentShowGotoLogin) object;
            if (arguments.containsKey("maskTelephone") != that.arguments.containsKey("maskTelephone")) {
                return false;
            }
            if (getMaskTelephone() != null ? !getMaskTelephone().equals(that.getMaskTelephone()) : that.getMaskTelephone() != null) {
                return false;
            }
            if (arguments.containsKey("countryCallingCode") != that.arguments.containsKey("countryCallingCode")) {
                return false;
            }
            if (getCountryCallingCode() != null ? !getCountryCallingCode().equals(that.getCountryCallingCode()) : that.getCountryCallingCode() != null) {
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
            result = 31 * result + (getMaskTelephone() != null ? getMaskTelephone().hashCode() : 0);
            result = 31 * result + (getCountryCallingCode() != null ? getCountryCallingCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFragmentShowGotoLogin(actionId=" + getActionId() + "){"
                    + "maskTelephone=" + getMaskTelephone()
                    + ", countryCallingCode=" + getCountryCallingCode()
                    + "}";
        }
    }

    /**
     * Action for the unbind-account screen; unlike the other two, it carries an object bean and a
     * primitive flag.
     */
    public static class ActionFragmentOnekeyRegisterToFragmentUnbindAccount implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionFragmentOnekeyRegisterToFragmentUnbindAccount(@NonNull UnbindAccountBean unbindAccountBean,
                boolean isOneKeyRegister) {
            if (unbindAccountBean == null) {
                throw new IllegalArgumentException("Argument \"unbindAccountBean\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("unbindAccountBean", unbindAccountBean);
            // The boolean is autoboxed into the map and unboxed again by isOneKeyRegister and
            // getArguments.
            this.arguments.put("isOneKeyRegister", isOneKeyRegister);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("unbindAccountBean")) {
                UnbindAccountBean unbindAccountBean = (UnbindAccountBean) arguments.get("unbindAccountBean");
                // The type test runs on the declared class, not the instance, so the same branch
                // is taken on every call. A Parcelable bean goes in with putParcelable and a
                // Serializable one with putSerializable. Otherwise UnsupportedOperationException
                // is thrown when the arguments are built, not at construction. A null bean takes
                // the first branch, where cast passes null through.
                if (Parcelable.class.isAssignableFrom(UnbindAccountBean.class)
                        || unbindAccountBean == null) {
                    __result.putParcelable("unbindAccountBean", Parcelable.class.cast(unbindAccountBean));
                } else if (Serializable.class.isAssignableFrom(UnbindAccountBean.class)) {
                    __result.putSerializable("unbindAccountBean", Serializable.class.cast(unbindAccountBean));
                } else {
                    throw new UnsupportedOperationException(UnbindAccountBean.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("isOneKeyRegister")) {
                // The unboxing cannot meet null here because the constructor always stores the
                // flag.
                boolean isOneKeyRegister = (boolean) arguments.get("isOneKeyRegister");
                __result.putBoolean("isOneKeyRegister", isOneKeyRegister);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_fragment_onekey_register_to_fragment_unbind_account;
        }

        @NonNull
        public UnbindAccountBean getUnbindAccountBean() {
            return (UnbindAccountBean) arguments.get("unbindAccountBean");
        }

        @SuppressWarnings("unchecked")
        public boolean isOneKeyRegister() {
            return (boolean) arguments.get("isOneKeyRegister");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionFragmentOnekeyRegisterToFragmentUnbindAccount that = (ActionFragmentOnekeyRegisterToFragmentUnbindAccount) object;
            if (arguments.containsKey("unbindAccountBean") != that.arguments.containsKey("unbindAccountBean")) {
                return false;
            }
            // Bean equality relies on UnbindAccountBean.equals; if that class does not override
            // it, two actions match only when they share the same bean instance.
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
            int result = 1;
            result = 31 * result + (getUnbindAccountBean() != null ? getUnbindAccountBean().hashCode() : 0);
            // The flag adds 1 or 0 before the final multiply by 31, so two actions that differ
            // only in the flag have hashes 31 apart.
            result = 31 * result + (isOneKeyRegister() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The bean part of this string is whatever UnbindAccountBean.toString returns.
            return "ActionFragmentOnekeyRegisterToFragmentUnbindAccount(actionId=" + getActionId() + "){"
                    + "unbindAccountBean=" + getUnbindAccountBean()
                    + ", isOneKeyRegister=" + isOneKeyRegister()
                    + "}";
        }
    }
}
