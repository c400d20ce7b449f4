/*
 * Wraps SubscriptionManager queries for the default data and voice subscriptions, and the mappings
 * between subscription ids, phone ids and slots. Every method first tries
 * SubscriptionManagerWrapper on SDK 29 or later when an a_2.a check passes, and otherwise uses a
 * Method fetched by name through c_2.a. The three instance methods fall back to reflection
 * whenever that check fails. The three static lookups at the end fall back only on SDK 26, on SDK
 * 28, or on SDK 29 and later when a_2.a() returns false, and throw OPRuntimeException in every
 * other case.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telephony.SubscriptionManagerWrapper;

import java.lang.reflect.Method;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class SubscriptionManagerNative {




    public static int getDefaultDataPhoneId(SubscriptionManager subscriptionManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            return SubscriptionManagerWrapper.getDefaultDataPhoneId(subscriptionManager);
        }
        Method m = c_2.a(SubscriptionManager.class, "getDefaultDataPhoneId");
        return (int)c_2.a(m, subscriptionManager);
    }

    public static SubscriptionInfo getDefaultDataSubscriptionInfo(SubscriptionManager subscriptionManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            return SubscriptionManagerWrapper.getDefaultDataSubscriptionInfo(subscriptionManager);
        }
        Method m = c_2.a(SubscriptionManager.class, "getDefaultDataSubscriptionInfo");
        return (SubscriptionInfo)c_2.a(m, subscriptionManager);
    }

    public static SubscriptionInfo getDefaultVoiceSubscriptionInfo(SubscriptionManager subscriptionManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            return SubscriptionManagerWrapper.getDefaultVoiceSubscriptionInfo(subscriptionManager);
        }
        Method m = c_2.a(SubscriptionManager.class, "getDefaultVoiceSubscriptionInfo");
        return (SubscriptionInfo)c_2.a(m, subscriptionManager);
    }


    public static int getPhoneId(int subId) {
        // Gated on a_2.a("10.9.1"), while the fallback tests a_2.a(). So on SDK 29 or later, with
        // a_2.a() true and this check false, neither branch runs and the call throws.
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")) {
            return SubscriptionManagerWrapper.getPhoneId(subId);
        }
        // Reflection fallback for unsupported Q builds and for API 26/28
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(SubscriptionManager.class, "getPhoneId", int.class);
            return (int) c_2.a(m, null, subId);
        }

        // Reached, for example, on SDK 27, since 27 is below 29 and is neither 26 nor 28.
        throw new OPRuntimeException("not Supported");
    }


    public static int getSlotIndex(int subId) {
        // Both checks here use a_2.a(), so on SDK 29 or later exactly one of the first two
        // branches runs.
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return SubscriptionManagerWrapper.getSlotIndex(subId);
        }
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(SubscriptionManager.class, "getSlotIndex", int.class);
            return (int) c_2.a(m, null, subId);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static int[] getSubId(int slotId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return SubscriptionManagerWrapper.getSubId(slotId);
        }
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(SubscriptionManager.class, "getSubId", int.class);
            // The static getSubId is invoked with the slot and returns an int[], which is cast
            // directly from the invoke result.
            return (int[]) c_2.a(m, null, slotId);
        }
        throw new OPRuntimeException("not Supported");
    }


}
