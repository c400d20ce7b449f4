/*
 * Serves the getCaptcha JavaScript call of the verify_sys web product: it reads processToken and
 * type from the call's JSON and asks the activity-scoped VerifySysBasicViewModel for captcha HTML.
 * On success it hosts a headless VerifyCaptchaFragment that runs the captcha through
 * VerifyCaptchaObserver. The answer returns as a fragment result under "verify_captcha_result",
 * which sendCaptchaResult turns into a JSON reply to the page before the fragment is removed. Type
 * "0" routes trace uploads to GuarderVerificationTrace and any other value to GuarderBindTrace,
 * each carrying the KEY_SCENE_PARAM and KEY_PACKAGE_PARAM intent extras, or empty strings.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.verifysystembasic.GuarderBindTrace;
import com.platform.usercenter.verifysystembasic.GuarderVerificationTrace;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 支持加载H5验证码的scheme
 */
@JsApi(method = "getCaptcha", product = "verify_sys")
@SecurityExecutor(score = 20, permissionType = 3)
public class GetCaptchaExecutor extends BaseJsApiExecutor {

  private static final String TAG = "GetCaptchaExecutor";

    /**
     * Lets a new call find and replace the previous captcha fragment instead of stacking another
     * one.
     */
    private static final String VERIFY_CAPTCHA_FRAGMENT_TAG = "VERIFY_CAPTCHA_FRAGMENT_TAG";

    //调起验证
    static final String GUARDER_VERIFICATION = "0";
    //绑定安全手机号
    static final String GUARDER_BIND = "1";

    @Inject
    Provider<ViewModelProvider.Factory> mFactoryProvider;
  @Override
  protected void handleJsApi(
          IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback)
      throws IllegalArgumentException {
      FragmentActivity fragmentActivity = fragment.getActivity();

      JSONObject jsonObject = jsApiObject.asObject();
      // optString yields an empty string when the key is absent, so a missing token is passed on
      // as empty rather than failing here.
      String processToken = jsonObject.optString("processToken");
      VerifySysBasicViewModel verifySysBasicViewModel = ViewModelProviders.of(fragmentActivity).get(VerifySysBasicViewModel.class);

      final String type = jsonObject.optString("type");
      // The LiveData is observed with the activity as owner, so replies arrive only while it is
      // started; loading states match neither branch and send nothing.
      verifySysBasicViewModel.getCaptchaHtml(processToken).observe(fragmentActivity, resource -> {
          if (Resource.isSuccessed(resource.status)) {
              GetCaptchaHtml.Result data = resource.data;
              if (data != null) {
                  startCaptcha(fragmentActivity, data, callback, type);
              } else {
                  invokeFailed(callback);
              }
          } else if (Resource.isError(resource.status)) {
              try {
                  JSONObject obj = new JSONObject();
                  obj.put("code", resource.code);
                  obj.put("message", resource.message);
                  invokeSuccess(callback, obj);
              } catch (JSONException e) {
                  invokeFailed(callback);
              }
          }
      });
  }

    private void startCaptcha(FragmentActivity fragmentActivity, GetCaptchaHtml.Result result, IJsApiCallback callback, String type) {
        // Removing the old fragment and adding the new one share one transaction, and add has no
        // container, so the fragment takes no place in the layout.
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        Fragment fg = fm.findFragmentByTag(VERIFY_CAPTCHA_FRAGMENT_TAG);
        FragmentTransaction ft = fm.beginTransaction();
        if (fg != null) {
            ft.remove(fg);
        }
        Fragment verifyCaptchaFragment = VerifyCaptchaFragment.create(result.getCaptchaHtml(), type);
        ft.add(verifyCaptchaFragment, VERIFY_CAPTCHA_FRAGMENT_TAG);
        // Lets the captcha start even after the activity has saved its state, at the cost of
        // losing the transaction on restore.
        ft.commitAllowingStateLoss();
        //监听验证结果
        fm.setFragmentResultListener("verify_captcha_result", verifyCaptchaFragment, (key, bundle) -> {
            // The listener is tied to the new fragment's lifecycle, so results arrive only while
            // it is started and the listener is dropped when it is destroyed; a missing key yields
            // "{}", which later fails the success check.
            String captchaResult = bundle.getString("verify_captcha_result", "{}");
            String sceneParam = "";
            String packageParam = "";
            Intent intent = fragmentActivity.getIntent();
            if (intent != null) {
                sceneParam = fragmentActivity.getIntent().getStringExtra("KEY_SCENE_PARAM");
                sceneParam = TextUtils.isEmpty(sceneParam) ? "" : sceneParam;
                packageParam = fragmentActivity.getIntent().getStringExtra("KEY_PACKAGE_PARAM");
                packageParam = TextUtils.isEmpty(packageParam) ? "" : packageParam;
            }
            // The reply is sent before the fragment is removed in its own transaction.
            sendCaptchaResult(result, callback, type, captchaResult, sceneParam, packageParam);
            //结束后删除fragment
            fragmentActivity.getSupportFragmentManager().beginTransaction().remove(verifyCaptchaFragment).commitAllowingStateLoss();
        });
    }

    /**
     * Three outcomes are recognized: "captcha_fail" replies with code -999, the cancel string
     * replies with code -998 after a cancel-button trace, and anything else must be a JSON object
     * holding a boolean success. For example {"success":true} becomes that object plus code 0, the
     * next process token and the raw string as captchaCode, and the trace records "success". The
     * default "{}" parses, but getBoolean throws, so the catch answers with invokeFailed and sends
     * no result trace.
     */
    private void sendCaptchaResult(GetCaptchaHtml.Result result, IJsApiCallback callback, String type, String captchaResult, String sceneParam, String packageParam) {
        try {
            boolean captchaSuccessState = false;
            JSONObject jsonObject;
            //请求失败
            if ("captcha_fail".equals(captchaResult)) {
                jsonObject = new JSONObject();
                jsonObject.put("code", -999);
            } else if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(captchaResult)){
                jsonObject = new JSONObject();
                jsonObject.put("code", -998);
                if (GUARDER_VERIFICATION.equals(type)) {
                    AccountTrace.INSTANCE.upload(GuarderVerificationTrace.safetyVerifyDialogBtn(sceneParam, packageParam));
                } else {
                    AccountTrace.INSTANCE.upload(GuarderBindTrace.safetyVerifyDialogBtn(sceneParam, packageParam));
                }
            } else{
                jsonObject = new JSONObject(captchaResult);
                jsonObject.put("code", 0);
                jsonObject.put("nextProcessToken", result.getNextProcessToken());
                jsonObject.put("captchaCode", captchaResult);
                captchaSuccessState = jsonObject.getBoolean("success");
            }
            // On failure or cancel the result trace carries the raw result string instead of
            // "success".
            if (GUARDER_VERIFICATION.equals(type)) {
                AccountTrace.INSTANCE.upload(GuarderVerificationTrace.safetyVerifyResult(sceneParam, captchaSuccessState ? "success" : captchaResult ,packageParam));
            } else {
                AccountTrace.INSTANCE.upload(GuarderBindTrace.safetyVerifyResult(sceneParam, captchaSuccessState ? "success" : captchaResult ,packageParam));
            }
            invokeSuccess(callback, jsonObject);
        } catch (Exception e) {
            invokeFailed(callback);
        }
    }

    /**
   * 验证码验证结果
   */
    @IgnoreTrace
    public static class VerifyCaptchaFragment extends Fragment {
        /**
         * The HTML and type live in the fragment's arguments so they are available again if the
         * fragment is recreated.
         */
        private static final String CAPTCHA_HTML = "CAPTCHA_HTML";
        private static final String CAPTCHA_TYPE = "CAPTCHA_TYPE";

        /**
         * onCreate reads these arguments without a null check, so an instance built with the bare
         * constructor would fail there.
         */
        public static VerifyCaptchaFragment create(String captchaHtml, String type) {
            Bundle arguments = new Bundle();
            arguments.putString(CAPTCHA_HTML, captchaHtml);
            arguments.putString(CAPTCHA_TYPE, type);
            VerifyCaptchaFragment verifyCaptchaFragment = new VerifyCaptchaFragment();
            verifyCaptchaFragment.setArguments(arguments);
            return verifyCaptchaFragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // Every lifecycle override calls FragmentInjector before super, with the same module,
            // page and class name strings.
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment", getArguments());
            super.onCreate(savedInstanceState);
            String captchaHtml = getArguments().getString(CAPTCHA_HTML);
            String type = getArguments().getString(CAPTCHA_TYPE);
            // The observer is built for this fragment and registered on its lifecycle before
            // startCaptcha is called with the HTML.
            VerifyCaptchaObserver verifyCaptchaObserver = new VerifyCaptchaObserver(VerifyCaptchaFragment.this);
            getLifecycle().addObserver(verifyCaptchaObserver);
            verifyCaptchaObserver.startCaptcha(captchaHtml);

            // The dialog-shown trace is uploaded on every onCreate, so a recreated fragment
            // reports it again; without an intent nothing is uploaded.
            if (requireActivity().getIntent() != null) {
                String sceneParam = requireActivity().getIntent().getStringExtra("KEY_SCENE_PARAM");
                sceneParam = TextUtils.isEmpty(sceneParam) ? "" : sceneParam;
                String packParam = requireActivity().getIntent().getStringExtra("KEY_PACKAGE_PARAM");
                packParam = TextUtils.isEmpty(packParam) ? "" : packParam;
                if (GUARDER_VERIFICATION.equals(type)) {
                    AccountTrace.INSTANCE.upload(GuarderVerificationTrace.safetyVerifyDialog(sceneParam, packParam));
                } else {
                    AccountTrace.INSTANCE.upload(GuarderBindTrace.safetyVerifyDialog(sceneParam, packParam));
                }
            }
        }

        @Override
        public void onAttach(Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
      }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onDestroy();
      }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onDestroyView();
      }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onPause();
      }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onResume();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onStart();
      }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onStop();
      }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Verify", "GetCaptchaExecutor$VerifyCaptchaFragment");
            super.onViewCreated(view, savedInstanceState);
        }
    }
}
