/*
 * Strategy for the valid verification flow. It sends the final result to the caller through
 * VerifyResultSender and closes the screen. After a successful verification for a supported
 * business id, it first requests logout with the ticket. ValidWebViewCallback drives it, either
 * through finishWithResult or through submitValidTicket, sometimes via the find-phone close and
 * reply tasks. The logout result comes back through ValidLogoutCallback. verifyRepository must be
 * set before submitValidTicket runs.
 */
package app.verify.strategy;

import android.os.Messenger;

import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import account.nearlog.LogUtil2;
import router.core.Router;
import verify.LogoutViewModel;
import app.verify.msg.VerifyResultSender;

import java.util.Arrays;
import java.util.List;

public class ValidStrategy extends VerifyStrategy {
    /**
     * This holds the same two ids as OldVerifyStrategy's static list, but as an instance field.
     * ValidWebViewCallback checks the config's business id against it.
     */
    public List<String> SUPPORTED_BUSINESS_IDS = Arrays.asList(
            "1c072bdc897e4fed8ffbd29837c4e445",
            "02cef50e56d37a3bafa00dcbb52fc791"
    );
    public LogoutViewModel verifyRepository;

    /**
     * Static shortcut that always passes a null errorCode, so any error details travel only inside
     * innerVerifyResultData.
     */
    public static void finishWithResult(ValidStrategy validStrategy, BaseCommonActivity baseCommonActivity, Messenger messenger, InnerVerifyResultData innerVerifyResultData, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        validStrategy.sendResultAndFinish(baseCommonActivity, messenger, innerVerifyResultData, null, verifyBusinessParamConfig);
    }

    public final void submitValidTicket(final BaseCommonActivity baseCommonActivity, String ticket, final VerifyBusinessParamConfig verifyBusinessParamConfig, final InnerVerifyResultData innerVerifyResultData, final Messenger messenger) {
        String oldSecondaryToken = "";
        try {
            // A failed provider lookup or token fetch is only logged, and the logout request then
            // carries an empty token.
            oldSecondaryToken = ((ICoreProvider) Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation()).getOldSecondaryToken(baseCommonActivity);
        } catch (Exception e) {
            LogUtil2.logWarning(e.getMessage());
        }
        // The scene passed here is valid, the same string k0 returns. The activity as lifecycle
        // owner binds the observer to it.
        verifyRepository.requestLogoutAfterSystemVerify(baseCommonActivity.getSourceInfo(), "valid", verifyBusinessParamConfig.getUserToken(),
            verifyBusinessParamConfig.getAppId(), verifyBusinessParamConfig.getBusinessId(), ticket, 2,
            oldSecondaryToken, baseCommonActivity.getSourceInfo().getPackageName()
        ).observe(baseCommonActivity,
            new ValidLogoutCallback(this, baseCommonActivity, messenger, innerVerifyResultData, verifyBusinessParamConfig));
    }

    /**
     * Sends the result once, then finishes. errorCode is an error code such as LOGOUT_RESULT_CODE_ERR,
     * or null on success.
     */
    public final void sendResultAndFinish(BaseCommonActivity baseCommonActivity, Messenger messenger, InnerVerifyResultData innerVerifyResultData, String errorCode, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        VerifyResultSender.INSTANCE.sendVerifyResult(messenger, innerVerifyResultData, verifyBusinessParamConfig.getBusinessId(), verifyBusinessParamConfig.getRequestCode(), verifyBusinessParamConfig.getOperateType(), errorCode);
        // The result is sent before finish and the transition override, so delivery happens
        // whatever the activity does next.
        baseCommonActivity.finish();
        baseCommonActivity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    @Override
    public String k0() {
        return "valid";
    }
}
