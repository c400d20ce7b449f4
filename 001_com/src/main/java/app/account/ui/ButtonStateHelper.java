package app.account.ui;

import android.content.res.Configuration;
import android.util.SparseArray;

import java.util.List;

import app.drawable.ButtonStyleApplier;
import com.garberex.appcompat.button.COUIButton;

/**
 * Keeps a button laid out for the current configuration until it is released.
 */
public class ButtonStateHelper {
    public COUIButton button;
    public final int type;
    /** The button's styles for each line count of its group. */
    public final SparseArray<List<ButtonStyleApplier>> styles = new SparseArray<>();
    public int lineCount = 1;

    public ButtonStateHelper(COUIButton button, int type) {
        this.button = button;
        this.type = type;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (button != null) {
            button.requestLayout();
        }
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void release() {
        button = null;
    }
}
