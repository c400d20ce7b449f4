/*
 * Maps the type field of a CallMethodExecutor request to an IExecute, ignoring case. "verify"
 * builds VerifySdkImpl with the fragment and params. "reset" builds RefreshDeviceImpl and
 * "GetDevIdInfo" builds GetDeviceInfoImpl, both with only the executor and callback. Any other
 * type yields null.
 */
package com.platform.usercenter.webview.executor;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.webview.GetDeviceInfoImpl;
import com.platform.usercenter.webview.IExecute;
import com.platform.usercenter.webview.RefreshDeviceImpl;
import com.platform.usercenter.webview.VerifySdkImpl;

import org.json.JSONObject;

public class ExecuteFactory {

   /** 验证 */
   private static final String TYPE_VERIFY = "verify";

   private static final String TYPE_RESET = "reset";
   private static final String TYPE_GET_DEV_ID_INFO = "GetDevIdInfo";

   public static IExecute newExecuteInstance(@NonNull BaseJsApiExecutor executor, @NonNull IJsApiFragment iJsApiFragment,
      @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback iJsApiCallback) {
      IExecute execute = null;
      String type = "";

      try {
         JSONObject params = jsApiObject.asObject();
         type = params.optString("type");
      } catch (Exception e) {
         UCLogUtil.e(e);
      }
      if (TYPE_VERIFY.equalsIgnoreCase(type)) {
         execute = new VerifySdkImpl(executor, iJsApiFragment, jsApiObject, iJsApiCallback);
      } else if (TYPE_RESET.equalsIgnoreCase(type)) {
         execute = new RefreshDeviceImpl(executor, iJsApiCallback);
      } else if (TYPE_GET_DEV_ID_INFO.equalsIgnoreCase(type)) {
         execute = new GetDeviceInfoImpl(executor, iJsApiCallback);
      }

      return execute;

   }
}
