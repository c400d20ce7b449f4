/*
 * Shows a security web page in a GuideWebFragment. The launching intent supplies the page URL, a
 * logout flag, a clean-data flag and an optional reply Messenger. When a Messenger is present,
 * initFragment requires a logged-in user, listens for the home key and observes the access token.
 * In that case loadFragment holds the page back until a successful handleUrlResponse loads it.
 * sendResultAndFinish sends a JSON AccountResult with the current account back through the
 * Messenger and closes. onCreate records an entrance trace for outside callers, and onDestroy
 * drops the Messenger so no later reply goes out.
 */
package com.platform.usercenter.old.webview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.MenuItem;

import com.ixlalor.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.ui.AcHomeKeyDispacherHelper;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.support.webview.WebviewLoadingActivity;
import com.platform.usercenter.user.credits.bean.GetUrlResponse;
import com.platform.usercenter.webview.AccountResult;
import com.alibaba.android.arouter.launcher.ARouter;

import app.callback2.SourceInfoProvider;
import app.common.ui.ToastUtils;
import app.env.PackageUtils;
import app.util4.JsonUtils;
import app.net.interceptor.TokenInvalidInterceptor;
import activitymgr.ActivityHelper;
import app.util3.CommonUtils;
import account.nearlog.LogUtil2;
import app.config7.EncodedStrings;
import token.TokenInvalidHandler;
import web.GuideWebFragment;
import verify.WebVerifyListener;
import app.trace.AcTraceManager;
import messenger.MessengerHolder;

public class UserSecurityWebActivity extends WebviewLoadingActivity implements WebVerifyListener, AcHomeKeyDispacherHelper.HomeKeyListener, SourceInfoProvider {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Holds the reply Messenger and the active flag; active stays true only while a Messenger was
     * supplied and a user name was found.
     */
    public MessengerHolder resultHolder;
    /**
     * Read from the FINDPSD_2_LOGOUT extra, false when absent.
     */
    public boolean logoutFlag = false;
    public boolean cleanDataFlag;
    /**
     * Starts as the USER_SECURITY_REQ_URL extra, may be replaced by handleUrlResponse, and is what
     * getInitUrl hands to the web view.
     */
    public String requestUrl;
    /**
     * Filled directly by onCreate for outside callers, otherwise parsed lazily from the intent by
     * getSourceInfo.
     */
    public AcSourceInfo sourceInfo;
    public AcHomeKeyDispacherHelper homeKeyHelper;

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public boolean isPanel() {
        return false;
    }

    @Override
    public String getInitUrl() {
        return requestUrl;
    }

    @Override
    public void initFragment() {
        webViewFragment = new GuideWebFragment();
        Intent intent = getIntent();
        // A malformed extra throws here and leaves the defaults (false flags, null URL) instead of
        // crashing the activity.
        try {
            logoutFlag = intent.getBooleanExtra("FINDPSD_2_LOGOUT", false);
            cleanDataFlag = intent.getBooleanExtra("activity_extra_key_flag_clean_data", false);
            requestUrl = intent.getStringExtra("USER_SECURITY_REQ_URL");
        } catch (Exception e) {
        }
        resultHolder = new MessengerHolder();
        // The presence of a Messenger alone switches on the reply mode checked by loadFragment and
        // sendResultAndFinish.
        if ((resultHolder.messenger = (Messenger) intent.getParcelableExtra(EncodedStrings.decodeString(""))) != null) {
            resultHolder.active = true;
        }
        if (resultHolder.active) {
            ICoreProvider dcProvider = (ICoreProvider) android.support.v4.media.RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
            // An empty user name counts as not logged in. Clearing active means loadFragment falls
            // back to the parent and sendResultAndFinish sends nothing.
            if (dcProvider != null && !TextUtils.isEmpty(dcProvider.getDbUserInfo().userName)) {
                String userName = dcProvider.getDbUserInfo().userName;
            } else {
                ToastUtils.show(this, R.string.ac_string_error_of_unlogin);
                resultHolder.active = false;
                finish();
            }
        }
        // Checked again so the home-key listener and the token observer are set up only when the
        // login check passed.
        if (resultHolder.active) {
            homeKeyHelper = new AcHomeKeyDispacherHelper(this);
            homeKeyHelper.register(this);
            ICoreProvider dataCenterProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            dataCenterProvider.getLiveDataAccessToken().observe(this, new androidx.biometric.d_2(this, 16));
        }
    }

    @Override
    public void loadFragment() {
        // In reply mode the first load is skipped, so the page appears only once handleUrlResponse
        // supplies a URL.
        if (!resultHolder.active) {
            super.loadFragment();
        }
    }

    @Override
    public AcSourceInfo getSourceInfo() {
        if (sourceInfo == null) {
            sourceInfo = AcSourceInfo.parseByIntent(getIntent());
        }
        return sourceInfo;
    }

    @Override
    public void sendResultAndFinish() {
        // Null if this runs before initFragment created the holder; then nothing is sent and the
        // activity stays open.
        if (resultHolder == null) {
            return;
        }
        if (resultHolder.active) {
            ICoreProvider center = ARouter.getInstance().navigation(ICoreProvider.class);
            AccountResult coreResponse = new AccountResult();
            if (center != null) {
                AcDbUserInfo userInfo = center.getDbUserInfo();
                // Account fields are copied only when accountName is non-empty, otherwise an empty
                // AccountResult is nested. The int flags map 1 to true and any other value, such
                // as 0, to false.
                if (!TextUtils.isEmpty(userInfo.accountName)) {
                    coreResponse.setNeedBind(userInfo.isNeed2Bind == 1);
                    coreResponse.setAccountName(userInfo.accountName);
                    coreResponse.setOldUserName(userInfo.userName);
                    coreResponse.setNameModified(userInfo.isNameModified == 1);
                }
            }
            AccountResult result = new AccountResult(30001001, "bind success", coreResponse);
            if (resultHolder.messenger != null) {
                Message msg = Message.obtain(null, 40001000);
                Bundle data = new Bundle();
                data.putString(EncodedStrings.decodeString(""), AccountResult.toJson(result));
                msg.setData(data);
                // A failed send, for example to a dead client process, is only printed, and the
                // activity still finishes below.
                try {
                    resultHolder.messenger.send(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first, such as web history; the activity finishes only when
        // the fragment does not consume it, and does nothing if there is no fragment.
        if (webViewFragment != null) {
            if (!webViewFragment.onBackPressed()) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String sourcePackage = ActivityHelper.getCallingPackageName(this);
            // Launches from this app's own package record no trace and keep whatever source info
            // the intent already carries.
            if (sourcePackage.equalsIgnoreCase(getPackageName())) {
                return;
            }
            // Only the caller's package and its version name are known here; the other fields stay
            // empty.
            AcSourceInfo info = new AcSourceInfo(sourcePackage, PackageUtils.getVersionName(this, sourcePackage), "", "", "");
            info.setAppTraceId("");
            String strSourceInfo = JsonUtils.toJson(info);
            // Written both into the intent as JSON and into the field, so getSourceInfo returns it
            // without parsing.
            getIntent().putExtra("extra_source_info", strSourceInfo);
            this.sourceInfo = info;
            String action = getIntent().getAction();
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(info, null, CommonUtils.buildEntranceStatEvent("UserSecurityWebActivity", action != null ? action : ""));
        } catch (Exception e) {
            LogUtil2.logWarningTagged("WebviewLoadingActivity", "entrance trace failed");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultHolder != null) {
            // Clearing both fields stops a late sendResultAndFinish from replying after the
            // activity is gone.
            resultHolder.messenger = null;
            resultHolder.active = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // 返回键
            onBackPressed(); // 点击返回键返回上一页
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onHomeKeyPressed() {
        // A home press closes the page without sending any result to the Messenger.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeKeyHelper != null) {
            // Registration happens once in initFragment, so after the activity stops, home presses
            // no longer close it.
            homeKeyHelper.unregister(this);
        }
    }

    /**
     * On success with a non-empty URL, swaps in the URL and loads the page. Success without a URL
     * shows a network-error toast. A failure with an invalid-token code goes to the token handler,
     * otherwise to the server message or the generic toast.
     */
    public static void handleUrlResponse(UserSecurityWebActivity activity, CommonResponse response) {
        if (response.isSuccess()) {
            if (response.data != null && !TextUtils.isEmpty(((GetUrlResponse) response.data).requestUrl)) {
                activity.requestUrl = ((GetUrlResponse) response.data).requestUrl;
                // skips this class's override, which does nothing while a messenger is bound
                activity.loadFragmentDirectly();

            } else {
                ToastUtils.show(activity, R.string.ac_string_ui_dialog_net_error_title);
            }
        } else {
            // A failed response without an error body is ignored with no feedback.
            if (response.error != null) {
                CommonResponse.ErrorResp errorResp = response.error;
                if (TokenInvalidInterceptor.isTokenInvalidCode(errorResp.code)) {
                    TokenInvalidHandler.InstanceHolder.INSTANCE.handle(activity, PackageUtils.getAppInfo());
                } else if (!TextUtils.isEmpty(errorResp.message)) {
                    ToastUtils.show(activity, errorResp.message);
                } else {
                    ToastUtils.show(activity, R.string.ac_string_ui_dialog_net_error_title);
                }
            }
        }
    }

    private void loadFragmentDirectly() {
        super.loadFragment();
    }

}
