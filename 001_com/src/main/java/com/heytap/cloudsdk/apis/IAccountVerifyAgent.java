/*
 * Host-implemented hook that starts account verification from an Activity with business parameters
 * and reports the CloudVerifyResult through CheckResultCallBack.
 */
package com.heytap.cloudsdk.apis;

import android.app.Activity;

import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.heytap.cloudsdk.bean.CloudVerifyResult;

public interface IAccountVerifyAgent {

    void startVerify(Activity activity, CloudVerifyBusinessParam param, CheckResultCallBack callBack);

    interface CheckResultCallBack {
        void checkResult(CloudVerifyResult result);
    }
}
