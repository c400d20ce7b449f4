/*
 * Opens a captcha dialog from a page response, waits for its result through a handler message, and
 * hands that result to the fragment's parent FragmentManager once the owner resumes. startCaptcha
 * creates the handler and launches the dialog, handleMessage stores the result it delivers,
 * onResume publishes and clears it, and onDestroy drops queued messages. The result reaches
 * listeners only through the fragment-result key CAPTCHA_RESULT.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AcVelneVexUtils;
import com.platform.usercenter.utils.WeakHandler;

public class VerifyCaptchaObserver implements DefaultLifecycleObserver, Handler.Callback {
    private static final String TAG = "VerifyCaptchaObserver";
    /**
     * Value put under CAPTCHA_RESULT when the captcha did not succeed, so listeners compare
     * against it to tell failure from a real result string.
     */
    public static final String CAPTCHA_FAIL = "captcha_fail";
    public static final String CAPTCHA_RESULT = "captcha_result";
    /**
     * 触发该因子的Fragment
     */
    private final Fragment mTargetFragment;

    private final int mDialogType;

    private WeakHandler mWeakHandler;

    /**
     * Holds a delivered result until the next onResume, which then clears it.
     */
    private UCVerifyCaptcha.UCCaptchaVerifyResult mResult;


    public VerifyCaptchaObserver(Fragment mTargetFragment, int dialogType) {
        this.mTargetFragment = mTargetFragment;
         mDialogType = dialogType;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Only messages whose what equals 111 are taken as a captcha result; any other message is
        // ignored.
        if (msg.what == 111) {
            mResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
            UCLogUtil.e(TAG, "handleMessage result is error");
        }
        // Returning false means the message is not reported as consumed by this callback.
        return false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (mWeakHandler != null) {
            // Runs only if startCaptcha ever created the handler; a null token matches any queued
            // callback or message.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The result is held until resume so it is posted while the fragment is back in front,
        // after the captcha activity has closed.
        if (mResult != null) {
            Bundle bundle = new Bundle();
            if (mResult.success) {
                bundle.putString(CAPTCHA_RESULT, mResult.result);
            } else {
                bundle.putString(CAPTCHA_RESULT, CAPTCHA_FAIL);
            }
            mTargetFragment.getParentFragmentManager().setFragmentResult(CAPTCHA_RESULT, bundle);
            // Cleared so a later resume does not post the same result again.
            mResult = null;
        }
    }

    public void startCaptcha(String html) {
        // The handler is created on first use and reused by later calls.
        if (mWeakHandler == null) {
            mWeakHandler = new WeakHandler(this);
        }
        CaptchaPageResponse captchaHtmlEntity = CaptchaPageResponse.parserJson(html);
        // When the page response cannot be parsed, nothing is launched and no fragment result is
        // ever posted.
        if (captchaHtmlEntity != null) {
            // requireContext throws IllegalStateException if the fragment is not attached.
            Context context = mTargetFragment.requireContext();
            UCVerifyCaptcha.getInstance().startCaptchaDialogActivity(
                    context,
                    mWeakHandler.getHandler(),
                    captchaHtmlEntity.dialogSize,
                    captchaHtmlEntity.html,
                    true,
                    2,
                    "",
                    false,
                    AcVelneVexUtils.needHideNavigationBar(context));
        } else {
            UCLogUtil.e(TAG, "captchaHtmlEntity is null check CaptchaHTML content");
        }
    }
}
