/*
 * Shows the account-security page for third-party bindings by hosting a preference fragment. On
 * view creation the fragment shows a loading view, hides the list and starts ThirdBindListTask,
 * whose result goes to an ActivityObserver. Clicking an item bound to a platform opens a confirm
 * dialog whose positive button unbinds through MultiActionClickListener. Clicking an unbound item
 * binds at once through performBindChange. performBindChange fetches a verification URL for the
 * platform's bind or unbind scene type and hands the result to ThirdVerificationCallback. Each
 * click also records a trace event that includes the sourceKey passed in the arguments.
 */
package com.platform.account.userinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.ixlalor.account.R;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.data.AcBindAuthData;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;

import account.callback.CallbackAdapter;

import bind.BindAuthDataManager;

import app.dialog.ConfirmDialogBuilder;

import app.event.ThirdBindTrace;

import app.account.callbacks.MultiActionClickListener;

import account.nearlog.LogUtil2;

import observer.ActivityObserver;

import app.config.ConfigRepository;

import app.config.VerificationUrlTask;

import app.settings.PercentRecyclerPreferenceFragment;

import app.trace.AcTraceManager;

import app.userinfo.callback.ThirdVerificationCallback;

import account.usercenter.MivaRiaBindViewModel;

import account.usercenter.ThirdBindListTask;

import java.util.Map;

/**
 * 账号安全-三方绑定主页面
 */
public class AcMivaRiaBindActivity extends AcBaseBizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_third_login_third_account_bingding);
        // The page body is the fragment, created by class name; the activity itself only sets the
        // title.
        setFragment(AuthBindFragment.class.getName());
    }

    public static class AuthBindFragment extends PercentRecyclerPreferenceFragment
        implements Preference.OnPreferenceClickListener {

        /**
         * viewModel
         */
        public MivaRiaBindViewModel viewModel;
        /**
         * Registered in onCreate because activity-result launchers must be registered before the
         * fragment is started; results go to CallbackAdapter with code 8.
         */
        public ActivityResultLauncher<Intent> resultLauncher;

        /**
         * 上个页面传递过来的sourceKey
         */
        public String sourceKey;

        /**
         * 加载中的pageStatusView
         */
        public AcPageStatusView pageStatusView;

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The cast requires this listener to be attached only to
            // AcMivaRiaBindButtonPreference items. Any other preference throws
            // ClassCastException.
            AcMivaRiaBindButtonPreference authBindPreference = (AcMivaRiaBindButtonPreference) preference;
            // Assigned in both branches, so the trace event below always has a map.
            Map<String, String> map;
            AcBindResponse bindResponse = authBindPreference.bindResponse;
            // isBind picks the branch: bound items need confirmation before unbinding, unbound
            // items bind directly.
            if (bindResponse.isBind) {
                // 展示解绑的二次弹框
                map = ThirdBindTrace.buildClickEvent(getString(R.string.ac_string_third_login_unbind), bindResponse.type,
                    sourceKey);
                // The message fills the platform name into the format string. Cancel passes no
                // listener; the positive button runs MultiActionClickListener with code 3 for this
                // response and preference.
                new ConfirmDialogBuilder(requireContext())
                    .setTitle(R.string.ac_string_third_login_whether_unbind_title)
                    .setMessage(
                        String.format(getString(R.string.ac_string_third_login_whether_unbind_content),
                            bindResponse.thirdPlatformName))
                    .setNegativeButton(R.string.ac_string_ui_cancel, null)
                    .setPositiveButton(R.string.ac_string_third_login_unbind,
                        new MultiActionClickListener(this,
                            bindResponse,
                            authBindPreference,
                            3))
                    .show();
            } else {
                // 未绑定的直接去绑定
                map = ThirdBindTrace.buildClickEvent(getString(R.string.ac_string_ui_activity_user_profile_bind),
                    bindResponse.type, sourceKey);
                performBindChange(true, bindResponse, authBindPreference);
            }

            // Recorded at click time, before the user answers the dialog, so an unbind click is
            // traced even if it is then cancelled.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, map);
            // Returning true marks the click as handled.
            return true;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Defaults to an empty string when the key is absent; when there are no arguments
                // at all, sourceKey stays null.
                sourceKey = bundle.getString("key_source", "");
            }

            viewModel = new ViewModelProvider(this).get(MivaRiaBindViewModel.class);
            pageStatusView = new AcPageStatusView(requireContext());
            // Must be registered here, during creation, rather than later at click time.
            resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new CallbackAdapter(this, 8));
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The status view goes into the preference list container so it takes the list's place
            // while loading.
            ViewGroup listContainer = view.findViewById(android.R.id.list_container);
            listContainer.addView(pageStatusView);
            pageStatusView.setVisibility(View.VISIBLE);
            pageStatusView.showLoading();
            // The list stays hidden until the query result arrives and the observer updates the
            // page.
            getListView().setVisibility(View.GONE);
            // Called only after the view exists, because the query observes with
            // getViewLifecycleOwner.
            queryThirdBindInfo();
        }

        /**
         * 执行三方账号绑定或解绑
         *
         * @param bind 是否绑定
         * @param response 三方账号绑定数据
         * @param preference 页面预设置组件
         */
        public final void performBindChange(boolean bind, AcBindResponse response,
            AcMivaRiaBindButtonPreference preference) {
            // Auth data is looked up by platform type; bind selects bindSceneType, otherwise
            // unBindSceneType.
            AcBindAuthData authData = BindAuthDataManager.getInstance(getActivity()).getBindAuthData(response.type);
            String sceneType = bind ? authData.bindSceneType : authData.unBindSceneType;
            VerificationUrlTask task = new VerificationUrlTask(ConfigRepository.SingletonHolder.instance, sceneType,
                getSourceInfo(), getActivity());
            // Observed with the fragment's own lifecycle, not the view's, so the callback stays
            // tied to the fragment.
            task.getLiveData().observe(AuthBindFragment.this,
                new ThirdVerificationCallback(AuthBindFragment.this, bind, response, preference));
        }

        /**
         * 查询三方绑定信息
         */
        public final void queryThirdBindInfo() {
            LogUtil2.logInfoTagged("AcMivaRiaBindViewModel", "queryThirdBindInfo");
            // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
            new ThirdBindListTask(viewModel, getContext(), getSourceInfo()).getLiveData()
                .observe(getViewLifecycleOwner(), new ActivityObserver(this, 8));
        }
    }
}
