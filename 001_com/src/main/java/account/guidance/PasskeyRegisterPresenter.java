/*
 * A step in the login guidance chain that starts a passkey registration check in the background.
 * It records a start trace event, then branches on device type. On tablets it only records a pad
 * event. Otherwise it gets an IPasskeyProvider through the router and asks it for the passkey
 * status, passing a PassKeyRegisterCallback that holds this presenter and the source info. Lookup
 * failures are logged and traced, and they never stop the chain.
 */
package account.guidance;

import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import account.nearlog.AccountUtils;
import app.common.io.DeviceInfo2;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.trace.AcTraceManager;
import guidance.GuidanceViewModel;
import loginregister2.LoginRegisterErrors;
import router.core.Router;

public class PasskeyRegisterPresenter implements ChainStep<AcGuidanceContext, GuidanceViewModel> {

    @Override
    public void process(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        LoginRegisterSourceInfo sourceInfo = viewModel.guidanceParam.sourceInfo;
        AccountUtils.logDebugWithSource("AcPassKeyRegisterPresenter", sourceInfo, "passkey doHandle");
        // The start event is recorded before the tablet check, so every run of this step logs
        // pk_register_start whichever branch follows.
        Map<String, String> startParams = new HashMap<>(3);
        startParams.put("log_tag", "account_login_guide");
        startParams.put("event_id", "pk_register_start");
        startParams.put("type", "background");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo.getSourceInfo(), null,
                Collections.unmodifiableMap(startParams));

        AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
        // On tablets no provider is looked up and no status query is made; only the pad trace
        // event is recorded.
        if (DeviceInfo2.isTablet()) {
            AccountUtils.logDebugWithSource("AcPassKeyRegisterPresenter", sourceInfo, "Pad don't need passkey register");
            Map<String, String> padParams = new HashMap<>(3);
            padParams.put("log_tag", "account_login_guide");
            padParams.put("event_id", "pk_register_pad");
            padParams.put("type", "background");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null,
                    Collections.unmodifiableMap(padParams));
        } else {
            IPasskeyProvider passkeyProvider = null;
            try {
                // The provider is resolved through the router at "/passkey/passkey". A thrown
                // exception leaves it null and is logged and traced with the exception attached.
                passkeyProvider = (IPasskeyProvider) Router.getInstance().buildPostcard("/passkey/passkey").navigation();
            } catch (Exception e) {
                AccountUtils.logInfoWithSource("AcPassKeyRegisterPresenter", sourceInfo, "Get IPasskeyProvider failed:" + e.getMessage());
                Map<String, String> errorParams = new HashMap<>(3);
                errorParams.put("log_tag", "account_login_guide");
                errorParams.put("event_id", "pk_register_iprovider_null");
                errorParams.put("type", "error");
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, e,
                        Collections.unmodifiableMap(errorParams));
            }
            // A null provider skips the query. It can come from a thrown lookup or from navigation
            // returning null, and the second case records no error event.
            if (passkeyProvider != null) {
                passkeyProvider.queryPasskeyStatus(acSourceInfo, new PassKeyRegisterCallback(this, sourceInfo));
            }
        }

        // Reached on every path, including lookup failure. It is called without waiting for the
        // queryPasskeyStatus callback, so the chain moves on while the status query may still be
        // running.
        callback.onFinish(LoginRegisterErrors.success);
    }

    /**
     * The body is empty; process does all the work in one pass.
     */
    @Override
    public void resume(AcGuidanceContext guidanceContext, GuidanceViewModel vm, ChainCallback callback) {
    }

    /**
     * The returned name matches the log tag used in process.
     */
    @Override
    public String getName() {
        return "AcPassKeyRegisterPresenter";
    }

}
