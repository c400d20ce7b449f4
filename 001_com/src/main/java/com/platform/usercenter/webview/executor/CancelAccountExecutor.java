/*
 * Handles two account-exit requests from a web page, chosen by the type field, ignoring case.
 * "exitAccount" gets the default account and, if it has an ssoid, asks the account provider
 * reached by route path to exit that account on the fragment's activity. "endExitAccount" posts a
 * DefaultResultData carrying that same string on the LiveEventBus channel for DefaultResultData.
 * Neither path replies to the callback, and any exception is only logged.
 */
package com.platform.usercenter.webview.executor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.api.provider.IUserCenterAccountProvider;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import org.json.JSONObject;

@JsApi(
   method = "CancelAccount",
   product = "account"
)
@SecurityExecutor(
   permissionType = 3,
   score = 60
)
@IgnoreTrace
public class CancelAccountExecutor extends BaseJsApiExecutor {

   private static final String TAG = "CancelAccountExecutor";
   /**
    * 退出登录
    */
   private static final String TYPE_EXIT_ACCOUNT = "exitAccount";

   /**
    * 退出前置条件通过后，由原生通知账号页面走退出流程
    */
   public static final String TYPE_END_EXIT_ACCOUNT = "endExitAccount";

   @Override
   protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback)
      throws Throwable {
      try {
         JSONObject params = jsApiObject.asObject();
         String type = params.optString("type");
         UCLogUtil.i(TAG, "type=" + type);
         // Any other type, including a missing one (optString gives an empty string), does
         // nothing.
         if (TYPE_EXIT_ACCOUNT.equalsIgnoreCase(type)) {
            AccountAndSecondaryToken defaultAccount = getDefaultAccount();
            // With no default account, or an account without an ssoid, the request ends with no
            // callback reply.
            if (defaultAccount == null) {
               return;
            }
            String ssoid = defaultAccount.getAccountInfo().getSsoid();
            if (TextUtils.isEmpty(ssoid)) {
               return;
            }
            // The provider is fetched by route path and cast; the injector calls report the
            // navigation and the exitAccount call to ARouterProviderInjector.
            Postcard postcard = ARouter.getInstance().build("/acUserCenter/AccountProvider");
            Object navigated = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Info","CancelAccountExecutor",false);
            IUserCenterAccountProvider accountProvider = (IUserCenterAccountProvider) navigated;
            if (accountProvider != null) {
               accountProvider.exitAccount(iJsApiFragment.getActivity(), ssoid);
               ARouterProviderInjector.injectApiInvoke(null,"Account","Info","CancelAccountExecutor","IUserCenterAccountProvider",
                        "exitAccount",false);
            }
         } else if (TYPE_END_EXIT_ACCOUNT.equalsIgnoreCase(type)) {
            // 通过 liveEventBus 通知账号页面退出登录
            DefaultResultData data = new DefaultResultData();
            // The posted data holds TYPE_END_EXIT_ACCOUNT, which is public so code outside this
            // class can compare against the same value.
            data.setResultData(TYPE_END_EXIT_ACCOUNT);
            LiveEventBus.get(DefaultResultData.class).post(data);
         }
      } catch (Exception e) {
         UCLogUtil.e(TAG, e);
      }

   }

   /**
    * Looks up the core account provider by interface and returns its current account, reporting
    * the call to the injector; the caller handles a null result as no account.
    */
   private AccountAndSecondaryToken getDefaultAccount() {
      IAccountCoreProvider sp = ARouter.getInstance().navigation(IAccountCoreProvider.class);
      AccountAndSecondaryToken accountAndSecondaryToken = sp.account();
      ARouterProviderInjector.injectApiInvoke(accountAndSecondaryToken,"Account","Info","CancelAccountExecutor","IAccountCoreProvider","account",false);
      return accountAndSecondaryToken;
   }
}
