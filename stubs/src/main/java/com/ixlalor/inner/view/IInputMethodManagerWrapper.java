// Stand-in for the vendor's framework wrapper library (not served): the vendor's long-screenshot keyboard call, which stock Android lacks.
package com.ixlalor.inner.view;

import android.os.ResultReceiver;

public class IInputMethodManagerWrapper {
    public static void hideSoftInputForLongshot(int flags, ResultReceiver resultReceiver) {
        throw new UnsupportedOperationException("not supported");
    }
}
