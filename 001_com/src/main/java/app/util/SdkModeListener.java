/*
 * Callback that logs the reported crash-mode result and stores it in the helper's sdkMode field,
 * replacing any earlier value.
 */
package app.util;

import com.heytap.log.core.ResultCallback;

import logimpl.HLogManager;

public class SdkModeListener implements ResultCallback<Boolean> {
    public final KitStrategyHelper helper;

    public SdkModeListener(KitStrategyHelper kitStrategyHelper) {
        this.helper = kitStrategyHelper;
    }

    @Override // com.heytap.log.core.ResultCallback
    public void accept(Boolean bool) {
        HLogManager hLogManager = this.helper.hLogManager;
        hLogManager.logWriter.log(2, "NearX-HLog_KitStrategyHelper", "changeSdkModeWithMspCrash : " + bool);
        this.helper.sdkMode = bool;
    }
}
