/*
 * Base chain step that starts an asynchronous validation and hands its outcome to subclasses
 * through LiveData. process attaches a ValidResultObserver to the view model's
 * validResultLiveData. It then either posts an error result at once, when the start parameter has
 * no valid content, or submits a TaskRunner to the IO executor. resume only traces the event and
 * re-attaches the observer, so it never starts a second validation. Subclasses supply the step
 * name and the onValidResult handler, which receives the fragment, view model, result and chain
 * callback.
 */
package account.verify.ui;

import account.nearlog.AccountUtils;
import account.nearlog.LogUtil2;
import app.account.ui.TaskRunner;
import app.executor.AppExecutors;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.login.report.LoginRegisterTrace;
import app.login.state.LoginRegisterViewModel;
import loginregister2.LoginRegisterErrors;
import collection.CollectionUtils;

import androidx.fragment.app.Fragment;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import java.util.HashMap;

public abstract class BaseValidPresenter implements ChainStep {
    /**
     * Filled during construction by calling the subclass's getPresenterName, and used as the log
     * tag in process and resume.
     */
    public final String tag = getPresenterName();

    @Override
    public String getName() {
        return getPresenterName();
    }

    public abstract void onValidResult(Fragment fragment, LoginRegisterViewModel viewModel,
                                       LoginRegisterValidResult validResult, ChainCallback chainCallback);

    public abstract String getPresenterName();

    @Override
    public void process(Object views, Object vmState, ChainCallback next) {

        // The chain passes untyped arguments; this step requires a FragmentHolder and a
        // LoginRegisterViewModel and throws ClassCastException for anything else.
        FragmentHolder fragmentHolder = (FragmentHolder) views;
        LoginRegisterViewModel viewModel = (LoginRegisterViewModel) vmState;

        AccountUtils.logDebugWithParam(tag, viewModel.startParam, "doHandle");
        Fragment fragment = fragmentHolder.fragment;
        // The observer is attached before any result can be posted, so both the immediate error
        // below and the value posted by the background task reach the chain callback through the
        // same path.
        observeResult(fragment, viewModel, next);

        //异步验证
        ILoginRegisterStartParam startParam = viewModel.startParam;
        String moduleName = "LoginRegisterCommViewModel";
        AccountUtils.logDebugWithParam(moduleName, startParam, "valid start doHandle startParam:");
        if (startParam.getValidContent() == null) {
            AccountUtils.logInfoWithParam(moduleName, startParam, "valid end doHandle allProcessResult == null startParam:" + startParam);
            LoginRegisterTrace.traceChainEvent(startParam,
                    CollectionUtils.buildValidStartParams(startParam.getLoginRegisterTypeId(),
                            startParam.validateType(), "fail", "startParam.getValidContent() == null"));
            // The failure is posted as a result rather than passed to next directly, so it goes
            // through the observer like a normal outcome; the return skips the background task.
            viewModel.validResultLiveData.postValue(new LoginRegisterValidResult(LoginRegisterErrors.checkValidContentEmpty));
            return;
        }
        AppExecutors.Holder.instance.ioExecutor.execute(new TaskRunner(viewModel, startParam, 5));
    }

    @Override
    public void resume(Object views, Object viewModel, ChainCallback next) {
        FragmentHolder fragmentHolder = (FragmentHolder) views;
        LoginRegisterViewModel mViewModel = (LoginRegisterViewModel) viewModel;
        ILoginRegisterStartParam startParam = mViewModel.startParam;
        AccountUtils.logDebugWithParam(tag, startParam, "resume ");
        String typeId = startParam.getLoginRegisterTypeId();
        String validType = startParam.validateType();
        HashMap params = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id",
                "valid_presenter_resume");
        params.put("type", "background");
        params.put("main_type", typeId);
        params.put("verify_type", validType);
        LoginRegisterTrace.traceChainEvent(startParam, params);

        observeResult(fragmentHolder.fragment, mViewModel, next);
    }

    public final void observeResult(Fragment fragment, LoginRegisterViewModel mViewModel, ChainCallback next) {

        mViewModel.validResultLiveData.observe(fragment, new ValidResultObserver(this, fragment, mViewModel, next, 0));
    }
}
