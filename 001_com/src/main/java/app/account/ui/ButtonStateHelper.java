package app.account.ui;

import android.content.res.Configuration;
import com.garberex.appcompat.button.COUIButton;

/**
 * Keeps a button laid out for the current configuration until it is released.
 */
public class ButtonStateHelper {
    public COUIButton button;
    public final int type;

    public ButtonStateHelper(COUIButton button, int type) {
        this.button = button;
        this.type = type;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (button != null) {
            button.requestLayout();
        }
    }

    public void release() {
        button = null;
    }
}
