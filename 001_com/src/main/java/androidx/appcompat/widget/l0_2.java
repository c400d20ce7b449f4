/*
 * Kind 8 copies four start parameters into a check bean and sends it through a service made by the
 * shared call helper. It turns the response into a check result and keeps that result in the view
 * model's process data before posting it. Kind 11 closes a token-refresh fragment. Every other
 * kind returns at once, so queueing an unknown kind is harmless.
 */
package androidx.appcompat.widget;

import java.util.HashMap;
import java.util.Objects;

import account.login.repo.LoginRegisterRepository;
import account.net.RetrofitCallHelper;
import account.token.refresh.RefreshTokenViewModel;
import app.login.state.LoginRegisterViewModel;
import loginregister2.LoginRegisterErrors;

import com.platform.account.sign.chain.check.bean.LoginRegisterCheckBean;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * One Runnable for several jobs, picked by kind: 8 sends the login/register check request of a
 * view model and publishes its result, 11 closes the fragment of a token refresh callback, 12 is
 * queued by the security-advice screen on creation.
 */
public final class l0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                LoginRegisterViewModel viewModel = (LoginRegisterViewModel) target;
                ILoginRegisterStartParam startParam = viewModel.startParam;
                LoginRegisterCheckBean bean = new LoginRegisterCheckBean();
                bean.loginRegisterTypeId = startParam.getLoginRegisterTypeId();
                bean.accountId = startParam.getAccountId();
                bean.countryCallingCode = startParam.getCountryCallingCode();
                bean.checkExtendInfo = startParam.getCheckExtendInfo();
                LoginRegisterRepository repository = viewModel.chainSession;
                // Fails with NullPointerException before any request is sent if the view model has
                // no chain session, which the failure branch needs for convertError.
                Objects.requireNonNull(repository);
                RetrofitCallHelper callHelper = RetrofitCallHelper.InstanceHolder.INSTANCE;
                LoginRegisterNetService service = callHelper.createService(LoginRegisterNetService.class);
                // executeWithInfo hands back the response directly, so this task waits for the
                // network round trip. The caller's source info travels with the call.
                AcNetResponse<LoginRegisterCheckData, Object> response = callHelper.executeWithInfo(service.check(new HashMap<>(), bean), startParam.getSourceInfo().getSourceInfo());
                LoginRegisterCheckResult checkResult;
                // There are three outcomes, checked in order. A failed response becomes
                // checkHttpFail, converted by the repository. A success without data becomes
                // checkHttpDataNull. Only a success with data carries that data in the result.
                if (!response.isSuccess()) {
                    checkResult = new LoginRegisterCheckResult(repository.convertError(LoginRegisterErrors.checkHttpFail, response));
                } else if (response.getData() == null) {
                    checkResult = new LoginRegisterCheckResult(LoginRegisterErrors.checkHttpDataNull);
                } else {
                    checkResult = new LoginRegisterCheckResult(LoginRegisterErrors.success, response.getData(), null, null);
                }
                // The result is stored synchronously before postValue schedules delivery, so an
                // observer of checkResultLiveData can already read it from the process data.
                viewModel.processResult.getCheckProcessData().setLoginRegisterCheckResultBean(checkResult);
                viewModel.checkResultLiveData.postValue(checkResult);
                return;
            case 11:
                ((RefreshTokenViewModel.TokenRefreshCallback) target).closeFragment();
                return;
            default:
                // kind 12: nothing at its call site shows what the security-advice screen queues here.
                return;
        }
    }
}
