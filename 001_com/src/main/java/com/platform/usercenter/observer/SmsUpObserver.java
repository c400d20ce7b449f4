/*
 * A half-login handler step that tries one-key login from the SIM subscriber id and falls back to
 * the next handler when that is not possible. doHandle starts SimInfoObserver, which posts
 * "sim_result". The listener set in onCreate either falls back or queries operator info through
 * the activity-scoped OneKeyViewModel. The query's observer posts "one_key_login" for a non-empty
 * list and falls back on an empty list or an error. Each outcome is traced as success or fail.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.IHalfLoginHandler;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import java.util.List;

/**
 * eg: 免验证码登录
 */
class SmsUpObserver extends AbstractHalfLoginHandler implements DefaultLifecycleObserver {
    /**
     * Must match the key SimInfoObserver writes the subscriber id under.
     */
    public static final String SUBSCRIBER_ID = "imsi";
    private static final String TAG = "SmsUpObserver";

    /**
     * Must match the result key SimInfoObserver posts to the same parent fragment manager.
     */
    private static final String SIM_RESULT = "sim_result";

    private final Fragment mTargetFragment;
    private final OneKeyViewModel mOneKeyViewModel;
    private final SimInfoObserver mSimInfoObserver;

    protected SmsUpObserver(@NonNull Fragment fragment,
                            @NonNull ViewModelProvider.Factory factory,
                            int simCardStatus,
                            @NonNull IHalfLoginHandler iHalfLoginHandler) {
        super(iHalfLoginHandler);

        mTargetFragment = fragment;
        //one key login
        mOneKeyViewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(OneKeyViewModel.class);

        // The view model above comes from the activity, so fragments of the same activity share
        // one OneKeyViewModel instance.
        mSimInfoObserver = new SimInfoObserver(fragment, simCardStatus);
        // This observer is added before SimInfoObserver, so the sim_result listener is set up in
        // onCreate before the SIM launcher is registered.
        fragment.getLifecycle().addObserver(this);
        fragment.getLifecycle().addObserver(mSimInfoObserver);
    }

    @Override
    protected boolean doHandle() {
        // Returns true right away. The outcome arrives later through the sim_result listener,
        // either as a posted one_key_login result or as a call to nextProcess.
        mSimInfoObserver.launch();
        return true;
    }

    @Override
    public void nextProcess() {
        // Every fallback path goes through here, so each one uploads a "fail" trace before handing
        // on.
        AccountTrace.INSTANCE.upload(TechnologyUiTrace.smsUp("fail", TAG));
        super.nextProcess();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // The listener is bound to the owner's lifecycle. A missing "status" entry counts as
        // failure.
        mTargetFragment.getParentFragmentManager().setFragmentResultListener(SIM_RESULT, owner, (requestKey, bundle) -> {
            boolean success = bundle.getBoolean("status", false);
            if (!success) {
                // 获取失败
                //接着执行 sms up
                nextProcess();
            } else {
                String subscriberId = bundle.getString(SUBSCRIBER_ID);
                mOneKeyViewModel.oneKeyQueryOperatorInfo(subscriberId, "",
                        "LOGIN", "LOGIN").observe(owner, mOneLoginResult);
            }
        });
    }

    private final Observer<Resource<List<SimCardInfoBean>>> mOneLoginResult = resource -> {

        // Loading emissions are ignored, and the observer stays attached until a final state
        // arrives.
        if (Resource.isLoading(resource.status)) {
            return;
        }

        // A successful, non-empty list of SimCardInfoBean enables one-key login. An empty list
        // falls back to the next handler.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            if (Lists.isNullOrEmpty(resource.data)) {
                UCLogUtil.i(TAG, "imsiSupportedBeans  is isNullOrEmpty");
                nextProcess();
            } else {
                dispatchResult();
            }
            return;
        }

        // error
        if (Resource.isError(resource.status)) {
            UCLogUtil.i(TAG, "response is error , so no onekey");
            nextProcess();
        }

    };

    private void dispatchResult() {
        AccountTrace.INSTANCE.upload(TechnologyUiTrace.smsUp("success", TAG));
        // Signals one-key login with an empty bundle. Only the result key carries meaning.
        mTargetFragment.getParentFragmentManager().setFragmentResult("one_key_login", Bundle.EMPTY);
    }

}
