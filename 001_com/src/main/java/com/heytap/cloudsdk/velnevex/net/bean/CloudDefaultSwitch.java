/*
 * Carries three on/off flags that GalraVikConfig holds as functionDefaultSwitchVO; any flag left
 * unset stays false, and toString prints all three.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudDefaultSwitch {

    public boolean openFind;

    public boolean openFullBackup;

    public boolean openSync;

    @Override
    public String toString() {
        return "CloudDefaultSwitch{" +
                "openFind=" + openFind +
                ", openFullBackup=" + openFullBackup +
                ", openSync=" + openSync +
                '}';
    }
}
