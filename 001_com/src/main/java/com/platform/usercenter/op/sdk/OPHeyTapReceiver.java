/*
 * Receives account login, logout and modify broadcasts and keeps the platform AccountManager entry
 * in step with them. A login broadcast carries a Base64 JSON UserEntity. On success the account is
 * replaced with the new token; if its profile has not been fetched yet, the repository is queried
 * before results go to the requesting package. Cancels and failures send a cancel-coded result
 * through handleFailure. Modify broadcasts update one profile key and send a bind result, and
 * logout removes the accounts. requestPackageName is set by login and read by later steps.
 */
package com.platform.usercenter.op.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.brand.AppBrandHelper;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.device.TextDecoder;
import com.platform.usercenter.op.R;
import com.platform.usercenter.op.bean.OPAccountInfoBean;
import com.platform.usercenter.op.repository.OPAccountRepository;
import com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper;
import com.platform.usercenter.support.webview.WebActions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles account login, logout and modify broadcasts.
 */
public class OPHeyTapReceiver extends BroadcastReceiver {

    private static final String TAG = OPHeyTapReceiver.class.getSimpleName();
    /**
     * Set only in login; changeUserInfo and the repository callback read whatever value this
     * instance holds at that time, which may be null.
     */
    private String requestPackageName;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        UCLogUtil.d(TAG, "OP action = " + action + " ,RECEIVER PKG = "
                + intent.getStringExtra("extra_req_package_name_key"));
        // Broadcasts without an action are ignored, and unrecognised actions fall through with
        // nothing done.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("com.heytap.usercenter.adapter.op.account_logout".equals(action)) {
            logout(context, intent);
        } else if ("com.heytap.usercenter.adapter.op.account_login".equals(action)) {
            login(context, intent);
        } else if ("com.heytap.usercenter.adapter.op.account_modify".equals(action)) {
            changeUserInfo(context, intent);
        }
    }

    private void login(final Context context, Intent intent) {
        if (intent == null) return;
        try {
            requestPackageName = intent.getStringExtra("extra_req_package_name_key");
            UCLogUtil.d("requestPackageName=" + requestPackageName);
            String requestJson = intent.getStringExtra("extra_broadcast_action_userentity_key");
            // Defaults to true when the extra is absent; here it is only logged.
            boolean isNeed2Callback = intent.getBooleanExtra("extra_broadcast_action_userentity_key_need_callback", true);
            // An empty payload is reported with cancel code 30001004 and placeholder name and
            // token values.
            if (TextUtils.isEmpty(requestJson)) {// Cancel
                handleFailure(context, new UserEntity(30001004, "Already canceled !", " ", " "), requestPackageName);
                return;
            }
            // The payload is Base64 text of JSON; decoding it gives back the UserEntity that the
            // login screen produced.
            UserEntity result = UserEntity.fromGson(Base64Helper.base64Decode(requestJson));
            // 30001001 is the success code; any other code, or a payload that did not parse into
            // an entity, is handled as a failure below.
            if (result != null && result.getResult() == 30001001) {
                UCLogUtil.d(TAG, "OPl  onReceive login result = " + result.toString() + " , isNeed2Callback = " + isNeed2Callback);
                // The account is written first, so the token flag read just after reflects this
                // login.
                addAccount(context, result);
                OPResultNotifier.saveLoginResult(context, result);
                String isOPToken = AccountManagerHelper.getUserData(context, "user_heytap_token");
                String hasGetAccount = AccountManagerHelper.getUserData(context, "user_heytap_token_get_op");
                UCLogUtil.d(TAG, "" + hasGetAccount);
                // Results go out at once only when the profile was already fetched, which
                // updateAccount marks with its _get_op flag; otherwise the profile is fetched
                // first.
                if (AccountManagerHelper.hasAccount(context) && !TextUtils.isEmpty(isOPToken) && !TextUtils.isEmpty(hasGetAccount)) {
                    OPResultNotifier.sendLoginResult(context, result, requestPackageName);
                    OPResultNotifier.sendAuthenticatorResult(context, result, requestPackageName);
                } else {
                    OPAccountInfoBean.Request requestAccountInfo = new OPAccountInfoBean.Request();
                    requestAccountInfo.setUserToken(result.getAuthToken());
                    // observeForever needs no lifecycle owner, which a receiver lacks. Success
                    // with data saves the profile, then sends results. An error status, or a
                    // response with isSuccess false, sends a cancel. Any other state, such as one
                    // with null data and no error, is skipped.
                    OPAccountRepository.getInstance().getAccountInfo(requestAccountInfo).observeForever(resource -> {
                        UCLogUtil.d("getAccountInfo onChanged message= " + resource.message);
                        if (Resource.isSuccess(resource.status) && resource.data != null
                                && resource.data.isSuccess() && resource.data.data != null) {
                            updateAccount(context, resource.data.data);
                            OPResultNotifier.sendLoginResult(context, result, requestPackageName);
                            OPResultNotifier.sendAuthenticatorResult(context, result, requestPackageName);
                        } else if (Resource.isError(resource.status)) {
                            handleFailure(context, new UserEntity(30001004
                                    , result.getResultMsg(), "", ""), requestPackageName);
                        } else if (resource.data != null && !resource.data.isSuccess()) {
                            handleFailure(context, new UserEntity(30001004
                                    , result.getResultMsg(), "", ""), requestPackageName);
                        }
                    });
                }
            } else {//登录失败
                // A null entity gives an empty message, so the failure is still reported to the
                // caller.
                handleFailure(context, new UserEntity(30001004
                        , result != null ? result.getResultMsg() : "", "", ""), requestPackageName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the token, user name and token flag as user data. If an account of the decoded type
     * has the flag and a stored token equal to the new one, nothing changes. Otherwise every
     * account of that type is removed and one named after the user is added with the token.
     */
    private void addAccount(Context context, UserEntity result) {
        UCLogUtil.d(TAG, "addAccount = " + result.getUsername());
        Bundle userData = new Bundle();
        userData.putString("oplustoken", result.getAuthToken());
        userData.putString("heytap_user_name", result.getUsername());
        userData.putString("token", result.getAuthToken());
        userData.putString("username", result.getUsername());
        userData.putString("login_type", TextDecoder.decode("", 8));
        userData.putString("user_heytap_token", "true");
        try {
            AccountManager manager = AccountManager.get(context.getApplicationContext());
            Account[] accountsFind = manager.getAccountsByType(AppBrandHelper.decode(""));
            String isHeyTapToken = AccountManagerHelper.getUserData(context, "user_heytap_token");
            boolean isExist = accountsFind != null && accountsFind.length > 0 && !TextUtils.isEmpty(isHeyTapToken);
            if (isExist) {
                String existToken = manager.peekAuthToken(accountsFind[0], AppBrandHelper.decode(""));
                if (!TextUtils.isEmpty(existToken) && existToken.equals(result.getAuthToken())) {
                    UCLogUtil.d(TAG, "isHeyTapToken isExist  and  equal");
                    return;
                }
            }
            if (accountsFind != null && accountsFind.length > 0) {
                // deleteAccount
                for (Account account : accountsFind) {
                    UCLogUtil.d(TAG, "removeAccount account : " + account.name);
                    // Below API 22 only the asynchronous removeAccount is available;
                    // removeAccountExplicitly exists from API 22.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                        manager.removeAccount(account, null, null);
                    } else {
                        manager.removeAccountExplicitly(account);
                    }
                }
            }
            Account account = new Account(result.getUsername(), AppBrandHelper.decode(""));
            // The addAccountExplicitly overload that takes a visibility map requires API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.addAccountExplicitly(account, null, userData,
                        AccountManagerHelper.getPackageVisibility(context));
            }
            // Stored under the decoded token type, which the equality check above reads with
            // peekAuthToken on the next login.
            manager.setAuthToken(account, AppBrandHelper.decode(""), result.getAuthToken());
        } catch (Exception e) {
            UCLogUtil.d(TAG, "addAccount exception : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Copies the fetched profile into the user data of the first account found; nothing is written
     * when no account exists. The _get_op flag set here lets later logins skip the fetch.
     */
    private void updateAccount(Context context, OPAccountInfoBean.Response accountInfo) {
        UCLogUtil.d(TAG, "updateAccount = " + accountInfo.getOpenId());
        Bundle userData = new Bundle();
        userData.putString("heytap_avatar", accountInfo.getAvatar());
        userData.putString("openId", accountInfo.getOpenId());
        userData.putString("mobile", accountInfo.getMobile());
        userData.putString("email", accountInfo.getEmail());
        userData.putString("avator", accountInfo.getAvatar());
        userData.putString("userId", accountInfo.getUserId());
        userData.putString("version", accountInfo.getVersion());
        userData.putString("country", accountInfo.getCountry());
        userData.putString("mobile_country", accountInfo.getCountry());
        if (accountInfo.isCanModifyName()) {
            userData.putString("modifyName", "true");
        } else {
            userData.putString("modifyName", "false");
        }
        userData.putString("have_heytap", "true");
        userData.putString("heytap_agreement", "true");
        userData.putString("login_type", TextDecoder.decode("", 8));
        userData.putString("user_heytap_token_get_op", "true");
        try {
            AccountManager manager = AccountManager.get(context.getApplicationContext());
            Account[] accountsFind = manager.getAccountsByType(TextDecoder.decode("", 8));
            if (accountsFind != null && accountsFind.length > 0) {
                for (String key : userData.keySet()) {
                    manager.setUserData(accountsFind[0], key, (String) userData.get(key));
                }
            }
        } catch (Exception e) {
            UCLogUtil.d(TAG, "updateAccount exception : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Maps each listed package to visibility 1, starting from the built-in array, or the overseas
     * array in debug mode. Example: 3 built-ins and otherPackages [a] with requestPackageName b
     * become [a, b] in a 6-slot array; slots 0–4 are filled, and the null slot 5 is skipped,
     * giving at most 5 entries.
     */
    private Map<String, Integer> packageToVisibility(Context context, List<String> otherPackages) {
        String[] packageList;
        String[] packages = AppConfig.debugMode ?
                context.getResources().getStringArray(R.array.package_to_visibility_overseas) :
                context.getResources().getStringArray(R.array.package_to_visibility);
        if (otherPackages == null || otherPackages.isEmpty()) {
            packageList = packages;
            UCLogUtil.i(TAG, "authedPackage is null ");
        } else {
            if (requestPackageName != null) {
                otherPackages.add(requestPackageName);
            }
            packageList = new String[packages.length + otherPackages.size() + 1];
            for (int index = 0; index < packages.length; index++) {
                packageList[index] = packages[index];
            }
            for (int indexAuth = packages.length; indexAuth < packages.length + otherPackages.size(); indexAuth++) {
                packageList[indexAuth] = otherPackages.get(indexAuth - packages.length);
            }
        }
        Map<String, Integer> packageMapVisible = new HashMap<>();
        for (int index = 0; index < packageList.length; index++) {
            if (packageList[index] != null && !"".equals(packageList[index])) {
                UCLogUtil.i(TAG, "package: " + packageList[index]);
                packageMapVisible.put(packageList[index], 1);
            }
        }
        return packageMapVisible;
    }

    /**
     * Sends the failure as a login result, then the finished notice, then the authenticator
     * result, all to the given package.
     */
    private void handleFailure(Context context, UserEntity failureInfo, String packageName) {
        OPResultNotifier.sendLoginResult(context, failureInfo, packageName);
        OPResultNotifier.sendLoginFinished(context, packageName);
        OPResultNotifier.sendAuthenticatorResult(context, failureInfo, packageName);
    }


    /**
     * An empty new value returns with no result. Only avatar, userName and email map to user data
     * keys; other types write nothing but still send the success bind result "5000".
     */
    private void changeUserInfo(Context context, Intent intent) {
        String businessType = intent.getStringExtra("business_type");
        String oldValue = intent.getStringExtra("old_value");
        String newValue = intent.getStringExtra("new_value");
        UCLogUtil.d(TAG, "businessType=" + businessType + ",oldValue = " + oldValue + ",newValue=" + newValue);
        if (TextUtils.isEmpty(newValue)) {
            return;
        }
        if ("avatar".equals(businessType)) {
            AccountManagerHelper.setUserData(context, "avator", newValue);
        } else if ("userName".equals(businessType)) {
            AccountManagerHelper.setUserData(context, "username", newValue);
        } else if ("email".equals(businessType)) {
            AccountManagerHelper.setUserData(context, "email", newValue);
        }
        OPResultNotifier.sendBindResult(context, "5000", true, requestPackageName);
    }

    private void logout(Context context, Intent intent) {
        // The flag extra defaults to false and is passed to the helper that removes the accounts.
        boolean isFromOp = intent.getBooleanExtra(WebActions.EXTRA_LOGOUT_FLAG, false);
        AccountManagerHelper.removeAllOPAccount(isFromOp);
    }

}
