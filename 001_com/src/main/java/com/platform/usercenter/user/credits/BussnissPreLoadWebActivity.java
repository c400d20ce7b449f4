/*
 * Shows a web page whose URL is fetched from the server for a business type. onCreate takes the
 * type from the intent, or forces it for the credits-history action, and closes when no type is
 * set. initFragment and loadFragment install a PreLoadWebFragment, whose loadUrl checks login,
 * requests the URL with the user's token and loads the result. onJsFinish closes the activity when
 * its own WebView reports completion, and broadcasts the type after a successful mobile rebind or
 * email binding.
 */
package com.platform.usercenter.user.credits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.UcLoadingWebFragment;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;

import app.install.CloudPackages;

import app.broadcast.BroadcastDispatcher;

import activitymgr.ActivityHelper;

import app.env.PackageUtils;

import app.trace.AcTraceManager;

import app.util3.CommonUtils;

import app.common.ui.ToastUtils;

import app.verify.util.VerifyUtils;

import router.core.Router;

import app.config7.EncodedStrings;

import account.nearlog.LogUtil2;

public class BussnissPreLoadWebActivity extends UcLoadingWebActivity {

    /**
     * Set in onCreate from EXTRA_BUSNISS_TYPE or forced to "v22.creditsPage"; the fragment reads
     * it for its request and query parameters.
     */
    public String businessType;

    static {
        EncodedStrings.decodeString("gxxg&}{mzkmf|mz&af|mf|&ik|agf&jzgilki{|W{mk}za|qWgxmzi|mW{}kkm{{");
    }

    @Override
    public void initFragment() {
        Bundle bundle = new Bundle();
        webViewFragment = new PreLoadWebFragment();
        webViewFragment.setArguments(bundle);
    }

    @Override
    public void loadFragment() {
        Bundle bundle = new Bundle();
        // The real address is only known after PreLoadWebFragment.loadUrl fetches it, so the
        // initial URL is empty.
        bundle.putString("web_view_init_url","");
        webViewFragment.setArguments(bundle);
        if (webViewFragment != null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            try {
                fragmentTransaction.replace(R.id.activity_fragment_frame_layout, webViewFragment, null);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onJsFinish(JSFinishEvent jsFinishEvent) {
        // A null event, or one whose hash differs from this fragment's WebView, goes to the base
        // handler; only this page's events are handled below.
        if (jsFinishEvent == null || jsFinishEvent.subscribeHash != webViewFragment.webView.hashCode()) {
            super.onJsFinish(jsFinishEvent);
        } else {
            // Broadcasts only when a result was requested, the operation succeeded and its type is
            // "emergency.reBindMobile" or "bindEmail"; the bundle carries the business type so
            // receivers know which page finished.
            if (jsFinishEvent.needResult && jsFinishEvent.operate != null && jsFinishEvent.operate.operateSuccess
                && ("emergency.reBindMobile".equals(jsFinishEvent.operate.operateType)
                || "bindEmail".equals(jsFinishEvent.operate.operateType))) {
                LogUtil2.logVerbose("sendBroadcast BRODCAST_ACTION_SECURITY_OPERATE_SUCCESS" + jsFinishEvent.operate.operateType);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_BUSNISS_TYPE", businessType);
                BroadcastDispatcher.notifyBundle(this, bundle,true);
            }
            // Every event from this page's WebView closes the activity, whether or not the
            // broadcast was sent.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            translucentBar = getIntent().getBooleanExtra("EXTRA_NEED_TRANSLUCENTBAR", false);
            businessType = getIntent().getStringExtra("EXTRA_BUSNISS_TYPE");
        }catch (Exception e){}
        canGoBack = true;
        // An action matching either the decoded name or the literal credits-history action forces
        // the credits page type, overriding any extra.
        if (CloudPackages.matchesPackage(getIntent().getAction(), EncodedStrings.decodeString("gxxg&}{mzkmf|mz&af|mf|&ik|agf&kzmla|{&`a{|gzq"),
            "com.veldatia.action.activity.credits.history")) {
            // Host version codes up to 570 also force a translucent bar: 570 sets it, while 571
            // keeps the extra's value.
            if (PackageUtils.getVersionCode(this, getPackageName()) <= 570) {
                translucentBar = true;
            }
            this.businessType = "v22.creditsPage";
        }
        // Without a type there is nothing to load, so the activity closes and onCreate stops here.
        if (TextUtils.isEmpty(businessType)) {
            finish();
            return;
        }
        try {
            // Only launches from another package are traced; the comparison ignores case, and a
            // null caller throws into the catch below.
            String callerPkg = ActivityHelper.getCallingPackageName(this);
            if (!callerPkg.equalsIgnoreCase(getPackageName())) {
                AcSourceInfo acSourceInfo = new AcSourceInfo(callerPkg, PackageUtils.getAppLabel(this, callerPkg), "", "", "");
                acSourceInfo.setAppTraceId("");
                // The event label joins action and type with a hyphen: action "A" with type "T"
                // gives "A-T", and a null action gives "-T".
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(acSourceInfo, null, CommonUtils.buildEntranceStatEvent("BussnissPreLoadWebActivity", (getIntent().getAction() == null ? "" : getIntent().getAction()) + "-" + businessType));
            }
        } catch (Exception e) {
            // Tracing failures are only logged, so the page still loads.
            LogUtil2.logWarningTagged("BussnissPreLoadWebActivity", "entrance trace failed");
        }
    }

    /**
     * Ignores the URL passed to loadUrl, asks the server for one by business type, and loads the
     * returned address once it arrives.
     */
    public static class PreLoadWebFragment extends UcLoadingWebFragment {
        public static final int initialIndex = 0;
        /**
         * Set in onAttach; the cast there fails for any host other than
         * BussnissPreLoadWebActivity.
         */
        public BussnissPreLoadWebActivity activity2;

        @Override
        public void onAttach(Activity activity2) {
            super.onAttach(activity2);
            this.activity2 = (BussnissPreLoadWebActivity) activity2;
        }

        @Override
        public void loadUrl(String reqUrl, int viewModelHashCode) {
            if (TextUtils.isEmpty(activity2.businessType)) {
                return;
            }
            boolean isLogin;
            try {
                IProvider provider = (IProvider) Router.getInstance().getService(ICoreProvider.class);
                if (provider == null) {
                    throw new ComponentException("ICoreProvideris not express");
                }
                isLogin = ((ICoreProvider) provider).isLogin();
            } catch (ComponentException e) {
                LogUtil2.logException(e);
                isLogin = false;
            }
            // Logged-out users, including when the provider is missing, get a toast and the
            // activity closes without a request.
            if (isLogin) {
                String token;
                try {
                    IProvider provider = (IProvider) Router.getInstance().getService(ICoreProvider.class);
                    if (provider == null) {
                        throw new ComponentException("ICoreProvideris not express");
                    }
                    // A missing provider leaves the token empty; the request is still built and
                    // signed with it.
                    token = ((ICoreProvider) provider).getOldSecondaryToken(getActivity());
                } catch (ComponentException e) {
                    LogUtil2.logException(e);
                    token = "";
                }
                GetUrlRequest getUrlRequest = new GetUrlRequest(token, activity2.businessType);
                BusinessUrlTask businessUrlTask = new BusinessUrlTask(this, getUrlRequest);
                // Observing on the view lifecycle stops delivery when the view is destroyed, and
                // isAdded skips late results after detachment.
                businessUrlTask.getLiveData().observe(getViewLifecycleOwner(), response -> {
                    if (isAdded()) {
                        // Success with data and a non-empty URL loads the page, and success with
                        // empty data shows the server message and closes. Failure shows the error
                        // view and a network toast but stays open. Success with an empty URL does
                        // nothing.
                        if(response.isSuccess()){
                            if (response.data != null) {
                                GetUrlResponse urlResponse = response.data;
                                if (!TextUtils.isEmpty(urlResponse.requestUrl)) {
                                    urlResponse.addExpParam("needResult", "true");
                                    urlResponse.addExpParam("businessType", activity2.businessType);
                                    activity2.url = urlResponse.requestUrl;
                                    // Back-key handling and parameter parsing read the final URL,
                                    // so they run after both parameters are appended.
                                    readInterruptBackKey(activity2.url);
                                    activity2.parseUrlParams();
                                    // the base implementation loads the page; this override only fetches the url
                                    super.loadUrl(activity2.url, hashCode());
                                }
                            }else{
                                ToastUtils.show(getContext(),response.message);
                                activity2.finish();
                            }
                        }else{
                            showError(response.code);
                            ToastUtils.show(activity2, VerifyUtils.getNetworkErrorTip(activity2, response.code));
                        }
                    }
                });
            } else {
                ToastUtils.show(getContext(), R.string.ac_string_error_of_unlogin);
                activity2.finish();
            }
        }
    }
}
