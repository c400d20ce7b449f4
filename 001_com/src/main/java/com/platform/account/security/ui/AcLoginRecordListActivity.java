/*
 * Shows the account's login records as a preference list and opens a detail page for the tapped
 * record. The activity sets the title, installs LoginRecordListFragment, records a security page
 * event and, when launched from another package, an entrance trace. The fragment shares
 * SecurityViewModel with the activity, shows a loading view while ManageLoginInfoTask runs, and
 * sends each tapped record's extras to the detail route.
 */
package com.platform.account.security.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.support.ui.AcBaseBizActivity;

import account.nearlog.LogUtil2;
import activitymgr.ActivityHelper;
import app.account.util.AccountUtils;
import app.env.PackageUtils;
import app.settings.PercentRecyclerPreferenceFragment;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;
import router.core.Router;
import security.ManageLoginInfoTask;
import security.SecurityViewModel;

@Route(path = "/login_security/login_record")
public class AcLoginRecordListActivity extends AcBaseBizActivity {

    /**
     * Also passed to buildEntranceStatEvent together with the intent action.
     */
    private static final String TAG = "AcLoginRecordListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_login_status_manager_label);
        setFragment(LoginRecordListFragment.class.getName());
        androidx.core.content.d_2.o0(
                AccountUtils.buildSecurityEventParams(
                        getString(R.string.ac_string_userinfo_user_login_status_manager_label)));
        //入口trace
        try {
            // Only launches from another package are traced. The caller's label comes from
            // PackageUtils, the trace id is empty, and a null intent action becomes an empty
            // string. Any exception, for example a null calling package making equalsIgnoreCase
            // throw, is caught and only logged, so the page still opens.
            String callingPackageName = ActivityHelper.getCallingPackageName(this);
            if (!callingPackageName.equalsIgnoreCase(this.getPackageName())) {
                AcSourceInfo sourceInfo =
                        new AcSourceInfo(
                                callingPackageName,
                                PackageUtils.getAppLabel(this, callingPackageName),
                                "",
                                "",
                                "");
                sourceInfo.setAppTraceId("");
                String action = getIntent().getAction();
                AcTraceManager.InstanceHolder.INSTANCE
                        .recordEvent(
                                sourceInfo,
                                null,
                                CommonUtils.buildEntranceStatEvent(
                                        TAG, action != null ? action : ""));
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG, "entrance trace failed");
        }
    }

    public static class LoginRecordListFragment extends PercentRecyclerPreferenceFragment
            implements Preference.OnPreferenceClickListener {

        public SecurityViewModel viewModel;
        public AcPageStatusView statusView;

        /**
         * Every clicked preference opens the detail route with that preference's extras bundle and
         * reports the click as handled. Nothing here checks which preference was tapped.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Router.getInstance()
                    .buildPostcard("/login_security/login_record_detail")
                    .with(preference.getExtras())
                    .navigation(requireContext());
            return true;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FragmentActivity activity = requireActivity();
            ViewModelProvider loginViewModelProvider = new ViewModelProvider(activity);
            // The view model is scoped to the activity, so the activity and this fragment get the
            // same SecurityViewModel.
            viewModel = loginViewModelProvider.get(SecurityViewModel.class);
            // Built in onCreate so onViewCreated, which always runs afterwards, can attach it.
            statusView = new AcPageStatusView(requireContext());
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ViewGroup viewGroup = view.findViewById(android.R.id.list_container);
            // The status view is added to list_container beside the list, which the loading step
            // below hides.
            viewGroup.addView(statusView);
            statusView.setVisibility(View.VISIBLE);
            // The loading state is shown and the list is hidden until the task result arrives. The
            // observer is bound to the view lifecycle, so a result that arrives after the view is
            // destroyed is dropped.
            statusView.showLoading();
            getListView().setVisibility(View.GONE);
            SecurityViewModel taskModel = viewModel;
            String callerPkg = getSourceInfo().getPackageName();
            // ManageLoginInfoTask receives the shared view model and the caller package, and its
            // result goes to an observer constructed with this fragment.
            new ManageLoginInfoTask(taskModel, callerPkg)
                    .getLiveData()
                    .observe(
                            getViewLifecycleOwner(),
                            new androidx.biometric.d_2(this, 6));
        }
    }
}
