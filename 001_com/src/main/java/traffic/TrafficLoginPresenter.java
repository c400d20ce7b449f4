/*
 * Chain step for traffic login. process observes the view model's phoneResult for the fragment's
 * lifecycle, then submits a g_2 task built from the view model and start params to the shared
 * executor. A TrafficFetchCallback ends the step when a result arrives. resume only re-registers
 * the observer and submits no new task.
 */
package traffic;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.g_2;

import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;

import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import app.executor.AppExecutors;
import account.nearlog.AccountUtils;
import traffic.login.TrafficLoginViewModel;

public class TrafficLoginPresenter implements ChainStep {
    @Override
    public String getName() {
        return "TrafficLoginPresenter";
    }

    @Override
    public void process(Object holder, Object model, ChainCallback callback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        TrafficLoginViewModel viewModel = (TrafficLoginViewModel) model;
        AccountUtils.logDebugWithParam("TrafficLoginPresenter", viewModel.startParam, "TrafficLoginPresenter onDoHandle");
        Fragment fragment = fragmentHolder.fragment;
        LoginRegisterStartParam startParam = (LoginRegisterStartParam) viewModel.startParam;
        // The observer is registered before the task is submitted, so it is already in place when
        // the task starts.
        viewModel.phoneResult.observe(fragment, new TrafficFetchCallback(this, startParam, callback));
        ILoginRegisterStartParam fetchParam = viewModel.startParam;
        // The task runs on the shared executor, not on the thread that called process.
        AppExecutors.Holder.instance.executor.execute(new g_2(viewModel, fetchParam, 2));
    }

    @Override
    public void resume(Object holder, Object model, ChainCallback callback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        TrafficLoginViewModel viewModel = (TrafficLoginViewModel) model;
        AccountUtils.logDebugWithParam("TrafficLoginPresenter", viewModel.startParam, "TrafficLoginPresenter onResume");
        Fragment fragment = fragmentHolder.fragment;
        LoginRegisterStartParam startParam = (LoginRegisterStartParam) viewModel.startParam;
        // LiveData hands its latest value to a newly active observer, so a result that was already
        // delivered can finish the chain again on resume.
        viewModel.phoneResult.observe(fragment, new TrafficFetchCallback(this, startParam, callback));
    }
}
