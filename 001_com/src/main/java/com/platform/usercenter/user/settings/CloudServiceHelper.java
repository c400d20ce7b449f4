package com.platform.usercenter.user.settings;

import android.content.Context;

import com.platform.usercenter.account.util.CloudStatusManager;

import java.util.Map;

/**
 * The state of the cloud service on this device, read from the cloud app's status provider.
 */
public class CloudServiceHelper {

    /**
     * "OPEN" when the cloud switch is on, "CLOSE" when it is off or the cloud app does not answer
     * (the same words the find-phone state uses). Makes a cross-process call: not for the main
     * thread.
     */
    public String getCloudServiceState(Context context) {
        Map<String, Integer> status = CloudStatusManager.queryCloudStatusAndBackup(context);
        Integer cloudOpen = status == null ? null : status.get(CloudStatusManager.CLOUD_SWITCH_ENABLED);
        return cloudOpen != null && cloudOpen == 1 ? "OPEN" : "CLOSE";
    }
}
