/*
 * A preference category that only displays a blank block: both constructors call initLayout after
 * the superclass constructor, which stores the context and replaces the layout resource with the
 * blank layout.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceTopBlank extends PreferenceCategory {
    private Context context;

    public PreferenceTopBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public PreferenceTopBlank(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.context = context;
        setLayoutResource(R.layout.ctrl_preference_blank);
    }
}
