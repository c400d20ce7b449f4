// Stand-in for the customer-feedback SDK's ContainerView (vendor SDK, not served): a plain frame that records its state.
package com.customer.feedback.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ContainerView extends FrameLayout {
    public int state;
    // Listener for clicks on the container's content (the SDK's shrunk name).
    public View.OnClickListener l0;

    public ContainerView(Context context) {
        super(context);
    }

    public void setState(int state) {
        this.state = state;
    }
}
