/*
 * A switch preference that also handles clicks itself: a click flips the checked state, offers the
 * new value to the change listener, then keeps and persists it or flips it back, and finally
 * refreshes the view.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

public class DividerSwitchPreference extends SwitchPreference implements View.OnClickListener {
    private View.OnClickListener clickListener;
    private Switch switchWidget;

    public DividerSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dividerSwitchPreferenceStyle);
    }

    @Override
    public void onClick(View view) {
        Switch currentSwitch = this.switchWidget;
        // A null switch reference does not block the click; only a switch that exists and is
        // disabled makes the click a no-op.
        if (currentSwitch != null && !currentSwitch.isEnabled()) {
            return;
        }
        setChecked(!mChecked);
        // Revert the toggle when the change listener rejects the new value
        if (!callChangeListener(Boolean.valueOf(mChecked))) {
            setChecked(!mChecked);
        } else {
            persistBoolean(mChecked);
        }
        // Runs on both outcomes so the displayed state follows mChecked, whether the toggle was
        // kept or reverted.
        notifyChanged();
    }

    public DividerSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public DividerSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.clickListener = new DividerClickListener(this);
    }
}
