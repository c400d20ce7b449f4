/*
 * Runs the bind-check step of the third-party login chain. process registers a
 * ThirdBindCheckObserver on the view model's thirdBindCheckResult LiveData, with the fragment as
 * lifecycle owner. It then records the third_bind_check_start event and queues a task on the
 * network executor with the view model, start param and source info. resume only registers a fresh
 * observer for the new chain callback. Once the fragment is active, LiveData hands that observer
 * the latest stored result, if there is one.
 */
package mivaria;

import android.support.v4.media.MapStringOutlines;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import app.executor.AppExecutors;
import app.login.handler.ChainCallback;
import app.login.handler.ChainStep;
import app.login.handler.FragmentHolder;
import account.nearlog.AccountUtils;
import app.trace.AcTraceManager;
import validcode.SendValidCodeViewModel;

import java.util.Collections;
import java.util.HashMap;

/**
 * 检查绑定的presenter
 *
 */
public class ThirdBindCheckPresenter implements ChainStep {
    private static final String TAG = "ThirdBindCheckViewPresenter";

    @Override
    public void process(Object holder, Object viewModel,
                         ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        SendValidCodeViewModel loginRegisterViewModel = (SendValidCodeViewModel) viewModel;
        AccountUtils.logDebugWithParam(TAG, loginRegisterViewModel.startParam, "doHandle start");
        // The observer is in place before the background task is queued, so it is ready when a
        // result is posted.
        observeBindResult(fragmentHolder.fragment, loginRegisterViewModel, chainCallback);
        AcSourceInfo acSourceInfo = loginRegisterViewModel.startParam.getSourceInfo().getSourceInfo();
        final ILoginRegisterStartParam iLoginRegisterStartParam = loginRegisterViewModel.startParam;
        //记录开始绑定
        recordStart(acSourceInfo, iLoginRegisterStartParam);
        // process returns without waiting, and the task runs on a network-executor thread.
        AppExecutors.Holder.instance.networkIO.execute(
                new androidx.emoji2.text.f_2(loginRegisterViewModel, iLoginRegisterStartParam, acSourceInfo, 4));
    }

    @Override
    public void resume(Object holder, Object viewModel, ChainCallback chainCallback) {
        FragmentHolder fragmentHolder = (FragmentHolder) holder;
        SendValidCodeViewModel loginRegisterViewModel = (SendValidCodeViewModel) viewModel;
        AccountUtils.logDebugWithParam(TAG, loginRegisterViewModel.startParam, "resume start");
        observeBindResult(fragmentHolder.fragment, loginRegisterViewModel, chainCallback);
    }

    /**
     * Each call adds a new observer. LiveData delivers to it only while the fragment is at least
     * started and drops it when the fragment's lifecycle reaches DESTROYED.
     */
    public final void observeBindResult(Fragment fragment, SendValidCodeViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        AcSourceInfo acSourceInfo = loginRegisterViewModel.startParam.getSourceInfo().getSourceInfo();
        ILoginRegisterStartParam iLoginRegisterStartParam = loginRegisterViewModel.startParam;
        loginRegisterViewModel.thirdBindCheckResult.observe(fragment, new ThirdBindCheckObserver(acSourceInfo, iLoginRegisterStartParam, chainCallback, loginRegisterViewModel));
    }

    /**
     * Builds the four-key start event for the param's login-register type id.
     */
    private void recordStart(AcSourceInfo acSourceInfo, ILoginRegisterStartParam iLoginRegisterStartParam) {
        String loginRegisterTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        HashMap startMap = MapStringOutlines.newMapWithTwoEntries(4,
                "log_tag", "account_login_register",
                "event_id", "third_bind_check_start");
        startMap.put("type", "background");
        startMap.put("third_type", loginRegisterTypeId);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, Collections.unmodifiableMap(startMap));
    }

    @Override
    public String getName() {
        return TAG;
    }
}
