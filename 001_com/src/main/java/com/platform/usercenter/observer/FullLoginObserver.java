/*
 * Moves the user from the half-screen login to the full-screen AccountLoginActivity. The
 * constructor fetches three activity-scoped ViewModels and registers the observer on the fragment
 * lifecycle. onCreate records a start time and starts full login on every mFullLogin emission.
 * doHandle either starts full login and uploads the elapsed time, or sets mClose when full login
 * is off.
 */
package com.platform.usercenter.observer;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.ArrayList;

/**
 * @Description: 全屏登录
 */

@IgnoreTrace
public class FullLoginObserver extends AbstractHalfLoginHandler implements DefaultLifecycleObserver {
    private static final String FROM_MUL_CHOOSE_TYPE = "fromMulChooseType";
    private static final String HALF_INPUT_PHONE = "input_phone";
    private static final String HALF_INPUT_COUNTRY_CODE = "input_country_code";
    private static final String HALF_ERROR_MSG = "error_msg";
    private static final String LOGIN_FULL = "login_full";

    private final Fragment mTargetFragment;

    private final ComponentConfigViewModel mComponentConfigViewModel;
    private final boolean mShowFullLogin;
    private final SessionViewModel mSessionViewModel;
    private final OneKeyViewModel mOneKeyViewModel;
    /**
     * Set in onCreate. doHandle reports now minus this value; for example, onCreate at 1000 ms and
     * doHandle at 3500 ms uploads "2500".
     */
    private long mStartLoading;

    protected FullLoginObserver(@NonNull Fragment targetFragment,
                             @NonNull ViewModelProvider.Factory factory,
                             boolean showFullLogin) {
        mTargetFragment = targetFragment;
        // Scoped to the activity with the given factory, so these instances are shared with other
        // fragments of the same activity.
        mOneKeyViewModel = ViewModelProviders.of(targetFragment.requireActivity(), factory)
                .get(OneKeyViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(targetFragment.requireActivity(), factory)
                .get(ComponentConfigViewModel.class);
        mSessionViewModel = ViewModelProviders.of(targetFragment.requireActivity(), factory)
                .get(SessionViewModel.class);
        mShowFullLogin = showFullLogin;
        mTargetFragment.getLifecycle().addObserver(this);
    }

    private void startFullLogin() {
        Bundle param = new Bundle();
        param.putBoolean("EXTRA_KEY_PARSE_PARAMS", false);
        param.putString(FROM_MUL_CHOOSE_TYPE, "1");
        Intent myIntent = mTargetFragment.requireActivity().getIntent();
        // Passes on is_from_userinfo from the host activity's intent, and uses false when there is
        // no intent.
        param.putBoolean("is_from_userinfo", myIntent != null && myIntent.getBooleanExtra("is_from_userinfo", false));
        Intent intent = new Intent(mTargetFragment.requireActivity(), AccountLoginActivity.class);
        //noinspection unchecked
        intent.putParcelableArrayListExtra("fullComponentConfig", (ArrayList) mComponentConfigViewModel.getConfigMaps());
        intent.putExtra(HALF_INPUT_PHONE, mSessionViewModel.mInputPhone);
        intent.putExtra(HALF_INPUT_COUNTRY_CODE, mSessionViewModel.mInputCountryCode);
        intent.putExtra(HALF_ERROR_MSG, mSessionViewModel.mErrorMsg);
        // setFlags replaces all flags, so on a magic window the next line leaves only NEW_TASK and
        // not CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(FoldScreenUtils.isMagicWindows(mTargetFragment.requireActivity())){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The param extras are merged after the explicit extras above.
        intent.putExtras(param);
        IPCInjector.injectStartActivity(mTargetFragment, intent, "Account", "Login","FullLoginObserver", "startActivity", false);
        // The host is finished before the transition override, so the new screen pushes up with no
        // exit animation.
        mTargetFragment.requireActivity().finish();
        mTargetFragment.requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, 0);
    }

    @Override
    protected boolean doHandle() {
        AccountTrace.INSTANCE.upload(TechnologyUiTrace.skipFull("is show full login"+mShowFullLogin, TAG));
        if (mShowFullLogin) {
            startFullLogin();
            // 结束计时
            AccountTrace.INSTANCE.upload(LoginHalfTrace.processEnd((System.currentTimeMillis() - mStartLoading)+"",LOGIN_FULL));
            mTargetFragment.requireActivity().finish();
        } else {
            // With full login disabled, nothing is launched; observers of mClose on the shared
            // OneKeyViewModel close the flow.
            mOneKeyViewModel.mClose.setValue(true);
        }
        return true;
    }

    private static final String TAG = "FullLoginObserver";

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mStartLoading = System.currentTimeMillis();
        // Any emission triggers the switch whatever its value, and observing stops with the
        // owner's lifecycle.
        mOneKeyViewModel.mFullLogin.observe(owner, logLoadingResource -> startFullLogin());
    }

}
