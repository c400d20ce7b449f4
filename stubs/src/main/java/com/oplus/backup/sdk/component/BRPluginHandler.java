// Stand-in for the vendor's backup-and-restore SDK (not served): the channel through which a plugin reports its progress to the device's backup app; with no backup app here the progress goes nowhere.
package com.oplus.backup.sdk.component;

import android.os.Bundle;

public class BRPluginHandler {
    public void updateProgress(Bundle progress) {
    }
}
