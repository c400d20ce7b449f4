/*
 * Strategy for the old verification flow. After a successful system verification it requests
 * logout with the ticket, and it closes the verification screen. VerifyResultCallback or
 * OldFindPhoneReplyTask call submitOldTicket. It hands the pending reply to OldLogoutCallback,
 * which sends it when the logout LiveData emits. verifyRepository must be set before
 * submitOldTicket runs.
 */
package app.verify.strategy;

import android.os.Message;
import android.os.Messenger;

import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import account.nearlog.LogUtil2;
import router.core.Router;
import verify.LogoutViewModel;

import java.util.Arrays;
import java.util.List;

public class OldVerifyStrategy extends VerifyStrategy {
    /**
     * These are the business ids for which a successful verification triggers the find-phone close
     * and logout path. Any other id gets its reply directly.
     */
    public static final List<String> SUPPORTED_BUSINESS_IDS = Arrays.asList(
            "1c072bdc897e4fed8ffbd29837c4e445",
            "02cef50e56d37a3bafa00dcbb52fc791"
    );
    public LogoutViewModel verifyRepository;

    public final void finishActivity(final BaseCommonActivity baseCommonActivity) {
        baseCommonActivity.finish();
        // The transition override follows finish() so that it replaces the exit animation of the
        // closing activity.
        baseCommonActivity.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    public final void submitOldTicket(final BaseCommonActivity baseCommonActivity, String ticket, final VerifyBusinessParamConfig verifyBusinessParamConfig, final Message message, final Messenger messenger) {
        String oldSecondaryToken = "";
        try {
            // If the router lookup or token fetch fails, this is only logged, and the logout
            // request goes out with an empty token.
            oldSecondaryToken = ((ICoreProvider) Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation()).getOldSecondaryToken(baseCommonActivity);
        } catch (Exception e) {
            LogUtil2.logWarning(e.getMessage());
        }
        // Observing with the activity as lifecycle owner binds the callback to that activity's
        // lifecycle.
        verifyRepository.requestLogoutAfterSystemVerify(baseCommonActivity.getSourceInfo(), "verify_sys", verifyBusinessParamConfig.getUserToken(),
            verifyBusinessParamConfig.getAppId(), verifyBusinessParamConfig.getBusinessId(), ticket, 2,
            oldSecondaryToken, baseCommonActivity.getSourceInfo().getPackageName()).observe(baseCommonActivity,
            new OldLogoutCallback(this, message, messenger, baseCommonActivity)
        );
    }

    @Override
    public String k0() {
        return "verify_sys";
    }
}
