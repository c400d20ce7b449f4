/*
 * Runs the account logout flow as a chain of RxJava steps and returns its outcome to the caller as
 * an activity result. onCreate fills an AcLogoutViewModel with this activity, the source info and
 * a callback. It then starts one chain of steps that all receive that ViewModel, and stores the
 * subscription back on it. onVerifyStepResult finishes with RESULT_OK and an optional logoutTicket
 * extra, or with RESULT_CANCELED. The overridden finish reports every other exit as a
 * cancellation.
 */
package com.platform.account.sign.logout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.s_2;

import com.ixlalor.account.R;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.avatar2.AvatarFragmentCallback;
import app.account.callback.AccountCallback;
import app.dialog.dispatch.DelegatingListener;
import app.dialog.dispatch.UserCenterItemHandler;
import app.dispatch.CallbackHandler;
import app.trace.AcTraceManager;
import account.callback.CallbackAdapter;
import app.executor.AppExecutors;
import ui.click.MultiCallbackHandler;
import wallet.WalletCardHelper;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.logout.flow.UserInfoLogoutStep;
import java.util.concurrent.Executor;


import account.nearlog.LogUtil2;

import account.logout.ui.AcLogoutViewModel;
import account.logout.ui.LogoutCompleteStepMapper;
import account.logout.ui.LogoutStepMapper;
import account.logout.ui.LogoutVerifyStepMapper;

public class AcLogoutMainActivity extends AcBaseBizActivity {

    public static final int RESULT_NONE = 0;

    private static final String TAG = "AcLogoutMainActivity";

    /**
     * 处理注销校验步骤的结果
     *
     * @param result 校验步骤的结果
     */
    public void onVerifyStepResult(AcLogoutVerifyStepResult result) {

        // A result that needs no next step is a failure: its message is logged and traced, with an
        // empty string in place of null, and the activity closes with RESULT_CANCELED.
        if (!result.isNeedNext()) {
            String msg = result.getMsg();
            // Code 5001 swaps the step's message for the localized server-error text, formatted
            // with the default tip.
            if (result.getCode() == 5001) {
                msg = getString(R.string.ac_string_cord_dialog_server_error, getString(R.string.ac_string_cord_dialog_default_tip));
            }

            LogUtil2.logInfoTagged(TAG, msg);
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null,
                    s_2.r("fail", String.valueOf(result.getCode()), msg == null ? "" : msg, "false"));

            setResult(Activity.RESULT_CANCELED);
            // super.finish is used here and below because this class's finish always sets
            // RESULT_CANCELED and traces code -322011, which would replace the result just set.
            super.finish();
            overridePendingTransition(R.anim.ac_anim_res_in_mask, R.anim.coui_bottom_dialog_exit);
            return;
        }

        //注销成功  回调给调用者
        final Intent intent = new Intent();
        // A null or empty ticket adds no extra; for example, ticket "" gives haveTicket false, no
        // logoutTicket extra and "false" as the last trace value.
        boolean haveTicket = !TextUtils.isEmpty(result.getTicket());
        if (haveTicket) {
            intent.putExtra("logoutTicket", result.getTicket());
        }
        LogUtil2.logInfoTagged(TAG, "logout success");

        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null,
                s_2.r("success", String.valueOf(-322000), getString(R.string.ac_string_diff_dialog_logout_success), String.valueOf(haveTicket)));
        setResult(Activity.RESULT_OK, intent);
        super.finish();
        overridePendingTransition(R.anim.ac_anim_res_in_mask, R.anim.coui_bottom_dialog_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        // Scoped to this activity, so the ViewModel outlives a configuration change and onCreate
        // can run again on the same instance; dispose is called before a new chain is built.
        final AcLogoutViewModel viewModel = new ViewModelProvider(this).get(AcLogoutViewModel.class);
        // Set before subscribing, since every step below is constructed with this ViewModel.
        viewModel.logoutActivity = this;
        viewModel.sourceInfo = getSourceInfo();
        AcTraceManager.InstanceHolder.INSTANCE.startTrace(viewModel.logoutActivity.getSourceInfo(), "LO");
        viewModel.callback = new WalletCardHelper(viewModel.sourceInfo, "unknown");
        viewModel.dispose();
        // 按顺序串联注销流程的各个步骤
        LambdaObserver observer = new LambdaObserver<>(new DelegatingListener(viewModel, 9),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // The seed AcLogoutStepResult with code -322034 comes first and MultiCallbackHandler
        // last. Every hop is given AppExecutors' background executor; the end step and the
        // observer run on the main thread.
        Executor background = AppExecutors.Holder.instance.backgroundExecutor();
        // Observable.just emits one result, so each step runs at most once, and a flatMap step
        // that returns an empty Observable stops the later steps. The lambda's cast requires
        // UserCenterItemHandler to emit an AcLogoutStepResult.
        Observable.just(new AcLogoutStepResult(true, false, -322034, "step start"))
                .observeOn(Schedulers.from(background))
                .map(new LogoutStepMapper(viewModel, 0)).observeOn(Schedulers.from(background))
                .map(new UserCenterItemHandler(viewModel)).observeOn(Schedulers.from(background))
                .map(result -> new UserInfoLogoutStep().execute(viewModel, (AcLogoutStepResult) result))
                .observeOn(Schedulers.from(background))
                .flatMap(new AvatarFragmentCallback(viewModel)).observeOn(Schedulers.from(background))
                .flatMap(new CallbackHandler(viewModel, 7)).observeOn(Schedulers.from(background))
                .map(new AccountCallback(viewModel, 3)).observeOn(Schedulers.from(background))
                .flatMap(new CallbackAdapter(viewModel, 6)).observeOn(Schedulers.from(background))
                .flatMap(new LogoutStepMapper(viewModel, 1)).observeOn(Schedulers.from(background))
                .flatMap(new LogoutVerifyStepMapper(viewModel, 1)).observeOn(Schedulers.from(background))
                .flatMap(new LogoutCompleteStepMapper(viewModel, 1)).observeOn(Schedulers.from(background))
                .map(new LogoutVerifyStepMapper(viewModel, 0)).observeOn(Schedulers.from(background))
                .map(new LogoutCompleteStepMapper(viewModel, 0))
                .observeOn(Schedulers.from(AppExecutors.Holder.instance.mainThreadExecutor)) // the end step shows its toast and result
                .map(new MultiCallbackHandler(viewModel, 8))
                .observeOn(Schedulers.from(AppExecutors.Holder.instance.mainThreadExecutor))
                .subscribe(observer);
        // LambdaObserver is itself a Disposable, so keeping it on the ViewModel lets the running
        // chain be disposed later.
        viewModel.disposable = observer;

        overridePendingTransition(R.anim.coui_bottom_dialog_enter, R.anim.ac_anim_res_in_mask);
    }

    /**
     * Any exit through this method rather than super.finish reports a cancellation:
     * RESULT_CANCELED, a "resultData is null" log and a fail trace with code -322011.
     */
    @Override
    public void finish() {
        setResult(Activity.RESULT_CANCELED);
        LogUtil2.logInfoTagged(TAG, "resultData is null");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null,
                s_2.r("fail", String.valueOf(-322011), "resultData is null", "false"));
        super.finish();
        overridePendingTransition(R.anim.ac_anim_res_in_mask, R.anim.coui_bottom_dialog_exit);
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }
}
