package panel;

import androidx.fragment.app.DialogFragment;

/**
 * Holds the one panel its owner shows; release dismisses the panel still held and forgets it.
 */
public class ListUtils {
    public final int type;
    public Object panel;

    public ListUtils(int type) {
        this.type = type;
    }

    public void release() {
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).dismissAllowingStateLoss();
        }
        panel = null;
    }
}
