/*
 * Turns the web view manager's error and result callbacks into three hooks for subclasses. An
 * error code, a cancel, empty result data, or data that fails as JSON each call onFailure and then
 * onComplete, with a FAIL or CANCEL status and its own code. Readable JSON goes only to
 * onSuccess2, so on success onComplete is left to the subclass.
 */
package com.platform.account.acwebview.callback;

import android.text.TextUtils;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.common.constant.LoginRegisterBizError;

import account.nearlog.LogUtil2;

import org.json.JSONObject;

/**
 * @Description 业务流程回调的封装
 */
public abstract class BizProcessWebCallback implements AccountWebViewManager.Callback2 {

    private static final String TAG = "BizProcessWebCallback";

    public abstract void onFailure(String code, String failMsg);

    public abstract void onComplete(int bizProcessStatus, int code, String tips);

    public abstract void onSuccess2(JSONObject resultJson);

    @Override
    public void onError2(int errorCode) {
        LogUtil2.logInfoTagged(TAG,"onFailed code =" + errorCode);
        onFailure(String.valueOf(errorCode),"h5 onFailed errorCode:" + errorCode);
        onComplete(LoginRegisterBizError.FAIL.getCode(),errorCode, String.format("h5 result fail %s",errorCode));
    }

    @Override
    public void onResult(DefaultResultData resultData) {
        // Result code 2 means cancel and is checked first, so a cancel that carries data is still
        // reported as a cancel with -324001.
        if (2 == resultData.getCode()) {
            LogUtil2.logInfoTagged(TAG,"cancel");
            onFailure("","h5  cancel");
            onComplete(LoginRegisterBizError.CANCEL.getCode(), -324001, "h5 cancel");
            return;
        }
        if (TextUtils.isEmpty(resultData.getResultData())) {
            LogUtil2.logInfoTagged(TAG,"resultData == null");
            onFailure("", "h5  resultData == null");
            onComplete(LoginRegisterBizError.FAIL.getCode(), -324002, "h5 result data is null");
            return;
        }
        // onSuccess2 runs inside the try, so an exception it throws is also reported as a JSON
        // failure with -324003.
        try {
            JSONObject resultJson = new JSONObject(resultData.getResultData());
            LogUtil2.logInfoTagged(TAG,"Result Success");
            onSuccess2(resultJson);
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG,"JSONException =" + e.getMessage());
            onFailure("","h5 completion data json exception " + e.getMessage());
            onComplete(LoginRegisterBizError.FAIL.getCode(), -324003, "h5 result json fail");
        }
    }



}
