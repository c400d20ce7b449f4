// Stand-in for the vendor UI library's NearTransferProgress widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NearTransferProgress extends View {

    public NearTransferProgress(Context context) {
        super(context);
    }

    public NearTransferProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
