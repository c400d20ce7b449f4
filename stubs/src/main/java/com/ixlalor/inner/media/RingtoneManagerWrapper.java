// Stand-in for the vendor's framework wrapper library (not served): per-SIM ringtones, which only the vendor's ROM has.
package com.ixlalor.inner.media;

import android.content.Context;
import android.net.Uri;

public class RingtoneManagerWrapper {
    public static Uri getActualRingtoneUriBySubId(Context context, int subId) {
        throw new UnsupportedOperationException("not supported");
    }
}
