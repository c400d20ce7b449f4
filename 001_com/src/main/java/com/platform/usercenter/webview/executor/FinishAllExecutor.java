/*
 * Posts the string "onFinishAll" on the event-bus channel of the same name, leaving the closing to
 * that channel's observers. The page gets no callback reply, and a failed post is only logged.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * H5 通知原生通过 liveEvent 关闭所有 WebView 页面
 */
@JsApi(
   method = "onFinishAllWebView",
   product = "account"
)
@SecurityExecutor(
   permissionType = 3,
   score = 70
)
public class FinishAllExecutor extends BaseJsApiExecutor {

   private static final String TAG = "FinishAllExecutor";

   @Override
   protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback)
      throws Throwable {
      try {
         // CloseWebContainerPullLoginExecutor posts the same key and value, so both requests reach
         // the same observers.
         LiveEventBus.get().with("onFinishAll").postValue("onFinishAll");
      } catch (Exception e) {
         UCLogUtil.e(TAG, e);
      }
   }
}
