/*
 * A preference row with a jump icon. The base constructor calls the overridden initViews. Its
 * super call inflates the layout from getWidgetLayoutResId into the widget frame, and the override
 * then picks out the jump ImageView and hides the status text. setJumpIcon relies on that lookup
 * having run.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixlalor.account.R;

public class AcJumpPreferenceView extends AcPreferenceView {

    /**
     * Set from initViews during the superclass constructor, before this class's field initializers
     * run, so giving this field an initializer would overwrite the found view.
     */
    public ImageView jumpIconView;

    public AcJumpPreferenceView(Context context) {
        super(context);
    }

    public AcJumpPreferenceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AcJumpPreferenceView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public int getWidgetLayoutResId() {
        return R.layout.coui_preference_widget_jump;
    }

    public void setJumpIcon(int resId) {
        Context context = getContext();
        // An id with no drawable makes ContextCompat.getDrawable fail. This overload then forwards
        // to the Drawable one.
        setJumpIcon(ContextCompat.getDrawable(context, resId));
    }

    public void setJumpIcon(Drawable drawable) {
        // A null drawable clears the icon. It needs the widget layout to hold
        // coui_preference_widget_jump, because the field is used without a check.
        this.jumpIconView.setImageDrawable(drawable);
    }

    @Override
    public void initViews() {
        super.initViews();
        this.jumpIconView = findViewById(R.id.coui_preference_widget_jump);
        // The status text may be missing from the inflated layout, hence the null check before
        // hiding it.
        View findViewById = findViewById(R.id.coui_statusText1);
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
    }
}
