/*
 * A login guidance chain step that hands the account name and secondary token back to whoever
 * started quick registration. It records a start event and wraps a UserEntity in a Bundle. It then
 * sends that Bundle in a Message through the Messenger carried in the guidance parameters. A
 * failed send is traced and logged but does not fail the step.
 */
package account.guidance;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.nearme.aidl.UserEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.trace.AcTraceManager;
import app.config7.EncodedStrings;
import account.nearlog.AccountUtils;
import guidance.GuidanceViewModel;
import loginregister2.LoginRegisterErrors;

public class QuickRegisterGuidePresenter implements ChainStep<AcGuidanceContext, GuidanceViewModel> {
    /**
     * The Bundle key under which the UserEntity is stored. The receiving side of the messenger
     * must read the parcelable with this same key.
     */
    public static final String USER_ENTITY_KEY = EncodedStrings.decodeString("");

    @Override
    public void process(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        LoginRegisterSourceInfo sourceInfo = viewModel.guidanceParam.sourceInfo;
        Map<String, String> startParams = new HashMap<>(3);
        startParams.put("log_tag", "account_login_guide");
        startParams.put("event_id", "quick_register_start");
        startParams.put("type", "background");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo.getSourceInfo(), null,
                Collections.unmodifiableMap(startParams));

        AccountUtils.logDebug("AcQuickRegisterGuidePresenter", "AcQuickRegisterGuidePresenter onDoHandle");
        // The entity carries a fixed code and "success", plus the account name and secondary token
        // from the guidance parameters.
        UserEntity userEntity = new UserEntity(30001001, "success",
                viewModel.guidanceParam.accountName, viewModel.guidanceParam.secondaryToken);
        Messenger mMessenger = viewModel.guidanceParam.registerGuidanceParam.mMessenger;
        // Message.obtain takes a pooled Message with no target handler and sets 30001000 as its
        // what field, which the receiver matches on.
        Message message = Message.obtain(null, 30001000);
        Bundle bundle = new Bundle();
        bundle.putParcelable(USER_ENTITY_KEY, userEntity);
        message.setData(bundle);
        // Any failure of send is caught here, traced with the exception and logged. This includes
        // a dead remote process or a null messenger.
        try {
            mMessenger.send(message);
        } catch (Exception e) {
            Map<String, String> errorParams = new HashMap<>(3);
            errorParams.put("log_tag", "account_login_guide");
            errorParams.put("event_id", "quick_register_messenger_send_exp");
            errorParams.put("type", "error");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(viewModel.guidanceParam.sourceInfo.getSourceInfo(), e,
                    Collections.unmodifiableMap(errorParams));
            AccountUtils.logInfoWithSource("AcQuickRegisterGuidePresenter", sourceInfo, "catch=" + e.getMessage());
        }
        // The step always reports success, whether or not the message was delivered.
        callback.onFinish(LoginRegisterErrors.success);
    }

    @Override
    public void resume(AcGuidanceContext guidanceContext, GuidanceViewModel vm, ChainCallback callback) {
    }

    @Override
    public String getName() {
        return "AcQuickRegisterGuidePresenter";
    }

}
