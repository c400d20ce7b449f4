/*
 * Describes where a login or registration request came from by wrapping an optional AcLoginExtra.
 * Each getter reads from the extra's source extra and falls back to an empty string, an empty
 * list, the default source info or false while no extra is set. A separate atomic counter gives
 * each trigger of the flow a number, independent of the extra.
 */
package com.platform.account.sign.common.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;

import app.install.CloudPackages;

import account.nearlog.LogUtil2;
import app.env.PackageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class LoginRegisterSourceInfo {

    private static final String TAG = "LoginRegisterSourceInfo";

    /**
     * Null until setLoginExtra is called; only this field is null-checked, and its
     * getSourceExtra() is assumed non-null.
     */
    private AcLoginExtra loginExtra;

    /**
     * Trigger ID, incremented on each trigger
     */
    private final AtomicInteger loginRegisterTriggerId = new AtomicInteger(0);

    /**
     * Increase triggerId
     */
    public void autoIncrementTriggerId() {
        loginRegisterTriggerId.incrementAndGet();
    }

    public String getAppTraceId() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getAppTraceId();
    }

    public String getAppVersion() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getAppVersion();
    }

    public String getBizAppId() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getBizAppId();
    }

    public String getBizAppKey() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getBizAppKey();
    }

    public String getBizTraceId() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getBizTraceId();
    }

    public AcLoginExtra getLoginExtra() {
        return loginExtra;
    }

    /**
     * Get login ticket
     *
     * @return login ticket, or an empty string if there is none
     */
    public String getLoginTicket() {
        // Each missing level is logged separately before falling back to "", so the log shows
        // whether the extra, the login param or the ticket itself was absent.
        if (loginExtra == null) {
            LogUtil2.logInfoTagged(TAG, "getLoginTicket but loginExtra == null");
            return "";
        }
        if (loginExtra.getSourceExtra().getLoginParam() == null) {
            LogUtil2.logInfoTagged(TAG, "getLoginTicket but loginExtra.getSourceExtra().getLoginParam() = null");
            return "";
        }
        if (TextUtils.isEmpty(loginExtra.getSourceExtra().getLoginParam().getTicket())) {
            LogUtil2.logInfoTagged(TAG, "getLoginTicket but loginExtra.getSourceExtra().getLoginParam().getTicket() is empty");
            return "";
        }
        return loginExtra.getSourceExtra().getLoginParam().getTicket();
    }

    public String getPackageName() {
        return loginExtra == null ? "" : loginExtra.getSourceExtra().getPackageName();
    }

    public AcSourceInfo getSourceInfo() {
        // Without an extra, callers get PackageUtils' default source info rather than null.
        return loginExtra == null ? PackageUtils.defaultSourceInfo() : loginExtra.getSourceExtra();
    }

    public List<String> getSourceList() {
        // A new mutable list is returned each call when there is no extra.
        return loginExtra == null ? new ArrayList<>() : loginExtra.getSourceExtra().getSourceList();
    }

    public int getTriggerId() {
        return loginRegisterTriggerId.get();
    }

    /**
     * Determine if you are from the base SDK
     *
     * @return true: from base SDK，false: not from base SDK
     */
    public boolean isFromBaseSdk() {
        // The extra's null check comes first, so a missing extra yields false rather than an
        // exception.
        return loginExtra != null && loginExtra.getSourceExtra().isFromBaseSdk();
    }

    /**
     * Determine if the source package is a boot registration package
     *
     * @return true: from a boot registration package，false: otherwise
     */
    public boolean isFromBoot() {
        String packageName = getPackageName();
        // The constant is the receiver of equals, so a null package name from the source extra
        // gives false instead of throwing.
        return "com.coloros.bootreg".equals(packageName)
                || CloudPackages.bootRegAction.equals(packageName);
    }

    /**
     * Determine if it is from push
     *
     * @return true: from push，false: not from push
     */
    public boolean isFromPush() {
        return loginExtra != null && loginExtra.getSourceExtra().isFromPush();
    }

    public void setLoginExtra(AcLoginExtra loginExtra) {
        // Replaces the extra used by every getter; passing null returns them to their fallback
        // values.
        this.loginExtra = loginExtra;
    }

}
