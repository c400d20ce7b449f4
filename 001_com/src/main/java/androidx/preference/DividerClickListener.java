package androidx.preference;

import android.view.View;

/**
 * Passes a click on the divider area to the preference, which toggles it.
 */
public class DividerClickListener implements View.OnClickListener {
    public final DividerSwitchPreference preference;

    public DividerClickListener(DividerSwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View view) {
        preference.onClick(view);
    }
}
