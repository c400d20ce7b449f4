/*
 * Holds the two navigation arguments of UnBindMobileAccountFragment, the account bean and the
 * one-key flag, in a map keyed by argument name. The constructor is private, so fromBundle is the
 * only way to build an instance; it rejects a missing key or a null bean, so once it returns, both
 * getters return stored values. equals and hashCode compare both values, so instances parsed from
 * equal bundles are equal.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.platform.usercenter.data.UnbindAccountBean;

import java.io.Serializable;
import java.util.HashMap;

public class UnBindMobileAccountFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; it is filled only in fromBundle and read through the typed
     * getters.
     */
    private final HashMap arguments = new HashMap();

    private UnBindMobileAccountFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static UnBindMobileAccountFragmentArgs fromBundle(@NonNull Bundle bundle) {
        UnBindMobileAccountFragmentArgs __result = new UnBindMobileAccountFragmentArgs();
        // Sets the bundle's class loader to this class's loader, so the bundle can rebuild the
        // bean with the app's classes.
        bundle.setClassLoader(UnBindMobileAccountFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("unbindAccountBean")) {
            // Throws UnsupportedOperationException unless UnbindAccountBean implements Parcelable
            // or Serializable.
            if (!Parcelable.class.isAssignableFrom(UnbindAccountBean.class)
                    && !Serializable.class.isAssignableFrom(UnbindAccountBean.class)) {
                throw new UnsupportedOperationException(UnbindAccountBean.class.getName()
                        + " must implement Parcelable or Serializable or must be an" +
                        " Enum.");
            }
            UnbindAccountBean unbindAccountBean =
                    (UnbindAccountBean) bundle.get("unbindAccountBean");
            if (unbindAccountBean == null) {
                throw new IllegalArgumentException("Argument \"unbindAccountBean\" is " +
                        "marked as non-null but was passed a null value.");
            }
            __result.arguments.put("unbindAccountBean", unbindAccountBean);
        } else {
            // A bundle without the bean key is rejected, since this argument has no default.
            throw new IllegalArgumentException("Required argument \"unbindAccountBean\" " +
                    "is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isOneKeyRegister")) {
            // Read only after containsKey, so getBoolean's false default is never used for a
            // missing key.
            boolean isOneKeyRegister = bundle.getBoolean("isOneKeyRegister");
            __result.arguments.put("isOneKeyRegister", isOneKeyRegister);
        } else {
            throw new IllegalArgumentException("Required argument \"isOneKeyRegister\" " +
                    "is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UnbindAccountBean getUnbindAccountBean() {
        return (UnbindAccountBean) arguments.get("unbindAccountBean");
    }

    @SuppressWarnings("unchecked")
    public boolean getOneKeyRegister() {
        // Unboxes the stored Boolean; fromBundle either stores it or throws, so an instance always
        // holds it.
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
        UnBindMobileAccountFragmentArgs that = (UnBindMobileAccountFragmentArgs) object;
        if (arguments.containsKey("unbindAccountBean") !=
                that.arguments.containsKey("unbindAccountBean")) {
            return false;
        }
        // Compares the beans with the bean's own equals, treating two nulls as equal.
        if (getUnbindAccountBean() != null ? !getUnbindAccountBean()
                .equals(that.getUnbindAccountBean()) : that.getUnbindAccountBean() != null) {
            return false;
        }
        if (arguments.containsKey("isOneKeyRegister") !=
                that.arguments.containsKey("isOneKeyRegister")) {
            return false;
        }
        return getOneKeyRegister() == that.getOneKeyRegister();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a bean hash h and isOneKeyRegister true this gives 31 * (31 + h) + 1 = 962 + 31h.
        result = 31 * result + (getUnbindAccountBean() != null ?
                getUnbindAccountBean().hashCode() : 0);
        result = 31 * result + (getOneKeyRegister() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The bean part of the text comes from the bean's own toString.
        return "UnBindMobileAccountFragmentArgs{"
                + "unbindAccountBean=" + getUnbindAccountBean()
                + ", isOneKeyRegister=" + getOneKeyRegister()
                + "}";
    }
}
