/*
 * A preference category that only displays a divider: both constructors call initLayout after the
 * superclass constructor, which stores the context and replaces the layout resource with the
 * divider layout.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceDivider extends PreferenceCategory {
    private Context context;

    public PreferenceDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public PreferenceDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.context = context;
        setLayoutResource(R.layout.preference_divider);
    }
}
