// Stand-in for the vendor's framework wrapper library (not served): hidden TextClock calls.
package com.ixlalor.inner.widget;

import d.c.d.a.c_2;
import android.widget.TextClock;

public class TextClockWrapper {
    public static CharSequence getFormat(TextClock clock) {
        return (CharSequence) c_2.a(c_2.a(TextClock.class, "getFormat"), clock);
    }
}
