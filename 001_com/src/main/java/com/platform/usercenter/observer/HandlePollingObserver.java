/*
 * Runs a one-key login check as a LiveData of check results. start verifies the network, stores
 * the rand code, country code and type, and asks a SendSmsObserver to send the SMS. The send
 * outcome comes back as a "sms_result" fragment result. On success, polling of the view model's
 * rand-code check begins and a one-minute timeout is armed. Each error with code 1110604 queues
 * another poll one second later. Success, any other error, SMS failure or timeout ends the flow:
 * removeTask clears both handler messages and the outcome becomes this LiveData's value. onCreate
 * must run before start, because start uses the SendSmsObserver created there.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

/**
 * <p>
 * Description: 一键登录
 * 业务逻辑
 * 1、调用sendSms发送短信
 * 2、短信发送成功后开始轮询校验，1s轮询1次，开启定时任务，1分钟走轮询超时逻辑
 * 3、终止轮询为sendSms回调失败 or 1分钟轮询超时
 */
public class HandlePollingObserver extends LiveData<Resource<OneKeyCheckRandCodeBean.Result>> implements DefaultLifecycleObserver, Handler.Callback {

    private static final String SMS_RESULT = "sms_result";
    private static final String STATUS = "status";

    private static final String TAG = "HandlePollingObserver";

    /**
     * 轮询超时时间 1分钟
     */
    private static final long MONITOR_TIME = 1 * 60 * 1000;
    /**
     * 轮询1s 一次
     */
    private static final long CHECK_TIME = 1000L;

    /**
     * 轮询消息
     */
    private static final int CHECK_POLL = 841;
    /**
     * 超时
     */
    private static final int POLL_TIMEOUT = 840;
    /**
     * 网络异常
     */
    private static final int NONE_NET = 624;
    /**
     * 免密短信发送失败
     */
    private static final int SMS_FAIL_OR_CANCEL = 881;

    /**
     * 需要继续轮询的错误码
     */
    private static final int ERROR_CODE_1110604 = 1110604;

    private final Fragment mTargetFragment;
    /**
     * Built with this object as its Handler.Callback, so the CHECK_POLL and POLL_TIMEOUT messages
     * it queues are processed in handleMessage below.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private SendSmsObserver mSendSmsObserver;

    private final OneKeyViewModel mOneKeyViewModel;
    /**
     * 随机码
     */
    private String mRandCode;
    private String mCountryCode;
    private String mType;

    public HandlePollingObserver(Fragment targetFragment, OneKeyViewModel oneKeyViewModel) {
        mTargetFragment = targetFragment;
        mOneKeyViewModel = oneKeyViewModel;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Created here rather than in the constructor, so start depends on onCreate having run
        // first; it is added to the same owner's lifecycle.
        mSendSmsObserver = new SendSmsObserver(mTargetFragment);
        owner.getLifecycle().addObserver(mSendSmsObserver);
        //短信发送结果
        mTargetFragment.getParentFragmentManager().setFragmentResultListener(SMS_RESULT, owner, (requestKey, result) -> {
            // A result bundle without the STATUS key reads as false and is reported as a send
            // failure with code 881.
            boolean status = result.getBoolean(STATUS, false);
            if (!status) {
                //短信发送失败
                handleResult(Resource.error(SMS_FAIL_OR_CANCEL, mTargetFragment.getString(R.string.ac_ui_login_fail), null));
            } else {
                //开启轮询
                removeTask();
                // Clearing first drops a timeout or poll left from an earlier send, such as a
                // resend, so only one one-minute window and one poll chain are active.
                pollTask();
                //轮询1分钟逻辑
                Message message = Message.obtain();
                message.what = POLL_TIMEOUT;
                // MONITOR_TIME is 1 * 60 * 1000 = 60000 ms; if no final result arrives by then,
                // handleMessage ends polling with error code 840.
                mHandler.sendMessageDelayed(message, MONITOR_TIME);
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        removeTask();
        // Pending messages are cleared first so no poll or timeout fires after the owner is
        // destroyed; then this LiveData's observers for that owner are detached.
        removeObservers(owner);
    }

    /**
     * 启动一键登录流程
     *
     * @param simCardInfoBean simCard信息
     * @param type            类型
     * @param isResend        是否重发
     */
    public void start(SimCardInfoBean simCardInfoBean, String type, boolean isResend) {
        // Without a connection, error 624 is emitted and no state is stored and no SMS is sent.
        if (!NetInfoHelper.isConnectNet(mTargetFragment.requireContext())) {
            handleResult(Resource.error(NONE_NET, mTargetFragment.getString(R.string.ac_network_status_tips_no_connect), null));
            return;
        }
        mRandCode = simCardInfoBean.mRandCode;
        mCountryCode = simCardInfoBean.mCountryCallingCode;
        mType = type;

        // The fields above are set before sending because every later poll reads them.
        mSendSmsObserver.sendSms(simCardInfoBean, isResend);
    }

    private void handleResult(Resource<OneKeyCheckRandCodeBean.Result> resource) {
        // LiveData.setValue is the main-thread setter, so each caller of handleResult must run on
        // the main thread.
        setValue(resource);
    }

    /**
     * 轮询
     */
    private void pollTask() {
        // Each poll requests a fresh check from the view model and observes the returned LiveData
        // with the fragment as owner, always through the same mResult observer.
        mOneKeyViewModel.oneKeyCheckRandCode(mRandCode, mCountryCode, mType).observe(mTargetFragment, mResult);
    }

    private final Observer<Resource<OneKeyCheckRandCodeBean.Result>> mResult = resource -> {
        // Success with null data, and statuses that are neither success nor error, schedule
        // nothing; in that case only the one-minute timeout ends the flow.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            UCLogUtil.i(TAG, "polling success");
            //终止轮询
            removeTask();
            handleResult(resource);
        } else if (Resource.isError(resource.status)) {
            // Code 1110604 means not verified yet: the next check is queued CHECK_TIME (1000 ms)
            // later, and the timeout message stays armed.
            if (resource.code == ERROR_CODE_1110604) {
                UCLogUtil.e("loop query start---------------");
                Message message = Message.obtain();
                message.what = CHECK_POLL;
                mHandler.sendMessageDelayed(message, CHECK_TIME);
            } else {
                //终止轮询
                removeTask();
                // Any other error code stops both the poll and the timeout and forwards this error
                // as the final result.
                handleResult(resource);
            }
        }
    };

    /**
     * 取消正在轮询的任务
     */
    private void removeTask() {
        // Removing both message kinds leaves no further poll or timeout pending.
        mHandler.removeMessages(POLL_TIMEOUT);
        mHandler.removeMessages(CHECK_POLL);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case CHECK_POLL:
                // Drops any duplicate CHECK_POLL still queued so each tick starts exactly one
                // request.
                mHandler.removeMessages(CHECK_POLL);
                pollTask();
                break;
            case POLL_TIMEOUT:
                UCLogUtil.i(TAG, "monitorTask execute");
                //终止轮询
                removeTask();
                // The timeout result uses code 840 with the same text as the SMS-failure result.
                handleResult(Resource.error(POLL_TIMEOUT, mTargetFragment.getString(R.string.ac_ui_login_fail), null));
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
