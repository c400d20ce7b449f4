/*
 * Chain step that drives passkey login. process registers a PasskeyAuthObserver on the view
 * model's result LiveData, then looks up the passkey provider through the router. With a provider
 * it shows the passkey dialog, passing a PasskeyLoginCallback built from the view model. Without
 * one it posts a failure result itself. In both cases the chain ends through the observer, never
 * directly from this class. resume registers a fresh observer carrying the callback it is given.
 */
package account.passkey;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;

import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.passkey.PasskeyLoginCallback;
import app.login.passkey.PasskeyViewModel;
import app.login.report.LoginRegisterTrace;

import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import loginregister2.LoginRegisterErrors;

import router.core.Router;

public class PasskeyPresenter implements ChainStep {

    @Override
    public void process(Object holder, Object model, ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        PasskeyViewModel passkeyViewModel = (PasskeyViewModel) model;
        LogUtil2.logInfoTagged(
                "AcPasskeyPresenter",
                "AcPasskeyPresenter onDoHandle");
        // The observer is registered before the provider lookup so that the failure posted further
        // down always has a receiver; it is bound to the fragment's lifecycle.
        passkeyViewModel
                .resultLiveData
                .observe(fragmentHolder.fragment, new PasskeyAuthObserver(this, chainCallback, passkeyViewModel));
        ILoginRegisterStartParam iLoginRegisterStartParam = passkeyViewModel.startParam;
        AcSourceInfo sourceInfo = iLoginRegisterStartParam.getSourceInfo().getSourceInfo();
        IPasskeyProvider iPasskeyProvider = null;
        // A throwing lookup is logged and traced here, and leaves the provider null for the check
        // below.
        try {
            iPasskeyProvider = (IPasskeyProvider) Router.getInstance()
                    .build("/passkey/passkey")
                    .navigation();
        } catch (Exception e) {
            AccountUtils.logInfoWithParam(
                    "AcPasskeyViewModel",
                    iLoginRegisterStartParam,
                    "Get IPasskeyProvider failed:" + e.getMessage());

            // Capacity 3 fits the three trace fields that identify this error event.
            Map<String, String> map = new HashMap<>(3);
            map.put("log_tag", "account_login_register");
            map.put("event_id", "pk_presenter_iprovider_null");
            map.put("type", "error");

            LoginRegisterTrace.traceError(iLoginRegisterStartParam, e, Collections.unmodifiableMap(map));
        }

        // Null covers both a thrown lookup and a route that yields nothing. The step still
        // finishes through the observer: the empty code makes it a failure carrying
        // passkeyProviderNull.
        if (iPasskeyProvider == null) {
            AccountUtils.logInfoWithParam(
                    "AcPasskeyViewModel",
                    iLoginRegisterStartParam,
                    "passkey provider == null.");
            // The empty code makes the observer forward passkeyProviderNull as the step's failure;
            // postValue delivers it on the main thread.
            passkeyViewModel.resultLiveData.postValue(new AcPasskeyAuthResult("",
                    LoginRegisterErrors.passkeyProviderNull));
        } else {
            iPasskeyProvider.showPasskeyDialog(
                    sourceInfo,
                    fragmentHolder.fragment,
                    new PasskeyLoginCallback(passkeyViewModel, iLoginRegisterStartParam));
        }
    }

    @Override
    public void resume(Object holder, Object model, ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        PasskeyViewModel viewModel = (PasskeyViewModel) model;
        LogUtil2.logInfoTagged("AcPasskeyPresenter", "AcPasskeyPresenter onResume");
        viewModel.resultLiveData.observe(fragmentHolder.fragment, new PasskeyAuthObserver(this, chainCallback, viewModel));
    }

    @Override
    public String getName() {
        return "AcPasskeyPresenter";
    }
}
