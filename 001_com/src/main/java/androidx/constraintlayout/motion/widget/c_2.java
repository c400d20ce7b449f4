/*
 * Abstract base whose subclasses must implement c, a and b. It holds a ConstraintAttribute map and
 * three fields that start at -1, -1 and null, and d does nothing unless overridden.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

public abstract class c_2 {
    public HashMap<String, ConstraintAttribute> d;
    public int a = -1;
    public int b = -1;
    public String c = null;
    public abstract void c(Context context, AttributeSet attributeSet);

    public abstract void a(HashMap<String, SplineSet> hashMap);

    public abstract void b(HashSet<String> hashSet);

    public void d(HashMap<String, Integer> hashMap) {
    }
}
