package com.platform.account.trustdevice.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * A sign-in code pushed to a trusted device: the request and message ids, the code and the texts
 * to show, and where the dialog was opened from.
 */
@Keep
public class TrustDeviceCodeBean {

    public String requestTraceId;
    public String messageTraceId;
    public String requestId;
    public String validateCode;
    public String operateTip;
    public String showCodeTip;
    public String exposureFrom;
    public boolean dialogDismiss;

    public TrustDeviceCodeBean(String requestTraceId, String messageTraceId, String requestId, String validateCode, String operateTip, String showCodeTip, String exposureFrom, boolean dialogDismiss) {
        this.requestTraceId = requestTraceId;
        this.messageTraceId = messageTraceId;
        this.requestId = requestId;
        this.validateCode = validateCode;
        this.operateTip = operateTip;
        this.showCodeTip = showCodeTip;
        this.exposureFrom = exposureFrom;
        this.dialogDismiss = dialogDismiss;
    }

    public String getRequestTraceId() {
        return requestTraceId;
    }

    public String getMessageTraceId() {
        return messageTraceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getOperateTip() {
        return operateTip;
    }

    public String getShowCodeTip() {
        return showCodeTip;
    }

    public String getExposureFrom() {
        return exposureFrom;
    }

    public boolean isDialogDismiss() {
        return dialogDismiss;
    }

    /** A code can be shown once it has its request id and the code itself. */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(validateCode);
    }
}
