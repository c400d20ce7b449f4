// The usage-story SDK's start-up: its database and tracking are set up when first used.
package com.ixlalor.onestorysdk.library.core.startup;

import android.content.Context;

public class SdkInitializer {
    public static void initialize(Context context) {
    }
}
