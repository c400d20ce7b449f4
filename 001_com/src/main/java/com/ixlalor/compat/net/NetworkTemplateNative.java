/*
 * Creates and reads network templates, either through NetworkTemplateWrapper or through the hidden
 * android.net.NetworkTemplate class reached by name. Instances come from one of three
 * constructors, taking a wrapper, an existing framework object, or a match rule with subscriber
 * and network ids, or from the static buildTemplateMobileAll factory. The getters then read
 * whichever field the current path uses. The path is chosen per call: Q or later with a_2.a() true
 * uses the wrapper, O, P, or Q and later otherwise use the framework object, and other levels
 * throw OPRuntimeException.
 */
package com.ixlalor.compat.net;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.NetworkTemplateWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NetworkTemplateNative {
    Object mNetworkTemplate;
    NetworkTemplateWrapper mNetworkTemplateWrapper;

    public static int MATCH_WIFI;

    static {
        // MATCH_WIFI is 4 on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            MATCH_WIFI = 0x00000004;
        } else {
            MATCH_WIFI = 0x00000004;
        }
    }

    public NetworkTemplateNative(NetworkTemplateWrapper mNetworkTemplateWrapper) {
        this.mNetworkTemplateWrapper = mNetworkTemplateWrapper;
    }

    public NetworkTemplateNative(Object mNetworkTemplate) {
        Class networkTemplate = d.c.d.a.a_2.a("android.net.NetworkTemplate");
        // Any other type leaves mNetworkTemplate null.
        if (networkTemplate.isInstance(mNetworkTemplate)) {
            this.mNetworkTemplate = mNetworkTemplate;
        }
    }

    public NetworkTemplateNative(int matchRule, String subscriberId, String networkId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            mNetworkTemplateWrapper = new NetworkTemplateWrapper(matchRule, subscriberId, networkId);
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

            // The constructor is looked up with parameter types int, String, String, which match
            // the boxed rule and two strings passed to newInstance below.
            Constructor constructor = d.c.d.a.a_2.a("android.net.NetworkTemplate",
                    new Class[]{int.class, String.class, String.class});
            // If no constructor is found, or any of the four caught exceptions occurs, the failure
            // is only printed and mNetworkTemplate stays null. Later getters then act on null
            // instead of failing here.
            if (constructor != null) {
                try {
                    mNetworkTemplate = constructor.newInstance(new Object[]{matchRule, subscriberId, networkId});
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (IllegalArgumentException e3) {
                    e3.printStackTrace();
                } catch (InvocationTargetException e4) {
                    e4.printStackTrace();
                }
            }
        }
        else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public int getMatchRule() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return mNetworkTemplateWrapper.getMatchRule();
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // The match rule is cast to Integer and unboxed on return.
            return (Integer) c_2.a(c_2.a(d.c.d.a.a_2.a("android.net.NetworkTemplate"), "getMatchRule"), mNetworkTemplate);
        }
        else {
            throw new OPRuntimeException("not Supported");
        }

    }

    public String getNetworkId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return mNetworkTemplateWrapper.getNetworkId();
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return (String) c_2.a(c_2.a(d.c.d.a.a_2.a("android.net.NetworkTemplate"), "getNetworkId"), mNetworkTemplate);
        }
        else {
            throw new OPRuntimeException("not Supported");
        }
    }

    public static NetworkTemplateNative buildTemplateMobileAll(String subscriberId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return new NetworkTemplateNative(NetworkTemplateWrapper.buildTemplateMobileAll((subscriberId)));
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class networkTemplate = d.c.d.a.a_2.a("android.net.NetworkTemplate");
            // The null target is passed because buildTemplateMobileAll is called as a static
            // method. Its result goes through the Object constructor and that constructor's type
            // check.
            return new NetworkTemplateNative(c_2.a(c_2.a(networkTemplate, "buildTemplateMobileAll",
                    new Class[]{String.class}), null, subscriberId));
        }
        else {
            throw new OPRuntimeException("not Supported");
        }
    }

    /**
     * Package-private so other classes in this package can pass on the raw template for the O and
     * P path. It returns null when the instance was built from a wrapper.
     */
    Object getNetworkTemplate() {
        return mNetworkTemplate;
    }

    NetworkTemplateWrapper getNetworkTemplateWrapper() {
        return mNetworkTemplateWrapper;
    }
}
