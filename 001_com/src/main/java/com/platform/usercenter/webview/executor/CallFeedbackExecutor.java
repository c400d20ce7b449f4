/*
 * Opens a feedback screen from a web page. It looks up a provider through the component service
 * and, if that provider has a feedback component, launches it on the fragment's activity with a
 * right-slide transition. The page gets no success or failure reply.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.api.IHeytapProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;

@JsApi(
   method = "openFeedback",
   product = "account"
)
@SecurityExecutor(
   permissionType = 3,
   score = 20
)
public class CallFeedbackExecutor extends BaseJsApiExecutor {

   private static final String TAG = "CallFeedbackExecutor";

   @Override
   protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
      try {
         IHeytapProvider heytapProvider = HtClient.get().getComponentService().getProvider(IHeytapProvider.class);
         if (heytapProvider != null && heytapProvider.getFeedback() != null) {
            heytapProvider.getFeedback().openFeedback(iJsApiFragment.getActivity());
            // The transition call follows the launch so that these animations apply to the screen
            // just started.
            iJsApiFragment.getActivity().overridePendingTransition(R.anim.act_right_in, R.anim.act_right_out);
         }
      } catch (ComponentException ignored) {
      }
   }
}
