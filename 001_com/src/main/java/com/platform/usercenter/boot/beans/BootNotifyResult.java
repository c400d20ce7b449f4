/*
 * Represents the outcome of a boot notification as a status code, a message and an optional
 * payload. Private constructors force callers through static factories, and each factory pairs a
 * fixed code and message with its data. Failure and skip results carry no data, while success
 * results wrap account data, sometimes with cloud data. No field has a setter, and toString
 * renders the object, including nested data, as JSON through JsonUtil.
 */
package com.platform.usercenter.boot.beans;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.json.JsonUtil;

@Keep
public class BootNotifyResult {
    /**
     * These codes are what getResult returns. RESULT_SUCCESS_CLOUD_SKIP marks a success that
     * carries account data but no cloud data.
     */
    public static final int RESULT_SUCCESS = 50001001;
    public static final int RESULT_SKIP = 50001002;
    public static final int RESULT_FAILURE = 50001003;
    public static final int RESULT_SUCCESS_CLOUD_SKIP = 50001005;
    private int result;
    private String resultMsg;
    private NotifyData data;

    private BootNotifyResult(int result, String resultMsg) {
        this.result = result;
        this.resultMsg = resultMsg;
    }

    private BootNotifyResult(int result, String resultMsg, NotifyData data) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.data = data;
    }

    /**
     * The code is RESULT_FAILURE, the message is the caller's text, and data stays null; skip()
     * likewise leaves data null.
     */
    public static BootNotifyResult fail(String msg) {
        return new BootNotifyResult(RESULT_FAILURE, msg);
    }

    public static BootNotifyResult skip() {
        return new BootNotifyResult(RESULT_SKIP, "skip");
    }

    public static BootNotifyResult success(AccountData account) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.account(account));
    }

    /**
     * The payload shape matches success(AccountData), but the distinct code lets readers of
     * getResult tell the two apart.
     */
    public static BootNotifyResult successSkipCloud(AccountData account) {
        return new BootNotifyResult(RESULT_SUCCESS_CLOUD_SKIP, "successSkipCloud", NotifyData.account(account));
    }

    /**
     * This overload adds cloud data but shares RESULT_SUCCESS with the account-only success, so
     * only the cloud field of data distinguishes them.
     */
    public static BootNotifyResult success(AccountData account, CloudData cloudData) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.cloud(account, cloudData));
    }

    public int getResult() {
        return result;
    }

    @Override
    public String toString() {
        // The JSON includes the nested account and cloud objects whenever they are set.
        return JsonUtil.toJson(this);
    }

    @Keep
    public static class NotifyData {
        /**
         * cloud stays null when built through account() and is set only through cloud().
         */
        private final AccountData account;
        private final CloudData cloud;

        private NotifyData(AccountData account, CloudData cloud) {
            this.account = account;
            this.cloud = cloud;
        }

        public static NotifyData account(AccountData account) {
            return new NotifyData(account, null);
        }

        public static NotifyData cloud(AccountData account, CloudData cloudData) {
            return new NotifyData(account, cloudData);
        }
    }

    @Keep
    public static class AccountData {
        private String username;
        private String authToken;

        public AccountData(String username, String authToken) {
            this.username = username;
            this.authToken = authToken;
        }
    }

    @Keep
    public static class CloudData {
        private String backupData;
        private String cardData;
        private String openData;
        private int clickType;

        public CloudData(String backupData, String cardData, String openData, int clickType) {
            this.backupData = backupData;
            this.cardData = cardData;
            this.openData = openData;
            this.clickType = clickType;
        }

    }
}
