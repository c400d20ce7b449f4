/*
 * Supplies the platform email and web URL regular expressions. On Q and later with a_2.a() true
 * they come from PatternsWrapper. On Q and later otherwise, and on P and O, the static
 * AUTOLINK_EMAIL_ADDRESS or AUTOLINK_WEB_URL field of android.util.Patterns is read with a null
 * receiver. Other versions throw OPRuntimeException.
 */
package com.ixlalor.compat.util;

import android.os.Build;
import android.util.Patterns;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.PatternsWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;

import java.util.regex.Pattern;

public class PatternsNative {
    public static Pattern getEmailPattern() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return PatternsWrapper.getEmailPattern();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return (Pattern) b_2.a(b_2.a(Patterns.class,
                    "AUTOLINK_EMAIL_ADDRESS"), null);
        }
        throw new OPRuntimeException("not Supported");
    }

    /**
     * Uses the same gate as getEmailPattern, so both methods succeed or throw on the same devices.
     */
    public static Pattern getUrlPattern() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return PatternsWrapper.getUrlPattern();
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return (Pattern) b_2.a(b_2.a(Patterns.class,
                    "AUTOLINK_WEB_URL"), null);
        }
        throw new OPRuntimeException("not Supported");
    }
}
