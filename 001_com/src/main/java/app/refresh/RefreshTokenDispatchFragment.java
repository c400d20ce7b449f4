/*
 * Drives a token refresh inside a host activity and reports failure back to the calling package.
 * onCreate first restores the token through RestoreTokenTask, whose live data is observed by
 * ResultObserver2, which is handed the password callback. Success or ignore of that callback
 * continues to startRefresh, while failure finishes with error 30001002. startRefresh either waits
 * for the overseas OP check, when it is enabled, has a provider and the device is supported, or
 * goes straight to runRefresh, which queues RefreshTokenTask on the shared executor. Password
 * failure and back press end in finishWithResult, which broadcasts the error, records a trace
 * event and closes the activity.
 */
package app.refresh;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.biometric.l_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.s_2;

import account.nearlog.LogUtil2;
import account.oversea.OverseaOpStrategy;
import account.token.refresh.RefreshTokenTask;
import account.token.refresh.RefreshTokenViewModel;
import account.token.refresh.RestoreTokenTask;

import app.account.callbacks.ResultObserver2;
import app.base.ui.BaseTraceFragment;
import app.velnevex.VelneVexCallback;
import app.broadcast.BroadcastDispatcher;
import app.component.ProviderRouter;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import app.result.DelegateCallback;
import app.trace.AcTraceManager;

import cysalia.CysaLiaAccountStrategy;

import com.heytap.prinodor.interceptor.SharedCallback;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.refresh.observer.HomeDispatchObserver;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

public class RefreshTokenDispatchFragment extends BaseTraceFragment {
    public RefreshTokenViewModel viewModel;
    public OverseaOpStrategy refreshState;
    public CysaLiaAccountStrategy passwordSetter;
    public static final int DEFAULT_CODE = 0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so the restore and refresh tasks share one view model instance
        // with the rest of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(RefreshTokenViewModel.class);
        AcSourceInfo sourceInfo = getSourceInfo();
        // Compares the host package with the caller's, so the strategy flag passed below is true
        // only for requests coming from another package.
        boolean isHomePkg = requireActivity().getPackageName().equals(sourceInfo.getPackageName());
        LogUtil2.logInfoTagged("RefreshTokenDispatchFragment,", "prepare:" + isHomePkg);
        refreshState = new OverseaOpStrategy(!isHomePkg); // 主端直接过

        passwordSetter = new CysaLiaAccountStrategy();
        // Loaded with the caller's package name. The callback built next is only used once the
        // restore result reaches ResultObserver2.
        passwordSetter.loadConfig(getContext(), sourceInfo.getPackageName());
        CysaLiaAccountStrategy.CysaLiaCallback callback = new CysaLiaAccountStrategy.CysaLiaCallback() {

            @Override
            public void onSuccess() {
                startRefresh(RefreshTokenDispatchFragment.this, sourceInfo);
            }

            // No password needs setting, so the refresh goes on as after a set password.
            @Override
            public void onIgnore() {
                startRefresh(RefreshTokenDispatchFragment.this, sourceInfo);
            }

            @Override
            public void onFail() {
                finishWithResult(AcBroadcastResult.createError(30001002,
                        "set_password_failed"), null,
                        "set_password_failed", sourceInfo);
            }
        };
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                s_2.N("restore"));
        // Observed with this fragment as lifecycle owner, so results stop being delivered once the
        // fragment is destroyed.
        new RestoreTokenTask(viewModel, sourceInfo).getLiveData().observe(this,
                new ResultObserver2(this, sourceInfo, callback, 2));
    }

    /**
     * Relies on refreshState, which onCreate sets. On the OP path the refresh is not started here;
     * instead a VelneVexCallback becomes the strategy's listener, and the OP result is observed
     * with the activity as owner.
     */
    public static void startRefresh(RefreshTokenDispatchFragment self, AcSourceInfo sourceInfo) {
        LogUtil2.logInfoTagged("RefreshTokenDispatchFragment,", "startRefresh start");
        OverseaOpStrategy strategy = self.refreshState;
        Context context = self.getContext();
        if (strategy.enabled && strategy.opProvider != null && PackageUtils.isSupportedDevice(context)) {
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                    s_2.N(""));
            FragmentActivity activity = self.requireActivity();
            String packageName = sourceInfo.getPackageName();
            strategy.listener = new VelneVexCallback(self, sourceInfo, 2);
            strategy.opProvider.getOverseaOpResult(activity, packageName).observe(activity, new l_2(strategy, 8));
        } else {
            LogUtil2.logInfoTagged("RefreshTokenDispatchFragment,", "startRefresh isNeedBusinessAuth false");
            self.runRefresh(sourceInfo);
        }
    }

    /**
     * Hands the application context, not the fragment's, to the task. The task is queued on the
     * executor of AppExecutors rather than run on the calling thread.
     */
    public final void runRefresh(AcSourceInfo sourceInfo) {
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                s_2.N("refresh"));
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        DelegateCallback callback = new DelegateCallback(this, 8);
        AppExecutors.Holder.instance.executor.execute(
                new RefreshTokenTask(viewModel, sourceInfo, context, callback, 0));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AcSourceInfo sourceInfo = getSourceInfo();
        // Registered with this fragment as owner, so the callback goes away with the fragment. A
        // back press is reported as user cancel 30001004 and finishes the activity instead of the
        // default back handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LogUtil2.logInfoTagged("RefreshTokenDispatchFragment,", "back pressed. close");
                finishWithResult(AcBroadcastResult.createError(30001004,
                        "user cancel"), null, "refresh_back_cancel",
                        sourceInfo);
            }
        });

        // Listens for results posted under the "home_result" key on the parent fragment manager,
        // handled by SharedCallback.
        getParentFragmentManager().setFragmentResultListener("home_result",
                this, new SharedCallback(this, sourceInfo));

        getLifecycle().addObserver(new HomeDispatchObserver(this, true));
    }

    /**
     * The broadcast goes to the caller's package with the given action, which both callers pass as
     * null. The trace event is built from modelName, the code as text and the message. The
     * activity is finished only while the fragment is added, so a call after detach just reports.
     */
    public final void finishWithResult(AcBroadcastResult<String> result, String action,
            String modelName,
            AcSourceInfo sourceInfo) {
        LogUtil2.logInfoTagged("RefreshTokenDispatchFragment,", " send " + result.message);
        BroadcastDispatcher.notifyFailure(ProviderRouter.InstanceHolder.instance.appContext,
                sourceInfo.getPackageName(), action, result);
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null,
                s_2.k(modelName, result.code + "", result.message));
        if (isAdded()) {
            requireActivity().finish();
        }
    }
}
