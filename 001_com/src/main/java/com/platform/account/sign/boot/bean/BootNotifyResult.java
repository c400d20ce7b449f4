/*
 * Builds the result reported at the end of a boot flow, with a numeric result code, a message and
 * optional payload data. Instances come only from the static factories, because both constructors
 * are private, and each factory fixes the code and message pairing. Successful results carry a
 * NotifyData that wraps AccountData and, for the cloud variant, CloudData as well. toString turns
 * the whole nested structure into JSON through JsonUtils.
 */
package com.platform.account.sign.boot.bean;

import androidx.annotation.Keep;

import app.util4.JsonUtils;

@Keep
public class BootNotifyResult {
    //成功
    public static final int RESULT_SUCCESS = 50001001;
    //用户跳过
    public static final int RESULT_SKIP = 50001002;
    //失败
    public static final int RESULT_FAILURE = 50001003;
    //成功之后跳过转云
    public static final int RESULT_SUCCESS_CLOUD_SKIP = 50001005;

    /**
     * Holds one of the RESULT_ constants; no setter exists, so it is fixed by whichever factory
     * built the object.
     */
    private int result;
    private String resultMsg;
    /**
     * Stays null for fail and skip results, since those use the two-argument constructor.
     */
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

    public int getResult() {
        return result;
    }

    public static BootNotifyResult fail(String errorMsg) {
        return new BootNotifyResult(RESULT_FAILURE, errorMsg);
    }

    public static BootNotifyResult skip() {
        return new BootNotifyResult(RESULT_SKIP, "skip");
    }

    public static BootNotifyResult success(AccountData accountData) {
        // NotifyData.account leaves the cloud part null, so this result carries account data only.
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.account(accountData));
    }

    /**
     * Uses the same RESULT_SUCCESS code as the single-argument overload, so readers can tell the
     * two apart only by whether the cloud data is non-null.
     */
    public static BootNotifyResult success(AccountData accountData, CloudData cloudData) {
        return new BootNotifyResult(RESULT_SUCCESS, "success", NotifyData.cloud(accountData, cloudData));
    }

    //跳过云的返回
    public static BootNotifyResult successSkipCloud(AccountData accountData) {
        // Carries only account data, like success(AccountData), but reports code 50001005 and the
        // message "successSkipCloud" instead.
        return new BootNotifyResult(RESULT_SUCCESS_CLOUD_SKIP, "successSkipCloud", NotifyData.account(accountData));
    }

    @Override
    public String toString() {
        // Serializes the object and its nested data classes through JsonUtils rather than building
        // the string by hand.
        return JsonUtils.toJson(this);
    }

    @Keep
    public static class NotifyData {
        private final AccountData account;
        /**
         * Null when the data was built by account(); set only through cloud().
         */
        private final CloudData cloud;

        private NotifyData(AccountData accountData, CloudData cloudData) {
            this.account = accountData;
            this.cloud = cloudData;
        }

        public static NotifyData account(AccountData accountData) {
            return new NotifyData(accountData, null);
        }
        public static NotifyData cloud(AccountData accountData, CloudData cloudData) {
            return new NotifyData(accountData, cloudData);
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
        private int clickType;
        private String backupData;
        private String cardData;
        private String openData;

        /**
         * The parameter order differs from the field order: clickType comes last here but is
         * declared first, so check the order when calling.
         */
        public CloudData(String backupData, String cardData, String openData, int clickType) {
            this.backupData = backupData;
            this.cardData = cardData;
            this.openData = openData;
            this.clickType = clickType;
        }
    }
}
