/*
 * Handles updated user info for the user-center fragment, with the behaviour chosen by the mode
 * given at construction. Mode 0 stores the info and starts a full refresh: online state, remote
 * info, local settings, the service list and a dialog check for logged-in users, menus, state, red
 * point, a delayed list task and the header. Every other mode stores the info and only redraws.
 * Executor work is only queued here.
 */
package app.userinfo.callback;

import android.content.Context;

import androidx.appcompat.widget.h0_2;
import androidx.lifecycle.Observer;

import com.platform.account.acwebview.executor.AsyncActionRunner;
import com.platform.account.acwebview.executor.RefreshHeaderRunnable;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.userinfo.ui.AcUserCenterFragment;

import account.nearlog.LogUtil2;
import account.usercenter.UserCenterViewModel;
import app.executor.AppExecutors;
import app.usercenter2.BackgroundTask;

public final class UserCenterObserver implements Observer {
    public final AcUserCenterFragment fragment;
    public final int mode;

    public UserCenterObserver(AcUserCenterFragment acUserCenterFragment, int mode) {
        this.mode = mode;
        this.fragment = acUserCenterFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            // The info is stored through updateUserInfo before any refresh step in this branch
            // begins.
            case 0: {
                AcUserCenterFragment fragment = this.fragment;
                AcUserInfo userInfo = (AcUserInfo) obj;
                fragment.userInfoViewModel.updateUserInfo(fragment.requireContext(), userInfo);
                fragment.userInfoViewModel.refreshUiByOnline(fragment.requireContext(), fragment.getSourceInfo());
                UserCenterViewModel viewModel = fragment.userInfoViewModel;
                Context context = fragment.requireContext();
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByRemoteUserInfo");
                // BackgroundTask gets the same view model, source info and context and is queued
                // on the shared executor, not run here.
                AppExecutors.Holder.instance.executor.execute(new BackgroundTask(viewModel, sourceInfo, context));
                fragment.userInfoViewModel.refreshUiByLocalSetting(fragment.requireContext(), fragment.getSourceInfo());
                UserCenterViewModel serviceViewModel = fragment.userInfoViewModel;
                Context serviceContext = fragment.requireContext();
                AcSourceInfo serviceSourceInfo = fragment.getSourceInfo();
                LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByServiceList");
                // The remote service list is only fetched for a logged-in user
                if (serviceViewModel.isLogin2()) {
                    // The trailing 3 and 2 are passed to AsyncActionRunner as given. The second
                    // runner gets the event dispatcher's view model, with context and source info
                    // in the opposite order.
                    AppExecutors.Holder.instance.executor.execute(new AsyncActionRunner(serviceViewModel, serviceSourceInfo,
                            serviceContext, 3));
                    // the resale-number dialog, else the operate dialog (OperateDialogAgent's view model)
                    AppExecutors.Holder.instance.executor.execute(new AsyncActionRunner(fragment.eventDispatcher.viewModel,
                            serviceContext, serviceSourceInfo, 2));
                }
                // The help icon and scan menu update synchronously, right after the executor tasks
                // have only been queued.
                fragment.updateHelpIcon();
                fragment.updateScanMenuVisibility();
                fragment.userInfoStateViewModel.refresh(fragment.requireContext(), fragment.getSourceInfo());
                fragment.userInfoViewModel.refreshRedPoint(fragment.getSourceInfo());
                // This task runs 700 ms later on the list view, after the views above have been
                // refreshed.
                fragment.settingRecyclerView.postDelayed(new h0_2(fragment, 8), 700L);
                UserCenterViewModel taskViewModel = fragment.userInfoViewModel;
                Context taskContext = fragment.requireContext();
                AcSourceInfo taskSourceInfo = fragment.getSourceInfo();
                // The header refresh is queued last, after the delayed list task has been posted.
                AppExecutors.Holder.instance.executor.execute(new RefreshHeaderRunnable(taskViewModel, taskContext, taskSourceInfo, 1));
                return;
            }
            // Any mode other than 0, negative values included, takes this short path.
            default: {
                AcUserCenterFragment fragment = this.fragment;
                AcUserInfo userInfo = (AcUserInfo) obj;
                fragment.userInfoViewModel.updateUserInfo(fragment.requireContext(), userInfo);
                // refreshUi redraws after the stored update, skipping the online, settings,
                // service-list and header steps of mode 0.
                fragment.userInfoViewModel.refreshUi(fragment.requireContext());
                return;
            }
        }
    }
}
