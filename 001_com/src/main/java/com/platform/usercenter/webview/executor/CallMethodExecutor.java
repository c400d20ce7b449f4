/*
 * The IExecute receives this executor, the fragment, the params and the callback, so replying to
 * the page is up to it. handleJsApi replies itself only when no IExecute matches.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.webview.IExecute;

/**
 * 按入参 type 交由 ExecuteFactory 创建的 IExecute 执行
 */
@JsApi(
   method = "CallMethodExecutor",
   product = "account"
)
@SecurityExecutor(
   permissionType = 3,
   score = 60
)
public class CallMethodExecutor extends BaseJsApiExecutor {

   private static final String TAG = "CallMethodExecutor";

   @Override
   protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback)
      throws Throwable {
      IExecute execute = ExecuteFactory.newExecuteInstance(this, iJsApiFragment, jsApiObject, iJsApiCallback);
      // ExecuteFactory returns null for an unknown or missing type, such as "foo", and the page
      // then gets a failure.
      if (execute != null) {
         execute.execute();
      } else {
         UCLogUtil.e(TAG, "execute  is null invokeFail");
         invokeFailed(iJsApiCallback);
      }
   }
}
