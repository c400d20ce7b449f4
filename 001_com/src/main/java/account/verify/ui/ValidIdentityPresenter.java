/*
 * Chain step that turns a finished validation result into an identity ticket, either directly or
 * through a web verification page. process and resume both run validateResult, which reads the
 * LoginRegisterValidResult from the view model's processResult. The null-result, no-URL and
 * re-registration branches end the step at once with next.onFinish, while the web branch leaves
 * that to the page's callbacks. The web branch keeps its ticket and a page-shown flag in the same
 * processResult, and that flag lets a later resume attach a new callback to the page already open
 * instead of opening another.
 */
package account.verify.ui;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.HashMap;

import org.json.JSONObject;

public class ValidIdentityPresenter implements ChainStep {

    /**
     * Returned as the step name and used as the tag for every log call in this class.
     */
    private static final String module = "ValidIdentityViewPresenter";

    @Override
    public String getName() {
        return module;
    }

    @Override
    public void process(Object views, Object vmState, ChainCallback next) {
        FragmentHolder fragmentHolder = (FragmentHolder) views;
        LoginRegisterViewModel mViewModel = (LoginRegisterViewModel) vmState;
        ILoginRegisterStartParam startParam = mViewModel.startParam;
        AccountUtils.logDebugWithParam(module, startParam, "doHandle");
        // No work of its own: the decision is made from data already held in processResult.
        validateResult(fragmentHolder, mViewModel, next);
    }

    @Override
    public void resume(Object views, Object viewModel, ChainCallback next) {

        FragmentHolder fragmentHolder = (FragmentHolder) views;
        LoginRegisterViewModel mViewModel = (LoginRegisterViewModel) viewModel;
        ILoginRegisterStartParam startParam = mViewModel.startParam;
        AccountUtils.logDebugWithParam(module, startParam, "resume");
        String typeId = startParam.getLoginRegisterTypeId();
        String validType = startParam.validateType();
        HashMap params = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id",
                "web_valid_presenter_resume");
        // Traced as a background resume with the main and verify types, then the same decision
        // runs again against the current processResult.
        params.put("type", "background");
        params.put("main_type", typeId);
        params.put("verify_type", validType);
        LoginRegisterTrace.traceChainEvent(startParam, params);
        validateResult(fragmentHolder, mViewModel, next);
    }

    public final void validateResult(FragmentHolder fragmentHolder, LoginRegisterViewModel mViewModel,ChainCallback next) {

        // processResult and its valid process data must be non-null here; only the nested valid
        // result is checked.
        LoginRegisterProcessResult processResult = mViewModel.processResult;
        LoginRegisterValidResult loginRegisterValidResult = processResult.getValidProcessData().getLoginRegisterValidResult();
        ILoginRegisterStartParam startParam = mViewModel.startParam;
        // Starts as the failure result name; the success branches switch it to getResultName(true)
        // before tracing.
        String type = LoginRegisterTrace.getResultName(false);

        if (loginRegisterValidResult == null) {
            AccountUtils.logInfoWithParam(module, startParam, "doValidResult fail loginRegisterValidResult == null");
            // This trace uses getTypeName(false) instead of the view model's login-or-registered
            // state that the other branches pass.
            LoginRegisterTrace.traceChainEvent(startParam,
                    CollectionUtils.buildValidIdentityParams(startParam.getLoginRegisterTypeId(),
                            startParam.validateType(), LoginRegisterTrace.getTypeName(false),
                            type, "loginRegisterValidResult == null"));
            next.onFinish(LoginRegisterErrors.validResultNull);
            return;
        }

        //不需要唤起h5
        if (TextUtils.isEmpty(loginRegisterValidResult.getVerificationUrl())) {
            // Without a verification URL the ticket in the result is the only proof; an empty or
            // null ticket ends the step with validTicketEmpty.
            if (TextUtils.isEmpty(loginRegisterValidResult.getTicket())) {
                AccountUtils.logInfoWithParam(module, startParam, "doValidResult fail ticket is empty , fail to register");
                LoginRegisterTrace.traceChainEvent(startParam,
                        CollectionUtils.buildValidIdentityParams(startParam.getLoginRegisterTypeId(),
                                startParam.validateType(), LoginRegisterTrace.getTypeName(mViewModel.isLoginOrRegistered()),
                                type, "valid Ticket is empty"));
                next.onFinish(LoginRegisterErrors.validTicketEmpty);
                return;
            }
            // The ticket is stored in the identity process data of processResult, the same place
            // the web callback stores its ticket, and the step succeeds without any page.
            processResult.getValidIdentityProcessData().setTicket(loginRegisterValidResult.getTicket());
            type = LoginRegisterTrace.getResultName(true);
            LoginRegisterTrace.traceChainEvent(startParam,
                    CollectionUtils.buildValidIdentityParams(startParam.getLoginRegisterTypeId(),
                            startParam.validateType(), LoginRegisterTrace.getTypeName(mViewModel.isLoginOrRegistered()),
                            type, "goto register valid ignore"));
            next.onFinish(LoginRegisterErrors.success);
            return;
        }

        //重新注册时不再唤起h5
        if (processResult.getValidProcessData().isReRegister()) {
            // A re-registration skips both the page and the ticket check: the result's ticket is
            // stored as it is and the step succeeds.
            processResult.getValidIdentityProcessData().setTicket(loginRegisterValidResult.getTicket());
            type = LoginRegisterTrace.getResultName(true);
            LoginRegisterTrace.traceChainEvent(startParam,
                    CollectionUtils.buildValidIdentityParams(startParam.getLoginRegisterTypeId(),
                            startParam.validateType(), LoginRegisterTrace.getTypeName(mViewModel.isLoginOrRegistered()),
                            type, "isReRegister valid ignore"));
            next.onFinish(LoginRegisterErrors.success);
            return;
        }

        //通过webView进行验证
        Fragment fragment = fragmentHolder.fragment;
        type = LoginRegisterTrace.getResultName(true);
        // The start of the web check is traced with the success result name and an empty message
        // before the page is shown.
        LoginRegisterTrace.traceChainEvent(startParam,
                CollectionUtils.buildValidIdentityParams(startParam.getLoginRegisterTypeId(),
                        startParam.validateType(), LoginRegisterTrace.getTypeName(mViewModel.isLoginOrRegistered()),
                        type, ""));
        AccountUtils.logDebugWithParam(module, mViewModel.startParam, "webValidStart ");
        // The callback closes over processResult, startParam and next, so results from the page
        // update the same process data and finish this chain step.
        BizProcessWebCallback h5callback = new BizProcessWebCallback() {
            @Override
            public void onSuccess2(JSONObject jsonObject) {

                LogUtil2.logVerboseTagged(module, "onBizProcessSuccess");
                processResult.getValidIdentityProcessData().setValidH5Show(false);
                // optString returns an empty string when the key is missing, so isEmpty covers
                // both an absent and a blank ticket; the page is marked closed first in either
                // case.
                String ticket = jsonObject.optString("ticket");
                if (!ticket.isEmpty()) {
                    processResult.getValidIdentityProcessData().setTicket(ticket);
                    AccountUtils.logDebugWithParam(module, startParam, "registryResult Complete success");
                    LoginRegisterTrace.traceChainEvent(startParam,
                            CollectionUtils.buildWebValidParams(startParam.getLoginRegisterTypeId(),
                                    startParam.validateType(), LoginRegisterTrace.getTypeName(mViewModel.isLoginOrRegistered()),
                                    "success", "0", ""));
                    next.onFinish(LoginRegisterErrors.success);
                } else {
                    AccountUtils.logInfoWithParam(module, startParam, "fail , ticket == null");
                    LoginRegisterTrace.traceChainEvent(startParam,
                            CollectionUtils.buildWebValidParams(startParam.getLoginRegisterTypeId(),
                                    startParam.validateType(), LoginRegisterTrace.getTypeName(mViewModel.isLoginOrRegistered()),
                                    "fail", "-5", "h5 completion ticket empty"));
                    next.onFinish(LoginRegisterErrors.h5TicketNull);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Only traces the page's error code and message; it neither clears the shown flag
                // nor calls next.
                LoginRegisterTrace.traceChainEvent(startParam,
                        CollectionUtils.buildWebValidParams(startParam.getLoginRegisterTypeId(),
                                startParam.validateType(), LoginRegisterTrace.getTypeName(mViewModel.isLoginOrRegistered()),
                                "fail", errorCode, errorMsg));
            }

            @Override
            public void onComplete(int code, int subCode, String msg) {
                LogUtil2.logVerboseTagged(module, "onBizProcessFail");
                processResult.getValidIdentityProcessData().setValidH5Show(false);
                // Clears the shown flag and ends the step with a chain error built from the page's
                // code, subCode and message.
                next.onFinish(new LoginRegisterChainError(code, subCode, msg));
            }
        };
        // True when an earlier pass opened the page and no success or completion handler has
        // cleared the flag, for example a resume after process. In that case the new callback,
        // carrying the new next, is attached to the existing page and nothing else is done.
        if (processResult.getValidIdentityProcessData().isValidH5Show()) {
            AccountUtils.logDebugWithParam(module, startParam, "doValidResult wait H5 result");
            AccountWebViewManager.setWebViewCallback(fragment.requireActivity(), h5callback);
            return;
        }

        AccountWebViewManager.openWebViewWithCallback(
                fragment.requireActivity(), loginRegisterValidResult.getVerificationUrl(),
                null, true, h5callback);
        // Set only after the open call, so the next process or resume on this processResult takes
        // the re-binding branch above.
        processResult.getValidIdentityProcessData().setValidH5Show(true);
    }
}
