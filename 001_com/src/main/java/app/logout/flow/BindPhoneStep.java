/*
 * A logout step that checks whether the account still needs a phone number bound. It either
 * reports at once or posts a dialog task to the main thread. Every outcome goes through
 * BindPhoneStepCallback to the step's callback. The step is skipped when the previous result stops
 * the flow or the view model requires a password.
 */
package app.logout.flow;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Locale;

import account.logout.ui.AcLogoutViewModel;
import app.account.callback.BindPhoneStepCallback;
import app.callback2.ValueCallback2;
import app.executor.AppExecutors;
import app.result.DelegateCallback;
import app.trace.AcTraceManager;

public class BindPhoneStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    @Override
    public void executeStep(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult acLogoutStepResult, ValueCallback2<AcLogoutStepResult> valueCallback2) {
        BindPhoneStepCallback bindPhoneStepCallback = new BindPhoneStepCallback(this, acLogoutViewModel, valueCallback2);
        // needBindPhone returns false for null user info, so the null check below still decides
        // that case.
        boolean isNeedBindPhone = needBindPhone(acLogoutViewModel.userInfo);
        android.support.v4.media.session.BundleLogOutlines.logInfoWithBoolean("isNeedBindPhone ", isNeedBindPhone, "e");
        if (acLogoutViewModel.userInfo == null) {
            // Missing user info ends the step with code -322035.
            bindPhoneStepCallback.onValue(new AcLogoutStepResult(false, true, -322035, "userinfo is empty"));
        } else if (isNeedBindPhone) {
            FragmentManager supportFragmentManager = acLogoutViewModel.logoutActivity.getSupportFragmentManager();
            DelegateCallback delegateCallback = new DelegateCallback(bindPhoneStepCallback, 6);
            AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
            // the dialog has to be shown on the main thread
            mainThread.handler.post(new androidx.appcompat.app.s_2(supportFragmentManager, delegateCallback, 5));
        } else {
            // No binding needed: the step reports code -322038 without showing anything.
            bindPhoneStepCallback.onValue(new AcLogoutStepResult(true, false, -322038, "not need bind phone"));
        }
    }

    @Override
    public boolean shouldSkip(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult acLogoutStepResult) {
        return super.shouldSkip(acLogoutViewModel, acLogoutStepResult) || acLogoutViewModel.isPasswordRequired();
    }

    @Override
    public AcLogoutStepResult skipStep(AcLogoutViewModel acLogoutViewModel, AcSourceInfo acSourceInfo, AcLogoutStepResult acLogoutStepResult) {
        // A skipped step records a trace with code -322076 and returns the previous result
        // unchanged.
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, androidx.lifecycle.s_2.S("fail", String.valueOf(-322076), "skip", ""));
        return acLogoutStepResult;
    }

    public boolean needBindPhone(AcUserInfo acUserInfo) {
        if (acUserInfo == null) {
            return false;
        }
        // Locale.CHINA's country is CN; the user's country is compared to it regardless of case.
        boolean isChina = Locale.CHINA.getCountry().equalsIgnoreCase(acUserInfo.getCountry());
        if (isChina && !TextUtils.isEmpty(acUserInfo.getMaskedMobile())) {
            return false;
        }
        // Example: country cn with no masked mobile gives true; country US with only a masked
        // email gives false; US with neither email nor mobile gives true.
        return isChina || (TextUtils.isEmpty(acUserInfo.getMaskedEmail()) && TextUtils.isEmpty(acUserInfo.getMaskedMobile()));
    }

    @Override
    public String getStepName() {
        return "bindPhone";
    }
}
