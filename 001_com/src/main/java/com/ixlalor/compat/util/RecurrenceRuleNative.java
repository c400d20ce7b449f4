package com.ixlalor.compat.util;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.RecurrenceRuleWrapper;

import d.c.d.RomCompat;
import d.c.d.a.ClassUtils;
import d.c.d.a.FieldUtils;
import d.c.d.a.MethodUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/**
 * Holds either a RecurrenceRuleWrapper or a platform RecurrenceRule, depending on the constructor
 * used. The other field stays null.
 */
public class RecurrenceRuleNative {
    private Object mRecurrenceRule;
    private RecurrenceRuleWrapper mRecurrenceRuleWrapper;

    public RecurrenceRuleNative(RecurrenceRuleWrapper recurrenceRule) {
        mRecurrenceRuleWrapper = recurrenceRule;
    }

    public static RecurrenceRuleNative buildNever() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && RomCompat.isSupported()) {
            return new RecurrenceRuleNative(RecurrenceRuleWrapper.buildNever());
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !RomCompat.isSupported()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class recurrenceRuleClass = ClassUtils.forName("android.util.RecurrenceRule");
            Method buildNever = MethodUtils.getMethod(recurrenceRuleClass, "buildNever");
            Object result = MethodUtils.invoke(buildNever, null);
            // result is typed Object, so this selects the Object constructor, not the wrapper one.
            return new RecurrenceRuleNative(result);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static RecurrenceRuleNative buildRecurringMonthly(int dayOfMonth, ZoneId zoneId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && RomCompat.isSupported()) {
            return new RecurrenceRuleNative(RecurrenceRuleWrapper.buildRecurringMonthly(dayOfMonth,
                    zoneId));
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !RomCompat.isSupported()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class recurrenceRuleClass = ClassUtils.forName("android.util.RecurrenceRule");
            // For the monthly rule, this path calls getMatchRule with the same day and zone.
            Method getMatchRule = MethodUtils.getMethod(recurrenceRuleClass, "getMatchRule", int.class, ZoneId.class);
            Object result = MethodUtils.invoke(getMatchRule, null, dayOfMonth, zoneId);
            return new RecurrenceRuleNative(result);
        }
        throw new OPRuntimeException("not Supported");
    }

    public RecurrenceRuleWrapper getRecurrenceRuleWrapper() {
        return mRecurrenceRuleWrapper;
        }

    public Object getRecurrenceRule() {
        return mRecurrenceRule;
    }

    /**
     * mRecurrenceRule is set only when rule is a RecurrenceRule instance. Otherwise both fields
     * stay null.
     */
    public RecurrenceRuleNative(Object rule) {
        Class recurrenceRuleClass = ClassUtils.forName("android.util.RecurrenceRule");
        if (recurrenceRuleClass.isInstance(rule)) {
            mRecurrenceRule = rule;
            }
        }

    public int getDayOfMonth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && RomCompat.isSupported()) {
            // Requires an instance built with the wrapper constructor. Instances from the
            // reflective path leave mRecurrenceRuleWrapper null.
            return mRecurrenceRuleWrapper.getDayOfMonth();
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !RomCompat.isSupported()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                Class recurrenceRuleClass = ClassUtils.forName("android.util.RecurrenceRule");
                // The day is taken from the rule's start field. For example, a start on the 15th
                // gives 15.
                Field start = FieldUtils.getField(recurrenceRuleClass, "start", ZonedDateTime.class);
            ZonedDateTime dateTime = (ZonedDateTime) FieldUtils.getFieldValue(start, mRecurrenceRule);
                // start must be non-null here.
                return dateTime.getDayOfMonth();
            }
            throw new OPRuntimeException("not Supported");
        }

}
