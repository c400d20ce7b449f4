/*
 * One observer class serves three LiveData streams, selected by kind. target and extra are cast to
 * different types per kind, so each constructor call must pass the pair that matches its kind or
 * the cast fails at runtime. Kind 0 collects the main and second login type ids into the sign-in
 * view model and starts loading login records once. Kind 1 traces an auth result and finishes a
 * chain callback. Any other kind handles a teenage verification result for a
 * BirthdayDialogFragment.
 */
package loginregister;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.RemoteLoginRegisterTypeConfig;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.account.util.AccountUtils;
import app.common.ui.ToastUtils;
import app.context.AppContext;
import app.login.handler.ChainCallback;
import app.trace.AcTraceManager;
import userinfo.dialog.BirthdayDialogFragment;

import loginregister2.LoginRegisterErrors;

public final class ResultObserver implements Observer {
   public final int kind;
   public final Object target;
   public final Object extra;

   /**
    * Arguments are ordered target, extra, kind, unlike the field order; the fragment passes (this,
    * methodsView, 0).
    */
   public ResultObserver(Object target, Object extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 0:
         LoginRegisterMainFragment fragment = (LoginRegisterMainFragment)this.target;
         TextView otherMethodsView = (TextView)this.extra;
         List configs = (List)value;
         int defaultValue = LoginRegisterMainFragment.DEFAULT_VALUE;
         Objects.requireNonNull(fragment);
         // An empty or null list hides the label but does not return, so the id list is still
         // rebuilt from the view model.
         if (configs == null || configs.isEmpty()) {
            otherMethodsView.setVisibility(View.GONE);
         }

         // Ids are read from the view model, not from the observed value: the main id first, then
         // the second ids in order. For example, main "a" with seconds "b" and "c" gives
         // ["a","b","c"].
         RemoteLoginRegisterTypeConfig mainConfig = fragment.loginRegisterConfigViewModel.getMainTypeConfig();
         List secondConfigs = fragment.loginRegisterConfigViewModel.getSecondTypeConfigs();
         ArrayList configIds = new ArrayList();
         if (mainConfig != null) {
            configIds.add(mainConfig.getId());
         }

         if (!AccountUtils.isListEmpty(secondConfigs)) {
            Iterator iterator = secondConfigs.iterator();

            while(iterator.hasNext()) {
               LoginRegisterTypeConfig secondConfig = (LoginRegisterTypeConfig)iterator.next();
               configIds.add(secondConfig.getId());
            }
         }

         fragment.signInViewModel.loginConfigs = (String[])configIds.toArray(new String[configIds.size()]);
         // Only the first delivery starts the background load; later deliveries just replace
         // loginConfigs.
         if (!fragment.isInitialized) {
            fragment.isInitialized = true;
            fragment.signInViewModel.loadLoginRecordsInBackground();
         }

         return;
      case 1:
         AcSourceInfo sourceInfo = (AcSourceInfo)this.target;
         ChainCallback callback = (ChainCallback)this.extra;
         Resource resource = (Resource)value;
         AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
         String result;
         // result_id is "success" or "fail" depending on the status, while error_code is the
         // numeric code as text, so 0 becomes "0".
         if (Resource.isSuccessed(resource.status)) {
            result = "success";
         } else {
            result = "fail";
         }

         String errorCode = "" + resource.code;
         String errorMsg = resource.message;
         HashMap params = new HashMap(6);
         params.put("log_tag", "account_login_guide");
         params.put("event_id", "overseas_op_auth_result");
         params.put("type", "background");
         params.put("result_id", result);
         params.put("error_code", errorCode);
         params.put("error_msg", errorMsg);
         traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(params));
         // The callback finishes with LoginRegisterErrors.success whether the resource succeeded
         // or failed; the outcome is kept only in the trace.
         callback.onFinish(LoginRegisterErrors.success);
         return;
      default:
         BirthdayDialogFragment dialogFragment = (BirthdayDialogFragment)this.target;
         String scene = (String)this.extra;
         TeenageAuthResultData data = (TeenageAuthResultData)value;
         Objects.requireNonNull(dialogFragment);
         // A success code does nothing here. Any other code shows the message if it is non-empty,
         // reports the code (or "error" when the code is empty) together with the scene, then
         // cancels the dialog.
         if (!"TEENAGE_VERIFY_RESULT_CODE_SUCCESS".equals(data.getCode())) {
            if (!TextUtils.isEmpty(data.getMsg())) {
               ToastUtils.show(dialogFragment.requireActivity(), data.getMsg());
            }

            if (TextUtils.isEmpty(data.getCode())) {
               androidx.core.content.d_2.o0(AppContext.buildResultParams("error", scene));
            } else {
               androidx.core.content.d_2.o0(AppContext.buildResultParams(data.getCode(), scene));
            }

            dialogFragment.dialog.cancel();
         }

      }
   }
}
