// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.util.RecurrenceRule.
package com.ixlalor.inner.util;

import d.c.d.a.c_2;
import d.c.d.a.b_2;
import java.time.ZoneId;

public class RecurrenceRuleWrapper {
    private static final Class<?> RULE = d.c.d.a.a_2.a("android.util.RecurrenceRule");
    private final Object mRule;

    private RecurrenceRuleWrapper(Object rule) {
        mRule = rule;
    }

    public static RecurrenceRuleWrapper buildNever() {
        return new RecurrenceRuleWrapper(c_2.a(c_2.a(RULE, "buildNever"), null));
    }

    public static RecurrenceRuleWrapper buildRecurringMonthly(int dayOfMonth, ZoneId zone) {
        return new RecurrenceRuleWrapper(c_2.a(c_2.a(RULE, "buildRecurringMonthly", int.class, ZoneId.class), null, dayOfMonth, zone));
    }

    public int getDayOfMonth() {
        return ((java.time.ZonedDateTime) b_2.a(b_2.a(RULE, "start"), mRule)).getDayOfMonth();
    }
}
