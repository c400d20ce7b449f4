// Stand-in for the vendor tracking SDK's callback registration (library not served): registers nothing.
package com.oplus.nearx.track;

import android.content.Context;

public class c_2 {
    public c_2(Context context, long appId) {
    }

    public void a(Object callback) {
    }
}
