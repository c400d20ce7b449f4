/*
 * Sends one SMS, through SmsManager or a dual-SIM helper, and turns the sent and delivered
 * broadcasts into a single callback interface. sendSMSMessage registers two receivers, builds
 * PendingIntents for the two private actions, arms a 60-second timeout and then sends. The
 * receivers route by action to doSmsSendAction or doSmsDeliveredAction, which remove the timeout
 * and report success or failure unless the attempt was cancelled or unregistered. onDestory
 * unregisters the receivers and drops the context and callback, after which sendSMSMessage only
 * logs an error.
 */
package com.platform.usercenter.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

public class SmsSendHelper {
    /**
     * Action strings for the sent and delivered PendingIntents; the receivers registered in
     * registerReceiver filter on exactly these.
     */
    private static String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
    private static String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
    private ISendSMSCallback mCallback;
    private Context mContext;
    /**
     * Set by cancleSendSMS and cleared on each new registration; while it is set, receiver results
     * are not passed to the callback.
     */
    private boolean mIsCancle = false;
    /**
     * True between registerReceiver and unRegisterReceiver; results are reported only while it
     * holds, and unRegisterReceiver unregisters only when it is true.
     */
    private boolean mIsRegister = false;
    /**
     * Marks an attempt that cancleSendSMS can still cancel; it is set at registration and cleared
     * by unregistering or cancelling.
     */
    private boolean mIsSending = false;
    private SMSSendReceiver mReceiverDeliver = null;
    private SMSSendReceiver mReceiverSent = null;
    /**
     * Handler bound to the looper of the thread that creates the helper; mTimeoutTask runs on it.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs 60 seconds after a send if no result has removed it and reports code -1; it
            // checks only that a callback is set, not the cancel or registration flags.
            if (SmsSendHelper.this.mCallback != null) {
                UCLogUtil.i("time out");
                SmsSendHelper.this.mHandler.removeCallbacks(SmsSendHelper.this.mTimeoutTask);
                SmsSendHelper.this.mCallback.onFail(-1);
            }
        }
    };

    public interface ISendSMSCallback {
        void onCancle();

        void onFail(int i);

        void onSuccess();
    }

    public SmsSendHelper(Context context, ISendSMSCallback iSendSMSCallback) {
        this.mContext = context;
        this.mCallback = iSendSMSCallback;
    }

    /**
     * A single class serves both actions: registerReceiver creates two instances, one per filter,
     * and onReceive dispatches on the intent's action.
     */
    @IgnoreTrace
    private class SMSSendReceiver extends BroadcastReceiver {
        static final String TAG = "SMSSendReceiver";

        public SMSSendReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            BroadcastInjector.INSTANCE.injectOnReceive("Account", "Login", "SmsSendHelper$SMSSendReceiver", intent);
            String action = intent.getAction();
            // getResultCode returns the result code attached to the broadcast when the
            // PendingIntent was fired.
            UCLogUtil.i("SMSSendReceiver", "action = " + action + ",getResultCode() = " + getResultCode());
            if (SmsSendHelper.SMS_SEND_ACTIOIN.equals(action)) {
                SmsSendHelper.this.doSmsSendAction(this);
            } else if (SmsSendHelper.SMS_DELIVERED_ACTION.equals(action)) {
                SmsSendHelper.this.doSmsDeliveredAction(this);
            }
        }
    }

    /**
     * Activity.RESULT_OK is success; SmsManager's generic failure, radio off and null PDU codes are
     * failures. Any other code is ignored here and leaves the timeout pending.
     */
    private void doSmsDeliveredAction(SMSSendReceiver sMSSendReceiver) {
        int resultCode = sMSSendReceiver.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            UCLogUtil.i("SMSSendReceiver", "短信发送成功");
            this.mHandler.removeCallbacks(this.mTimeoutTask);
            ISendSMSCallback iSendSMSCallback = this.mCallback;
            if (iSendSMSCallback != null && !this.mIsCancle && this.mIsRegister) {
                iSendSMSCallback.onSuccess();
            }
        } else if (resultCode == SmsManager.RESULT_ERROR_GENERIC_FAILURE || resultCode == SmsManager.RESULT_ERROR_RADIO_OFF || resultCode == SmsManager.RESULT_ERROR_NULL_PDU) {
            this.mHandler.removeCallbacks(this.mTimeoutTask);
            ISendSMSCallback iSendSMSCallback2 = this.mCallback;
            if (iSendSMSCallback2 != null && !this.mIsCancle && this.mIsRegister) {
                iSendSMSCallback2.onFail(sMSSendReceiver.getResultCode());
                UCLogUtil.i("SMS_DELIVERED_ACTION");
                CustomToast.showToast(this.mContext, R.string.one_key_reg_error_sendsms_fail, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Unlike the delivered handler, every code ends the attempt here. RESULT_OK reports success,
     * and any other code, such as RESULT_ERROR_NO_SERVICE, clears the timeout and reaches onFail
     * with that code.
     */
    private void doSmsSendAction(SMSSendReceiver sMSSendReceiver) {
        int resultCode = sMSSendReceiver.getResultCode();
        if (resultCode == Activity.RESULT_OK) {
            UCLogUtil.i("SMSSendReceiver", "短信发送成功");
            this.mHandler.removeCallbacks(this.mTimeoutTask);
            ISendSMSCallback iSendSMSCallback = this.mCallback;
            // A result that arrives after cancleSendSMS, or while mIsRegister is false, is dropped
            // here.
            if (iSendSMSCallback != null && !this.mIsCancle && this.mIsRegister) {
                iSendSMSCallback.onSuccess();
            }
        } else if (resultCode == SmsManager.RESULT_ERROR_GENERIC_FAILURE || resultCode == SmsManager.RESULT_ERROR_RADIO_OFF || resultCode == SmsManager.RESULT_ERROR_NULL_PDU) {
            this.mHandler.removeCallbacks(this.mTimeoutTask);
            ISendSMSCallback iSendSMSCallback2 = this.mCallback;
            if (iSendSMSCallback2 != null && !this.mIsCancle && this.mIsRegister) {
                iSendSMSCallback2.onFail(sMSSendReceiver.getResultCode());
                UCLogUtil.i("SMS_SEND_ACTIOIN");
            }
        } else {
            this.mHandler.removeCallbacks(this.mTimeoutTask);
            ISendSMSCallback iSendSMSCallback3 = this.mCallback;
            if (iSendSMSCallback3 != null && !this.mIsCancle && this.mIsRegister) {
                iSendSMSCallback3.onFail(sMSSendReceiver.getResultCode());
            }
        }
    }

    private void registerReceiver() {
        Context ctx = this.mContext;
        // With no context the attempt ends at once with onFail(5001), before any receiver is
        // registered or any timeout is armed.
        if (ctx == null) {
            ISendSMSCallback iSendSMSCallback = this.mCallback;
            if (iSendSMSCallback != null) {
                iSendSMSCallback.onFail(5001);
                return;
            }
            return;
        }
        // Unregistering first keeps repeated sends from stacking receivers; because it clears
        // mIsSending, that flag is set again right after.
        unRegisterReceiver();
        this.mIsSending = true;
        IntentFilter sendFilter = new IntentFilter(SMS_SEND_ACTIOIN);
        this.mReceiverSent = new SMSSendReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
            // cannot send it these actions; older levels take no flag.
            ctx.registerReceiver(this.mReceiverSent, sendFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(this.mReceiverSent, sendFilter);
        }
        IntentFilter deliverFilter = new IntentFilter(SMS_DELIVERED_ACTION);
        this.mReceiverDeliver = new SMSSendReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            this.mContext.registerReceiver(this.mReceiverDeliver, deliverFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.mContext.registerReceiver(this.mReceiverDeliver, deliverFilter);
        }
        // The flags are set only once both receivers are in place. Clearing mIsCancle lets a new
        // attempt report after an earlier cancel, and removing the old timeout stops it from
        // failing the new attempt.
        this.mIsRegister = true;
        this.mIsCancle = false;
        this.mHandler.removeCallbacks(this.mTimeoutTask);
    }

    private void sendSMS(String destination, String text, PendingIntent pendingIntent, PendingIntent pendingIntent2) {
        SmsManager smsManager = SmsManager.getDefault();
        // A null SmsManager sends nothing and reports nothing, so only the timeout then ends the
        // attempt.
        if (smsManager != null && !TextUtils.isEmpty(text)) {
            // Text over 70 characters is split with divideMessage, and each non-empty part is sent
            // as its own message with the same PendingIntents, so one result broadcast can arrive
            // per part.
            if (text.length() > 70) {
                for (String part : smsManager.divideMessage(text)) {
                    if (!TextUtils.isEmpty(part)) {
                        smsManager.sendTextMessage(destination, null, part, pendingIntent, pendingIntent2);
                    }
                }
                return;
            }
            smsManager.sendTextMessage(destination, null, text, pendingIntent, pendingIntent2);
        }
    }

    /**
     * Returns false when no attempt is in progress. Otherwise it marks the attempt cancelled,
     * drops the timeout and calls onCancle, while the receivers stay registered until
     * unRegisterReceiver or onDestory.
     */
    public boolean cancleSendSMS() {
        if (!this.mIsSending) {
            return false;
        }
        UCLogUtil.i("cancle send sms callback");
        this.mIsSending = false;
        this.mIsCancle = true;
        this.mHandler.removeCallbacks(this.mTimeoutTask);
        ISendSMSCallback iSendSMSCallback = this.mCallback;
        if (iSendSMSCallback != null) {
            iSendSMSCallback.onCancle();
        }
        return true;
    }

    public void onDestory() {
        unRegisterReceiver();
        // removeCallbacksAndMessages(null) clears every pending task, the timeout included;
        // nulling the context afterwards makes later sendSMSMessage calls only log.
        this.mHandler.removeCallbacksAndMessages(null);
        this.mHandler.removeCallbacks(this.mTimeoutTask);
        this.mCallback = null;
        this.mContext = null;
    }

    public void sendSMSMessage(boolean isDoubleSim, int mDoubleCardSim, String destination, String text) {
        if (this.mContext != null) {
            if (!TextUtils.isEmpty(destination) && !TextUtils.isEmpty(text)) {
                registerReceiver();
                Intent intent = new Intent(SMS_SEND_ACTIOIN);
                Intent intent2 = new Intent(SMS_DELIVERED_ACTION);
                // Both PendingIntents use the application context and request code 0; when
                // Version.hasS() holds they are created immutable, otherwise with no flags.
                PendingIntent broadcast = Version.hasS() ? PendingIntent.getBroadcast(BaseApp.mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(BaseApp.mContext, 0, intent, 0);
                PendingIntent broadcast2 = Version.hasS() ? PendingIntent.getBroadcast(BaseApp.mContext, 0, intent2, PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(BaseApp.mContext, 0, intent2, 0);
                // The timeout is armed before sending, so when sendSMS throws, the exception is
                // only logged and the attempt still ends in onFail(-1) after 60000 ms.
                this.mHandler.postDelayed(this.mTimeoutTask, 60000);
                if (!isDoubleSim) {
                    try {
                        sendSMS(destination, text, broadcast, broadcast2);
                    } catch (Exception e) {
                        UCLogUtil.w("SmsSendHelper", e.getMessage());
                        UCLogUtil.e(e);
                    }
                } else if (Build.VERSION.SDK_INT >= 22) {
                    DoubleSimHelper.sendMessage(this.mContext, mDoubleCardSim, destination, null, text, broadcast, broadcast2);
                }
            } else {
                // An empty destination or text only shows a toast: no receiver is registered and
                // no callback is made.
                CustomToast.showToast(this.mContext.getApplicationContext(), "参数异常");
            }
        } else {
            UCLogUtil.e("sendSMSMessage", "context is null");
        }
    }

    /**
     * Exceptions from unregistering, such as for a receiver that is not registered, are caught and
     * ignored, so both flags below are still reset.
     */
    public void unRegisterReceiver() {
        try {
            SMSSendReceiver sMSSendReceiver = this.mReceiverSent;
            if (sMSSendReceiver != null && this.mIsRegister) {
                this.mContext.unregisterReceiver(sMSSendReceiver);
            }
            SMSSendReceiver sMSSendReceiver2 = this.mReceiverDeliver;
            if (sMSSendReceiver2 != null && this.mIsRegister) {
                this.mContext.unregisterReceiver(sMSSendReceiver2);
            }
        } catch (Exception unused) {
        }
        this.mIsRegister = false;
        this.mIsSending = false;
    }
}
