/*
 * Holds a recurrence rule in one of two forms: a RecurrenceRuleWrapper, used on Q and later when
 * a_2.a() is true, or a raw android.util.RecurrenceRule object obtained by name otherwise. The
 * static builders choose the form with that same gate. getDayOfMonth checks the gate again at call
 * time and reads either through the wrapper or from the rule's start field. Versions below O throw
 * OPRuntimeException.
 */
package com.ixlalor.compat.util;

import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.util.RecurrenceRuleWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;
import d.c.d.a.c_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.ZoneId;
import java.time.ZonedDateTime;

public class RecurrenceRuleNative {
    /**
     * Set only by the Object constructor, and only when its argument is a RecurrenceRule instance;
     * otherwise it remains null.
     */
    private Object mRecurrenceRule;
    /**
     * Set only by the RecurrenceRuleWrapper constructor, so each instance fills exactly one of the
     * two fields.
     */
    private RecurrenceRuleWrapper mRecurrenceRuleWrapper;

    public RecurrenceRuleNative(RecurrenceRuleWrapper recurrenceRule) {
        mRecurrenceRuleWrapper = recurrenceRule;
    }

    public static RecurrenceRuleNative buildNever() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return new RecurrenceRuleNative(RecurrenceRuleWrapper.buildNever());
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class recurrenceRuleClass = d.c.d.a.a_2.a("android.util.RecurrenceRule");
            Method buildNever = c_2.a(recurrenceRuleClass, "buildNever");
            Object result = c_2.a(buildNever, null);
            // result is typed Object here, so overload resolution picks the Object constructor,
            // whereas the wrapper returned in the first branch picks the wrapper constructor.
            return new RecurrenceRuleNative(result);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static RecurrenceRuleNative buildRecurringMonthly(int dayOfMonth, ZoneId zoneId) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return new RecurrenceRuleNative(RecurrenceRuleWrapper.buildRecurringMonthly(dayOfMonth,
                    zoneId));
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Class recurrenceRuleClass = d.c.d.a.a_2.a("android.util.RecurrenceRule");
            // For the monthly rule, this path calls buildRecurringMonthly with the same day and zone.
            Method getMatchRule = c_2.a(recurrenceRuleClass, "buildRecurringMonthly", int.class, ZoneId.class);
            // Day and zone are forwarded unchanged to the static builder, which is called with a
            // null receiver.
            Object result = c_2.a(getMatchRule, null, dayOfMonth, zoneId);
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
     * An argument that is not a RecurrenceRule, such as null, is not stored, and mRecurrenceRule
     * keeps its default null.
     */
    public RecurrenceRuleNative(Object rule) {
        Class recurrenceRuleClass = d.c.d.a.a_2.a("android.util.RecurrenceRule");
        if (recurrenceRuleClass.isInstance(rule)) {
            mRecurrenceRule = rule;
            }
        }

    /**
     * Each branch reads only its own field, so the result relies on the instance having been built
     * under the same gate that is checked here.
     */
    public int getDayOfMonth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && a_2.a()) {
            return mRecurrenceRuleWrapper.getDayOfMonth();
            } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !a_2.a()) ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.P ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                Class recurrenceRuleClass = d.c.d.a.a_2.a("android.util.RecurrenceRule");
                // The day is taken from the rule's start date-time; for example, a start on the
                // 15th of a month gives 15.
                Field start = b_2.a(recurrenceRuleClass, "start", ZonedDateTime.class);
            ZonedDateTime dateTime = (ZonedDateTime) b_2.a(start, mRecurrenceRule);
                return dateTime.getDayOfMonth();
            }
            throw new OPRuntimeException("not Supported");
        }

}
