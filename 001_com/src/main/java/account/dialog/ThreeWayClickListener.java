/*
 * Dispatches one dialog click to one of three listeners by button index: 0 goes to the positive
 * listener, 1 to the negative listener and any other value to the neutral listener. Each listener
 * receives the same dialog and index.
 */
package account.dialog;

import android.content.DialogInterface;

/**
 * 封装三个点击事件监听器
 */
public final class ThreeWayClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener positiveListener;
    public final DialogInterface.OnClickListener negativeListener;
    public final DialogInterface.OnClickListener neutralListener;


    public ThreeWayClickListener(DialogInterface.OnClickListener positiveListener,
                          DialogInterface.OnClickListener negativeListener,
                          DialogInterface.OnClickListener neutralListener) {
        super();
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.neutralListener = neutralListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DialogInterface.OnClickListener positive = this.positiveListener;
        final DialogInterface.OnClickListener negative = this.negativeListener;
        final DialogInterface.OnClickListener neutral = this.neutralListener;
        // Example: which 1 calls negativeListener.onClick(dialog, 1), and which 2 or -1 reaches
        // neutralListener. Only the listener picked for an index has to be non-null.
        if (which == 0) {
            positive.onClick(dialog, which);
        } else if (which == 1) {
            negative.onClick(dialog, which);
        } else {
            neutral.onClick(dialog, which);
        }

    }
}
