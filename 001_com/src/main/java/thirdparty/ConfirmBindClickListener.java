/*
 * Click handler for the confirm button of ThirdBindConfirmEmailFragment. It records a click trace,
 * then requires a non-empty email and verification code from the fragment. It builds a
 * LoginRegisterStartParam from the fragment's bind type, valid type, email, code and
 * checkExtendInfo, and starts the fragment's chainManager. It keeps no state besides the fragment
 * reference, reading everything else from the fragment at click time.
 */
package thirdparty;

import android.text.TextUtils;
import android.view.View;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Collections;
import java.util.HashMap;

import app.common.ui.ViewClickCallback;
import app.trace.AcTraceManager;
import account.nearlog.LogUtil2;

public class ConfirmBindClickListener extends ViewClickCallback {
    public final ThirdBindConfirmEmailFragment fragment;

    @Override
    public void onViewClick(View view) {
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        AcSourceInfo sourceInfo = this.fragment.getSourceInfo();
        // Capacity 5 covers the two entries created here plus type, third_type and bind_type.
        HashMap map = android.support.v4.media.MapStringOutlines.newMapWithTwoEntries(5, "log_tag", "account_login_register", "event_id",
                "third_bind_confirm_btn");
        map.put("type", "click");
        map.put("third_type", this.fragment.thirdType);
        map.put("bind_type", this.fragment.bindType);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        ThirdBindConfirmEmailFragment confirmFragment = this.fragment;
        LogUtil2.logVerboseTagged("AccountThirdBindConfirmEmailFragment", "bindAccount");
        // The trace above is recorded first, so a click with a missing email or code is still
        // counted but only logs a warning and starts nothing.
        if (TextUtils.isEmpty(confirmFragment.accountEmail) || TextUtils.isEmpty(confirmFragment.verifyCode)) {
            LogUtil2.logWarningTagged("AccountThirdBindConfirmEmailFragment", "bindAccount fail: email or verifyCode is empty");
            return;
        }
        LoginRegisterSourceInfo loginSourceInfo = confirmFragment.activityViewModel.sourceInfo;
        // Bind type and valid type come from the fragment's final fields, EMAIL and
        // VERIFICATIONCODE.
        LoginRegisterStartParam startParam = new LoginRegisterStartParam(false, loginSourceInfo, confirmFragment.bindType, confirmFragment.validType);
        startParam.setAccountId(confirmFragment.accountEmail);
        startParam.setValidContent(new LoginRegisterValidateCodeContent(confirmFragment.verifyCode));
        // An empty value only produces a warning; it is still passed on unchanged below, whether
        // null or empty.
        if (TextUtils.isEmpty(confirmFragment.checkExtendInfo)) {
            LogUtil2.logWarningTagged("AccountThirdBindConfirmEmailFragment", "bindAccount CheckExtendInfo is empty");
        }
        startParam.setCheckExtendInfo(confirmFragment.checkExtendInfo);
        // chainManager is created in the fragment's onCreate, before its view and this listener
        // exist.
        confirmFragment.chainManager.start(startParam);
    }

    public ConfirmBindClickListener(ThirdBindConfirmEmailFragment thirdBindConfirmEmailFragment) {
        this.fragment = thirdBindConfirmEmailFragment;
    }
}
