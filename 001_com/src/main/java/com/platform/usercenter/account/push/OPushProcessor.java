/*
 * Handles one incoming push message end to end. The raw message is parsed into a DataMessage, and
 * its content is parsed into a PushBody. The message is then filtered by app version, OS version,
 * brand and country, and checked against the required login state. Finally it is dispatched by
 * push type to handlers for user-info refresh, message-box insert or revoke, trusted-device codes
 * and prompts, account cancellation and token revalidation. One statistics builder created per
 * message collects the outcome and the reason for any early exit. Providers in other modules are
 * resolved through ARouter, and each lookup is reported to the tracker.
 */
package com.platform.usercenter.account.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider;
import com.platform.usercenter.account.push.mvvm.entity.TrustedDeviceCodeBean;
import com.platform.usercenter.account.push.mvvm.repository.PushDataRepository;
import com.platform.usercenter.account.push.notification.ButtonNotificationBean;
import com.platform.usercenter.account.push.notification.ButtonPushNotificationCreator;
import com.platform.usercenter.account.push.notification.NotificationBean;
import com.platform.usercenter.account.push.notification.PushNotificationCreator;
import com.platform.usercenter.account.reddot.RedDotManager;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.support.statistics.WBStatisticsHelper;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.account.util.AppInfoUtil;
import com.platform.usercenter.utils.RedDotUtil;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.api.IMsgBoxProvider;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.provider.StorageProvider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import org.json.JSONException;
import org.json.JSONObject;

@IgnoreTrace
public class OPushProcessor {
    private static final String TAG = "OPushProcessor";

    /**
     * Keys of the statistics record built for each message: push type, serialized push content,
     * reason for an early return, error text, and the result of the store operation.
     */
    private static final String KEY_STAT_PUST_TYPE = "STAT_PUST_TYPE";
    private static final String KEY_STAT_PUSH_CONTENT = "STAT_PUSH_CONTENT";
    private static final String KEY_STAT_PUSH_RETURN = "STAT_PUSH_RETURN";
    private static final String KEY_STAT_ERROR = "STAT_ERROR_KEY";
    private static final String KEY_STAT_PUSH_OPERATE_RESULT = "STAT_PUSH_OPERATE_RESULT";
    private static Gson gson = new Gson();

    /**
     * Most exit paths emit the statistics record just before returning, so a rejected message
     * still leaves one record that names its reason.
     */
    public static void processMessage(Context context, String message) {

        DataMessage bean = new Gson().fromJson(message, DataMessage.class);
        WBStatisticsHelper.StatBuilder statBuilder = new WBStatisticsHelper.StatBuilder().logTag("106").eventId("10607100001").putInfo(WBStatisticsHelper.K_BUSNISS, TAG);

        // The content field carries a second JSON document that holds the push body, so an empty
        // content cannot be dispatched.
        String content = bean.getContent();
        if (TextUtils.isEmpty(content)) {
            statBuilder.putInfo(KEY_STAT_ERROR, "empty content").statistics();
            return;
        }
        doUploadLogWork(content);
        // Gson can yield null for a document that holds no object, which is why the result is
        // checked.
        PushBody pushBody = gson.fromJson(content, PushBody.class);
        if (pushBody == null) {
            statBuilder.putInfo(KEY_STAT_ERROR, "empty PushBody").statistics();
            return;
        }

        Object pushContent = pushBody.pushContent;
        if (pushContent == null) {
            statBuilder.putInfo(KEY_STAT_ERROR, "empty pushContent").statistics();
            return;
        }
        // pushContent is kept as a generic object and serialized back to JSON. That string is what
        // the notification beans and every handler below parse again.
        String contentJson = gson.toJson(pushContent);
        statBuilder.putInfo(KEY_STAT_PUSH_CONTENT, contentJson);
        // The four filters run in this order, so only the first unsupported condition is recorded
        // as the return reason.
        if (pushBody.isMinAppVersionUnsupport()) {
            statBuilder.putInfo(KEY_STAT_PUSH_RETURN, "MinAppVersionUnsupport").statistics();
            return;
        }

        if (pushBody.isOsVersionUnsupport()) {
            statBuilder.putInfo(KEY_STAT_PUSH_RETURN, "OsVersionUnsupport").statistics();
            return;

        }

        if (pushBody.isBrandUnsupport()) {
            statBuilder.putInfo(KEY_STAT_PUSH_RETURN, "BrandUnsupport").statistics();
            return;
        }

        if (pushBody.isCountriesUnSupport()) {
            statBuilder.putInfo(KEY_STAT_PUSH_RETURN, "CountriesUnSupport").statistics();
            return;
        }


        AccountAndSecondaryToken accountInfo = AccountInfoHelper.getAccountInfo();
        // This login test is stricter than AccountInfoHelper.isLogin: it also needs a non-empty
        // secondary token.
        boolean isLogin = accountInfo != null && !TextUtils.isEmpty(accountInfo.getSecondaryTokenInfo().getSecondaryToken());
        NotificationBean notificationBean = NotificationBean.fromGson(contentJson);
        statBuilder.putInfo(KEY_STAT_PUST_TYPE, pushBody.pushType);
        // The three login modes are tried in order. If none of them matches, nothing is dispatched
        // and only the final statistics call runs.
        if (pushBody.ignoreLoginStatus()) {
            dealPushByType(context, pushBody, contentJson, notificationBean, statBuilder, bean);
        } else if (pushBody.needLoginStatus()) {
            if(!isLogin){
                statBuilder.putInfo(KEY_STAT_PUSH_RETURN, "needLoginStatus, but now unlogin").statistics();
                return;
            } else {
                // A push aimed at another account is dropped when relatedSsoid is set and differs
                // from the current SSO id, for example "A" against "B". This return emits no
                // statistics.
                if (!TextUtils.isEmpty(pushBody.relatedSsoid) && !pushBody.relatedSsoid.equals(accountInfo==null?"":accountInfo.getAccountInfo().getSsoid())){
                    return;
                }
                // An account-unusual push is never dispatched by type. It triggers a server-side
                // token check instead.
                if (pushBody.isAccountUnusual()) {
                    boolean needExpirationToken = needExpirationToken(contentJson);
                    dealPushForAccountUnusual(needExpirationToken, isLogin);
                } else {
                    dealPushByType(context, pushBody, contentJson, notificationBean, statBuilder, bean);
                }
            }
        } else if (pushBody.shouldNotLogin()) {
           if(isLogin){
               statBuilder.putInfo(KEY_STAT_PUSH_RETURN, "shouldNotLogin, but logined").statistics();
               return;
           } else {
               dealPushByType(context, pushBody, contentJson, notificationBean, statBuilder, bean);
           }
        }
        statBuilder.statistics();
    }

    /**
     * The first matching type predicate wins, in this order. A type that matches none of them is
     * ignored. For account cancellation the account named by relatedSsoid is signed out before the
     * notification is shown.
     */
    private static void dealPushByType(Context context, PushBody pushBody, String contentJson, NotificationBean notificationBean, WBStatisticsHelper.StatBuilder statBuilder, DataMessage bean) {
        if (pushBody.isUserInfoRefresh()) {
            refreshUserInfo(context);
        } else if (pushBody.isMsgBoxType()) {
            insertMessage(context, contentJson, statBuilder);
        } else if (pushBody.isMsgWithdrawType()) {
            messageRevoke(context, contentJson, statBuilder);
        } else if (pushBody.isValidateDeviceType()) {
            showTrustedDeviceCode();
        } else if (pushBody.isValidateTrustedType()) {
            handleValidateTrustedDevice(context,contentJson,bean);
        } else if (pushBody.isAccountCancelType()){
            exitAccount(context,pushBody.relatedSsoid);
            PushNotificationCreator.INSTANCE.showNotification(notificationBean, bean);
        }
    }

    /**
     * Forwards to AuthTokenControl.reqAuth, which checks the token asynchronously.
     */
    private static void dealPushForAccountUnusual(boolean needExpirationToken, boolean isLogin) {
        if(!isLogin){
            return;
        }
        AuthTokenControl.reqAuth(needExpirationToken);
    }

    private static void doUploadLogWork(String content) {
        UCLogUtil.i(TAG, "processMessage--AptMessage->doUploadLogWork");
    }

    /**
     * Does nothing without a secondary token. On success with data, it opens the verification
     * dialog route with the code, device name and business type as extras. A failed request is
     * only logged.
     */
    private static void showTrustedDeviceCode() {

        String token = AccountInfoHelper.getToken(BaseApp.mContext, "");
        if (!TextUtils.isEmpty(token))
            PushDataRepository.getTrustedDeviceCode(token).observeForever(deviceCodeResource -> {
                if (Resource.isSuccessed(deviceCodeResource.status)) {
                    if (deviceCodeResource.data != null) {
                        TrustedDeviceCodeBean.TrustedDeviceCodeResult codeResult = deviceCodeResource.data;
                        Postcard postcard = ARouter.getInstance().build("/apk/userverificationdialog");
                        postcard.withString("EXTRA_VALIDATECODE", codeResult.validateCode)
                                .withString("EXTRA_DEVICENAME", codeResult.deviceName)
                                .withString("EXTRA_VALEDATE_TYPE", codeResult.validateBusinessType);
                        postcard.navigation();
                        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "OPushProcessor", false);
                    }
                } else
                    UCLogUtil.e("showTrustedDeviceCode errorCode " + deviceCodeResource.code);
            });
    }

    /**
     * Parses the content as JSON and passes it to the message-box provider. If the provider cannot
     * be resolved, the recorded result stays the empty string. A parse or cast failure is logged,
     * and nothing is added to the statistics.
     */
    private static void insertMessage(Context context, String content, WBStatisticsHelper.StatBuilder statBuilder) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String ret = "";

            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object navigationResult = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "OPushProcessor", false);
            IMsgBoxProvider provider = (IMsgBoxProvider) navigationResult;
            if (provider != null) {
                ret = provider.insertMessage(context, jsonObject);
                ARouterProviderInjector.injectApiInvoke(ret, "Account", "Common", "OPushProcessor", "IMsgBoxProvider", "insertMessage", false);
            }
            statBuilder.putInfo(KEY_STAT_PUSH_OPERATE_RESULT, "insertMessage = " + ret);
            UCLogUtil.e("insert msg box result = " + ret);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Builds the delete query from the revoke content: revokeBusinessType is mapped to
     * businessType. optString puts an empty string for either key when it is missing.
     */
    private static void deleteMessage(Context context, String content, WBStatisticsHelper.StatBuilder statBuilder) {
        try {
            JSONObject revokeInfoJson = new JSONObject(content);
            JSONObject delData = new JSONObject();
            delData.put("businessType", revokeInfoJson.optString("revokeBusinessType"));
            delData.put("businessPackage", revokeInfoJson.optString("businessPackage"));

            String ret = "";
            Postcard postcard = ARouter.getInstance().build("/MsgBox/msgbox_provider");
            Object navigationResult = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "OPushProcessor", false);
            IMsgBoxProvider provider = (IMsgBoxProvider) navigationResult;
            if (provider != null) {
                ret = provider.deleteMsgBoxData(context, delData);
                ARouterProviderInjector.injectApiInvoke(ret, "Account", "Common", "OPushProcessor", "IMsgBoxProvider", "deleteMsgBoxData", false);
            }
            statBuilder.putInfo(KEY_STAT_PUSH_OPERATE_RESULT, "deleteMessage = " + ret);
            UCLogUtil.i(TAG, "del msg box result = " + ret);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Empty content, or content without a revokeType, only lowers the launcher badge. A revokeType
     * of the message-box kind deletes the stored message. Any other revokeType is ignored, and
     * malformed JSON is logged.
     */
    private static void messageRevoke(Context context, String mcsContent, WBStatisticsHelper.StatBuilder statBuilder) {
        if (TextUtils.isEmpty(mcsContent)) {
            reduceRedDot(context, statBuilder);
            return;
        }

        try {
            JSONObject object = new JSONObject(mcsContent);
            String revokeType = object.optString("revokeType");
            if (TextUtils.isEmpty(revokeType)) {
                reduceRedDot(context, statBuilder);
            } else if (PushBody.isMsgBoxType(revokeType)) {
                deleteMessage(context, mcsContent, statBuilder);
            }
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    /**
     * Lowers the badge by one from the stored count. For example, a count of 3 shows 2 and records
     * "reduceRedDot -- 2". Without a stored account only an error entry is recorded.
     */
    private static void reduceRedDot(Context context, WBStatisticsHelper.StatBuilder statBuilder) {
        if (AccountInfoHelper.isLogin(context, "")) { // 登录态才更新
            int count = RedDotUtil.getCount(context);
            RedDotManager.getInstance().showLauncherRedDot(context, --count);
            statBuilder.putInfo(KEY_STAT_PUSH_OPERATE_RESULT, "reduceRedDot -- " + count);
        } else {
            statBuilder.putInfo(KEY_STAT_ERROR, "reduceRedDot,but unlogin");
        }
    }

    /**
     * Both providers are resolved on the calling thread. The request itself runs on a worker
     * thread because syncGetUserInfo is a blocking call. It needs the access token from the core
     * provider and stops if that token is empty. Success broadcasts a user-info change with empty
     * arguments; failure logs the code and message.
     */
    private static void refreshUserInfo(final Context context) {
        UCLogUtil.i(TAG, "userinfo should refresh.");
        Postcard userInfoPostcard = ARouter.getInstance().build("/user_info/user_info/provider");
        Object userInfoResult = userInfoPostcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(userInfoPostcard, "Account", "Common", "OPushProcessor", false);
        final IUserInfoProvider provider = (IUserInfoProvider) userInfoResult;
        Postcard corePostcard = ARouter.getInstance().build("/account_core/account_base_main");
        Object coreResult = corePostcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(corePostcard, "Account", "Common", "OPushProcessor", false);
        final StorageProvider coreProvider = (StorageProvider) coreResult;
        if (provider != null && coreProvider != null) {
            BackgroundExecutor.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    String token = coreProvider.getAccessToken(context);
                    if (TextUtils.isEmpty(token)) {
                        UCLogUtil.e(TAG, "Userinfo refresh, but accessToken is empty");
                        return;
                    }
                    CoreResponse response = provider.syncGetUserInfo(token, AppInfoUtil.getHostPkgName(), AppInfoUtil.getHostPkgVersion(), AppInfoUtil.getHostAppKee());
                    if (response.isSuccess() && response.data != null) {
                        UCLogUtil.i(TAG, "Userinfo refresh success!");
                        SendBroadCastHelper.sendUserInfoChangedBroadcast(context, "", "", "");
                    } else {
                        UCLogUtil.e(TAG, "Userinfo refresh fail, code = " + response.getCode() + " msg = " + response.getMessage());
                    }
                }
            });
        } else
            UCLogUtil.i(TAG, "IUserInfoProvider | IAccountCoreProvider is null");
    }

    /**
     * 处理信任设备推送
     */
    private static void handleValidateTrustedDevice(Context context,String contentJson, DataMessage bean) {
        try {
            ButtonNotificationBean messageButtonBean = ButtonNotificationBean.fromGson(contentJson);
            if(messageButtonBean == null) {
                UCLogUtil.e(TAG, "notification value is invaild");
                return;
            }

            if("PUSHED".equalsIgnoreCase(messageButtonBean.pushProcessType) ){
                handlePushedType(context,messageButtonBean,contentJson,bean);
            }else if ("REFUSED_AFTER_VALIDATE".equalsIgnoreCase(messageButtonBean.pushProcessType)){
                ButtonPushNotificationCreator.INSTANCE.showNotification(messageButtonBean, bean);
            }else {
                messageButtonBean.linkedUrl="";
                PushNotificationCreator.INSTANCE.showNotification(messageButtonBean, bean);
            }
        } catch (Exception e){
            UCLogUtil.e(TAG, "handleValidateTrustedDevice:" + e.getLocalizedMessage());
        }
    }

    private static void handlePushedType(Context context,ButtonNotificationBean messageButtonBean, String contentJson, DataMessage bean) {
      try{
          // The linked URL is parsed as an intent URI. Its component and selector are cleared and
          // it is pinned to this app's package, so it can only resolve to an activity of this app.
          Intent intent = Intent.parseUri(messageButtonBean.linkedUrl,Intent.URI_INTENT_SCHEME);
          intent.putExtra("trusted_device_content", contentJson);
          intent.setComponent(null);
          intent.setSelector(null);
          intent.setPackage(context.getPackageName());
          // In the foreground the page opens at once. Starting an activity from a context that is
          // not an Activity requires FLAG_ACTIVITY_NEW_TASK. In the background the pinned intent
          // is written back into linkedUrl, so the notification opens that intent rather than the
          // original URI.
          if(ActivityManager.isForgroundApp()){
              if (!(context instanceof Activity)){
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              }
              IPCInjector.injectStartActivity(context, intent,"Account", "Common", "OPushProcessor", "startActivity", false);
          }else {
              messageButtonBean.linkedUrl = intent.toUri(Intent.URI_INTENT_SCHEME);
              ButtonPushNotificationCreator.INSTANCE.showNotification(messageButtonBean, bean);
          }
      }catch (Exception e){
          UCLogUtil.e("handlePushedType",e.getLocalizedMessage());
      }

    }

    /**
     * Signs out the account named by relatedSsoid through the account provider. Nothing happens if
     * the provider cannot be resolved.
     */
    private static void exitAccount(Context context,String relatedSsoid) {
        Postcard postcard = ARouter.getInstance().build("/acUserCenter/AccountProvider");
        Object navigationResult = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "OPushProcessor", false);
        IUserCenterAccountProvider provider = (IUserCenterAccountProvider) navigationResult;
        if(provider != null){
            provider.exitAccount(context,relatedSsoid);
            ARouterProviderInjector.injectApiInvoke(null,"Account", "Common", "OPushProcessor", "IUserCenterAccountProvider", "exitAccount", false);
        }
    }

    /**
     * Defaults to true, and stays true for empty content, malformed JSON, a missing key or an
     * explicit null. Only a present value is read with optBoolean. For example,
     * {"needExpirationToken":false} gives false, while {} gives true.
     */
    public static boolean needExpirationToken(String content) {
        if (TextUtils.isEmpty(content)) return true;
        JSONObject jsonObject;
        boolean needExpirationToken = true;
        try {
            jsonObject = new JSONObject(content);
            if (!jsonObject.isNull("needExpirationToken")) {
                needExpirationToken = jsonObject.optBoolean("needExpirationToken");
            }
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        return needExpirationToken;
    }

}
