// Stand-in for the vendor's framework wrapper library (not served): the vendor's vibration scenes, which stock Android lacks.
package com.ixlalor.inner.util;

import android.content.Context;
import android.net.Uri;

public class RingtoneManagerUtilsWrapper {
    public static int getVibratorSceneId(Context context, Uri uri) {
        throw new UnsupportedOperationException("not supported");
    }
}
