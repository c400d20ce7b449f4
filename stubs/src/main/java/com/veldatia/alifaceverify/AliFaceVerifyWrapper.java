// Stand-in for the vendor face-verification SDK's wrapper (library not served): no meta data.
package com.veldatia.alifaceverify;

import android.app.Activity;

public class AliFaceVerifyWrapper {

    public static String initAliMetaData(Activity activity) {
        return "";
    }
}
