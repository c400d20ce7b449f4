/*
 * Chooses which login flow starts for a fragment and sends the half-screen outcome back through
 * the parent fragment manager. The constructor builds a chain of observers, each handed the next
 * one to fall back to (biometric, traffic, phone-or-SMS uplink, full login), and registers itself
 * on the fragment lifecycle. onCreate then installs fragment-result listeners and records the load
 * start time. launch picks full login, the SMS uplink flow or the biometric-first half-screen
 * chain, and only the last schedules a delayed loading indicator. When a listener fires, a
 * business type is generated, traces are uploaded and a HALF_DISPATCH result is posted saying
 * whether the new half screen applies.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.SessionViewModel;

public class OneKeyDispatchObserver implements DefaultLifecycleObserver, Handler.Callback {
    private static final String TAG = "OneKeyDispatchObserver";
    /**
     * Wait in milliseconds before the loading indicator appears; a result arriving inside this
     * window removes the pending show message before it runs.
     */
    private static final long DELAY_TIME = 500;
    /**
     * Message codes handled by handleMessage.
     */
    private static final int SHOW_PROGRESS = 0;
    private static final int HIDE_PROGRESS = -1;
    public static final String STATUS = "status";
    /**
     * Keys of the Bundle posted under HALF_DISPATCH.
     */
    public static final String IS_NEW_HALF = "is_new_half";
    public static final String UI_TYPE = "ui_type";
    public static final String HALF_DISPATCH = "half_dispatch";

    private final Fragment mFragment;
    private final SessionViewModel mSessionViewModel;
    private final boolean mIsEurope;
    private final boolean mIsRed;
    private final boolean mIsOverSeaOp;
    private final SmsUpObserver mUpObserver;
    private final FullLoginObserver mFullObserver;
    private final BiometricLoginObserver mBiometricLoginObserver;
    /**
     * Milliseconds timestamp set in onCreate, used for the elapsed times reported in traces.
     */
    private long mStartLoading;
    /**
     * Messages sent here are dispatched to this object's handleMessage.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    public OneKeyDispatchObserver(@NonNull Fragment fragment, @NonNull ViewModelProvider.Factory factory,
                                  int ability, boolean enableMobileReg, boolean isEurope, boolean isRed, boolean isOverSeaOp, boolean isEnable5g) {
        mFragment = fragment;
        // Activity-scoped ViewModel, so mShowType and mProgressLiveData are shared with other
        // users of the same activity and factory.
        mSessionViewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(SessionViewModel.class);
        mIsEurope = isEurope;
        mIsRed = isRed;
        mIsOverSeaOp = isOverSeaOp;

        // Built from the end of the chain backward because each observer takes its successor as a
        // constructor argument.
        mFullObserver = new FullLoginObserver(fragment, factory, isEnable5g);
        mUpObserver = new SmsUpObserver(fragment, factory, ability, mFullObserver);
        PhoneOrSmsUpObserver phoneOrSmsUpObserver = new PhoneOrSmsUpObserver(fragment, factory, ability, mFullObserver);
        TrafficObserver trafficObserver = new TrafficObserver(fragment, factory, enableMobileReg, phoneOrSmsUpObserver, ability);
        mBiometricLoginObserver = new BiometricLoginObserver(fragment, factory, trafficObserver);

        // Adding the observer lets the lifecycle bring it up to the current state, which triggers
        // onCreate below.
        mFragment.getLifecycle().addObserver(this);
    }

    /**
     * Message.obtain takes a message from the global pool instead of allocating one.
     */
    private Message getMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    /**
     * Maps uiType case-insensitively to a fromType: "traffic_login_register" stays as it is,
     * "one_key_login_register" becomes "onekey_captcha_login", and anything else, such as
     * "biometric_login" or "one_key_login", becomes "onekey_uplink_login".
     */
    private void newOneKeyLogin(String uiType) {
        String fromType;
        if ("traffic_login_register".equalsIgnoreCase(uiType)) {
            fromType = "traffic_login_register";
        } else if ("one_key_login_register".equalsIgnoreCase(uiType)) {
            fromType = "onekey_captcha_login";
        } else {
            fromType = "onekey_uplink_login";
        }
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType(fromType).group("one_key_login").isHalfLogin(true));
        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStart", "HalfLogin", "HalfLogin", "HalfLogin", System.currentTimeMillis() + ""));
        // Elapsed time since onCreate as a string, e.g. start 1000 and now 1800 gives "800".
        AccountTrace.INSTANCE.upload(LoginHalfTrace.processEnd((System.currentTimeMillis() - mStartLoading) + "", uiType));
        sendHideMsg();

        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEW_HALF, true);
        bundle.putString(UI_TYPE, uiType);
        mFragment.getParentFragmentManager().setFragmentResult(HALF_DISPATCH, bundle);
    }

    /**
     * Unlike the new path, this uploads no elapsed-time trace, sends no hide message and puts no
     * UI_TYPE in the bundle.
     */
    private void oldOneKeyLogin() {
        String fromType = "old_onekey_uplink_login";
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType(fromType).group("one_key_login").isHalfLogin(true));
        String eventId = "" + System.currentTimeMillis();
        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStart", "HalfLogin", "HalfLogin", "HalfLogin", eventId));
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEW_HALF, false);
        mFragment.getParentFragmentManager().setFragmentResult(HALF_DISPATCH, bundle);
    }

    /**
     * Removing the pending show first means a dispatch finishing under DELAY_TIME never shows the
     * indicator; the hide message still sets progress to false.
     */
    private void sendHideMsg() {
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.sendMessage(getMessage(HIDE_PROGRESS));
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS:
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.oneKeyDispatch(TAG));
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update, true));
                break;
            case HIDE_PROGRESS:
                // Measured from onCreate, not from when the indicator appeared.
                long cost = (System.currentTimeMillis() - mStartLoading);
                AccountTrace.INSTANCE.upload(TechnologyUiTrace.oneKeyDispatchEnd("show loading is " + cost + "ms", TAG));
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update, false));
                break;
        }
        return false;
    }

    public void launch() {
        boolean isUpgradeHalf = UcConfigManager.getInstance()
                .getValue("newOpAccountUpgradeHalfEnable", Boolean.FALSE, Boolean.class);

        // True only when mIsRed and the remote flag is off; the flag defaults to false when
        // absent.
        boolean isFullLogin = mIsRed && !isUpgradeHalf;
        // The overseas operator flag overrides both others. For example, isEurope true with
        // isOverSeaOp false gives full login regardless of mIsRed, while isOverSeaOp true always
        // falls through.
        boolean businessFullLogin = !mIsOverSeaOp && (mIsEurope || isFullLogin);
        if (businessFullLogin) {
            UCLogUtil.i(TAG, "full login");
            mFullObserver.process();
        } else if (EUConfigurations.isMinorRestriction() && !mIsOverSeaOp) {
            mSessionViewModel.mShowType = "half_register";
            mUpObserver.process();
        } else {
            // The show message is queued before the chain starts so a quick result can cancel it;
            // "HALF_SCREEN" is what the one_key_login listener checks.
            mHandler.sendMessageDelayed(getMessage(SHOW_PROGRESS), DELAY_TIME);
            mSessionViewModel.mShowType = "HALF_SCREEN";
            mBiometricLoginObserver.process();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

        // Listeners are bound to owner and removed when it is destroyed; registering again for the
        // same key replaces the previous listener.
        mFragment.getParentFragmentManager().setFragmentResultListener("biometric_login", owner,
                (requestKey, result) -> {
                    newOneKeyLogin("biometric_login");
                });

        mFragment.getParentFragmentManager().setFragmentResultListener("traffic_login_register", owner,
                (requestKey, result) -> {
                    newOneKeyLogin("traffic_login_register");
                });

        mFragment.getParentFragmentManager().setFragmentResultListener("one_key_login_register", owner,
                (requestKey, result) -> {
                    newOneKeyLogin("one_key_login_register");
                });

        // Chooses the new path only if launch took the half-screen branch; after the full-login or
        // "half_register" branch the old path runs.
        mFragment.getParentFragmentManager().setFragmentResultListener("one_key_login", owner, (requestKey, result) -> {
            if (TextUtils.equals(mSessionViewModel.mShowType, "HALF_SCREEN")) {
                newOneKeyLogin("one_key_login");
            } else {
                oldOneKeyLogin();
            }
        });
        // Set here, so launch is expected after onCreate; otherwise elapsed times are computed
        // from zero.
        mStartLoading = System.currentTimeMillis();
        AccountTrace.INSTANCE.upload(LoginHalfTrace.processStart());

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Drops queued messages so a delayed show cannot update progress after the owner is
        // destroyed.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(HIDE_PROGRESS);
    }
}
