/*
 * A check-box preference styled as a radio button. The constructors chain down to the
 * four-argument form, which passes no style attribute when the theme resolves it into the
 * framework package, then sets a boolean field of Preference through reflection.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.lang.reflect.Field;

public class RadioButtonPreference extends CheckBoxPreference {
    public RadioButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonPreferenceStyle);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Preference_Material_RadioButtonPreference);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, resolveStyleAttr(context, defStyleAttr), defStyleRes);
        setInternalFlag(true);
    }

    static int resolveStyleAttr(Context context, int resId) {
        TypedValue outResolvedTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(resId, outResolvedTypedValue, true);
        // Resource ids keep their package in the top byte, which the unsigned shift isolates; for
        // an id of 0x01020000 it yields 1, so 0 is returned.
        if ((outResolvedTypedValue.resourceId >>> 24) == 1) {
            return 0;
        }
        return resId;
    }

    private void setInternalFlag(boolean bool) {
        try {
            // The field is looked up by the name "K" on Preference itself; if it is absent or
            // cannot be written, the stack trace is printed and construction continues with the
            // field unchanged.
            Field field = Preference.class.getDeclaredField("K");
            field.setAccessible(true);
            field.setBoolean(this, bool);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
