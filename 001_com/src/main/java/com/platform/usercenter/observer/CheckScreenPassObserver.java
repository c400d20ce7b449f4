/*
 * Asks the account provider whether the device screen lock is bound and, if it is, starts
 * screen-lock verification. Each settled outcome is posted to the parent fragment manager under
 * CHECK_RESULT. The constructor prepares the result observer and the provider and adds itself to
 * the fragment lifecycle. launch() then starts the request, and it returns false when there is no
 * provider or screen checking is not needed.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;

import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 校验手机屏幕是否绑定，若绑定，则验证屏幕锁密码；若未绑定，则返回未绑定的结果
 */
public class CheckScreenPassObserver implements DefaultLifecycleObserver {

    private static final String TAG = "CheckScreenPassObserver";

    public static final String CODE = "code";

    public static final String MSG = "msg";

    public static final String CHECK_RESULT = "check_result";

    /**
     * Codes written under CODE in the result bundle; request errors carry the server code instead.
     */
    public static final int SCREEN_SUCCESS = -1010;

    public static final int SCREEN_FAIL = -1011;

    public static final int SCREEN_UN_BIND = -1012;

    public static final String SCREEN_FAIL_MSG = "do not exist screen";

    public static final String SCREEN_FAIL_UN_BIND = "unbind";

    private final KeyScreenObserver mKeyScreenObserver;

    private Fragment mTargetFragment;

    private IAccountProvider mProvider;

    private final boolean mHasNeedScreenPass;

    private final Observer<Resource<String>> mResult;

    private String mTip;

    public CheckScreenPassObserver(@NonNull Fragment targetFragment, boolean hasNeedScreenPass) {
        // Defined before mTargetFragment is set, which works because it runs only after launch()
        // subscribes it. A success with null data posts nothing.
        mResult = resource -> {
            if (Resource.isLoading(resource.status)) {
                return;
            }
            if (Resource.isSuccessed(resource.status) && (resource.data != null)) {
                // Keeps the tip passed to launch() and falls back to a default string only when
                // that tip is empty.
                if (TextUtils.isEmpty(mTip)) {
                    mTip = mTargetFragment.getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
                }
                handle(resource.data, resource.code, resource.message);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.i(TAG, "check screen observer error");
                Bundle bundle = new Bundle();
                bundle.putInt(CODE, resource.code);
                bundle.putString(MSG, resource.message);
                mTargetFragment.getParentFragmentManager().setFragmentResult(CHECK_RESULT, bundle);
            }
        };
        mTargetFragment = targetFragment;
        mKeyScreenObserver = new KeyScreenObserver(targetFragment);
        mHasNeedScreenPass = hasNeedScreenPass;
        try {
            mProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        // 创建时即进行绑定
        targetFragment.getLifecycle().addObserver(this);
    }

    /**
     * Unparsable JSON gives SCREEN_FAIL. The values tobind or binded start verification and give
     * SCREEN_SUCCESS with the raw JSON under CHECK_RESULT. Any other value gives SCREEN_UN_BIND.
     */
    private void handle(String bindStatus, int code, String msg) {
        Bundle bundle = new Bundle();
        CheckBindScreenPassBean bean = JsonUtils.stringToClass(bindStatus, CheckBindScreenPassBean.class);

        // 如果不存在，则失败不做屏锁验证
        if (bean == null) {
            bundle.putInt(CODE, SCREEN_FAIL);
            bundle.putString(MSG, SCREEN_FAIL_MSG);
            mTargetFragment.getParentFragmentManager().setFragmentResult(CHECK_RESULT, bundle);
            return;
        }
        // 未绑定的情况视为失败
        String bind = bean.getBinded();
        if (TextUtils.equals("tobind", bind) || TextUtils.equals("binded", bind)) {
            // 直接执行验屏
            bundle.putInt(CODE, SCREEN_SUCCESS);
            bundle.putString(CHECK_RESULT, bindStatus);
            boolean launch = mKeyScreenObserver.startVerification(mTip);
            // When verification could not start, CODE is overwritten with SCREEN_FAIL, while the
            // CHECK_RESULT JSON stays in the bundle.
            if (!launch) {
                bundle.putInt(CODE, SCREEN_FAIL);
                bundle.putString(MSG, SCREEN_FAIL_MSG);
            }
            UCLogUtil.i(TAG, "check screen + " + launch);
        } else {
            bundle.putInt(CODE, SCREEN_UN_BIND);
            // Example: code 0 with message ok gives "unbind#0ok".
            bundle.putString(MSG, SCREEN_FAIL_UN_BIND + '#' + code + msg);
        }
        mTargetFragment.getParentFragmentManager().setFragmentResult(CHECK_RESULT, bundle);
    }

    /**
     * Returns true only when a request was started; the outcome arrives later as a fragment
     * result, not through the return value.
     */
    public boolean launch(String tip, String binToken) {
        if (mProvider == null) {
            return false;
        }
        if (!mHasNeedScreenPass) {
            return false;
        }
        UCLogUtil.i(TAG, "check screen observer start");
        mTip = tip;
        mProvider.needScreen(binToken).observe(mTargetFragment, mResult);
        return true;
    }

}
