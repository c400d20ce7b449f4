/*
 * Implements four listener interfaces in one object and casts the stored target and argument to
 * whatever each callback needs. The constructor's pairing therefore decides which callbacks may
 * fire. A pairing of other types makes the casts throw ClassCastException.
 */
package app.velnevex;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.boot.AcVelneVexActivity;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.usercenter.old.safe.SafeVerificationMainActivity2;

import account.auth.BusinessAuthorisedCallback;
import account.nearlog.LogUtil2;
import account.oversea.OverseaOpStrategy;
import account.tasks.TaskRunnable;
import app.broadcast.BroadcastDispatcher;
import app.callback2.ValueCallback2;
import app.component.ProviderRouter;
import app.executor.AppExecutors;
import app.refresh.RefreshTokenDispatchFragment;
import app.util4.JsonUtils;
import safe.verify.ResultNavigationTask;
import trace.HostTraceManager;
import wallet.WalletCardHelper;
import wallet.card.WalletCardResult;

import java.util.Objects;

public final class VelneVexCallback implements NestedScrollView.OnScrollChangeListener, ValueCallback2, OverseaOpStrategy.OverseaOpCallback, BusinessAuthorisedCallback {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Only onValue reads kind; the other callbacks ignore it.
     */
    public VelneVexCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AcVelneVexActivity activity = (AcVelneVexActivity) target;
        View view = (View) argument;
        int defaultResultCode = AcVelneVexActivity.DEFAULT_VALUE;
        Objects.requireNonNull(activity);
        if (v.getChildCount() != 0) {
            final int visibility;
            // Hides the view once the content is scrolled to the bottom. With a 1500-pixel child
            // in a 1000-pixel viewport, a scrollY of 500 or more gives INVISIBLE and anything less
            // gives VISIBLE. Content shorter than the viewport makes the threshold negative, so
            // the view stays hidden.
            if (scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
            // A null view is skipped, and visibility is set only when it differs.
            if ((view != null) && (view.getVisibility() != visibility)) {
                view.setVisibility(visibility);
            }

        }
    }


    @Override
    public void onValue(Object v) {
        // Kind 3 expects a DefaultResultData and any other kind an Integer
        // status. A mismatched value fails the cast.
        switch (kind){
            case 3:{
                WalletCardHelper activity = (WalletCardHelper) target;
                AppCompatActivity resourceId = (AppCompatActivity) argument;
                DefaultResultData resultData = (DefaultResultData) v;
                Objects.requireNonNull(activity);
                // Code -322059 is stored, with the returned code and message, as an unsupported
                // result, and no cards are queried.
                if (resultData.getCode() == -322059) {
                    LogUtil2.logInfoTagged("AcWalletCardHelper", "preQueryWalletCard isRemoveCardSupported :" + resultData.getMessage());
                    activity.preQueryResult = new WalletCardResult(false, null, true, resultData.getCode(), resultData.getMessage());
                    break;
                } else if (!Boolean.TRUE.equals(JsonUtils.stringToClass(resultData.getResultData(), Boolean.class))) {
                    LogUtil2.logInfoTagged("AcWalletCardHelper", "Current version of wallet is not supported");
                    activity.preQueryResult = new WalletCardResult(false, null, true, -322028, "Current version of wallet is not supported");
                    break;
                } else {
                    LogUtil2.logInfoTagged("AcWalletCardHelper", "isRemoveCardSupported result,start query cards");
                    // Only a true payload posts the card query task, built with the constant 6, to
                    // the executor handler. The task runs later on that handler's thread, not
                    // inside this callback.
                    TaskRunnable task = new TaskRunnable(activity, resourceId, 6);
                    AppExecutors.Holder.instance.handler.post(task);
                    break;
                }
            }
            // Every kind-3 branch ends in break, so this case runs only for other kinds.
            default:{
                HostTraceManager traceManager = (HostTraceManager) target;
                Application application = (Application) argument;
                Integer status = (Integer) v;
                Objects.requireNonNull(traceManager);
                // Only status 1 starts tracking and stores initTrack's result in initialized; any
                // other status leaves the flag unchanged.
                if (status.intValue() == 1) {
                    traceManager.initialized = traceManager.initTrack(application);
                }
            }
        }
    }

    public void onRefreshResult(boolean authorised) {
        RefreshTokenDispatchFragment fragment = (RefreshTokenDispatchFragment) target;
        AcSourceInfo activity = (AcSourceInfo) argument;
        int defaultResultCode = RefreshTokenDispatchFragment.DEFAULT_CODE;
        Objects.requireNonNull(fragment);
        LogUtil2.logInfoTagged("RefreshTokenDispatchFragment,", "startRefresh obtainBusinessAuthorisedResult " + authorised);
        // When authorised, the refresh runs with the source info. Otherwise a failure broadcast
        // with code 30001002 goes to the source package, and the host activity finishes.
        if (authorised) {
            fragment.runRefresh(activity);
        } else {
            Context appContext = ProviderRouter.InstanceHolder.instance.appContext;
            BroadcastDispatcher.notifyFailure(appContext, activity.getPackageName(), null, AcBroadcastResult.createError(30001002, "business Authorised fail"));
            // requireActivity throws when the fragment is detached, so the finish step is skipped
            // in that case.
            if (fragment.isAdded()) {
                fragment.requireActivity().finish();
            }
        }
    }

    @Override
    public void onResult(boolean result) {
        SafeVerificationMainActivity2 safeVerificationMainActivity2 = (SafeVerificationMainActivity2) target;
        String message = (String) argument;
        int initialFlag = SafeVerificationMainActivity2.INITIAL_FLAG;
        Objects.requireNonNull(safeVerificationMainActivity2);
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so navigation always happens on the main thread.
        safeVerificationMainActivity2.runOnUiThread(new ResultNavigationTask(safeVerificationMainActivity2, result, message));
    }
}
