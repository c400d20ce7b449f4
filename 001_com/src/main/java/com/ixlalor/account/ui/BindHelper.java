package com.ixlalor.account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.ixlalor.account.R;
import com.ixlalor.account.data.local.config.AccountConfigManager;
import com.ixlalor.account.util.LoginLogUtils;
import com.ixlalor.account.util.ToastUtils;

/**
 * The accounts that an SDK caller asks the signed-in user to bind (a phone number, a mail address).
 */
public class BindHelper {
    private final String[] bindInfo;
    private final Activity activity;

    public BindHelper(Activity activity, String[] bindInfo) {
        this.bindInfo = bindInfo;
        this.activity = activity;
    }

    public String[] getBindInfo() {
        return bindInfo;
    }

    /**
     * Whether the caller asks for a phone number ("phone" among the bind types, any case).
     */
    public boolean isMobileRequired() {
        return contains("phone");
    }

    /**
     * Whether the caller asks for a mail address ("email" among the bind types, any case).
     */
    public boolean isEmailRequired() {
        return contains("email");
    }

    private boolean contains(String type) {
        if (bindInfo != null) {
            for (String bindType : bindInfo) {
                if (type.equalsIgnoreCase(bindType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends the binding: the result code is recorded for the asking app, handed back to the screen
     * that started this one (extra "result_code"), and the screen closes.
     */
    public void finishWithResult(String resultCode, boolean success) {
        LoginLogUtils.record(resultCode, success, AccountConfigManager.getInstance().getPackageName(), activity);
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra("result_code", resultCode));
        activity.finish();
    }

    /**
     * The agreement to bind in the account's region: what the caller asks for (a phone number before a
     * mail address); the listener gets Agree or Cancel. Null when the caller asks for neither.
     */
    public AlertDialog createAgreementDialog(DialogInterface.OnClickListener listener) {
        int message;
        if (isMobileRequired()) {
            message = R.string.account_bind_phone_dialog_content;
        } else if (isEmailRequired()) {
            message = R.string.account_bind_email_dialog_content;
        } else {
            return null;
        }
        String regionName = ToastUtils.getRegionName(activity, AccountConfigManager.getInstance().getRegion());
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.account_use_agreement_title)
                .setMessage(activity.getString(message, regionName))
                .setPositiveButton(R.string.account_customization_agree, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create();
    }

    /**
     * Binds in the account's country: with no country known the binding can't be done (the caller
     * gets "2002"); else it goes on (the callback).
     */
    public void bindByCountry(Activity activity, String country, BindCallback callback) {
        if (TextUtils.isEmpty(country)) {
            finishWithResult("2002", false);
            return;
        }
        callback.onBind();
    }
}
