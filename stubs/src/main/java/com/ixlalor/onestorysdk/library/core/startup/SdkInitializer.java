// Stand-in for the usage-story SDK's start-up (not in the sources): nothing to set up.
package com.ixlalor.onestorysdk.library.core.startup;

import android.content.Context;

public class SdkInitializer {
    public static void initialize(Context context) {
    }
}
