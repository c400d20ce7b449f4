/*
 * A transparent container that checks an incoming request and, if it is accepted, hosts a
 * RefreshTokenDispatchFragment to handle it. The request arrives as AppInfo JSON plus an integer
 * request type. A missing or unparsable payload finishes the screen at once, and a type outside
 * the accepted set gets a toast and error 30001006. onCreate, onResume, onPause, onStop and
 * onDestroy each record a trace event against the stored source info. The screen registers one
 * token broadcast handler marked as coming from the base SDK, opts out of account-unusual push and
 * hides the toolbar.
 */
package com.platform.account.open;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.ViewModelLogOutlines;
import android.support.v4.media.StringBuilderOutlines;
import android.support.v4.media.MapStringOutlines;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import collection.CollectionUtils;

import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.broadcast.BroadcastDispatcher;
import app.install.Patterns;
import app.common.io.DeviceInfo2;
import bravozo.AreaUtils;
import account.nearlog.LogUtil2;
import app.refresh.RefreshTokenDispatchFragment;
import router.core.Router;
import support.BroadcastHandler;
import support.TokenBroadcastHandler;
import app.trace.AcTraceManager;
import app.common.ui.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class UserCenterContainerActivity extends AcBaseBizActivity {

    @Override
    public boolean isNeedAccountUnusualPush() {
        LogUtil2.logInfoTagged("UserCenterContainerActivity", "do not subscribe account unusual push");
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListContainer.setBackgroundColor(Color.TRANSPARENT);

        String jsonStr = null;
        try {
            jsonStr = getIntent().getStringExtra(Patterns.InnerKeys.value);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(jsonStr)) {
            // finish() does not return, so execution falls through to the lifecycle trace at the
            // end of onCreate.
            finish();
        } else {
            AppInfo curReqInfo = AppInfo.fromJson(jsonStr);
            if (curReqInfo != null) {
                if (TextUtils.isEmpty(curReqInfo.getBizTraceId())) {
                    // Requests without a trace id get "old_" followed by 32 lowercase hex digits
                    // from a UUID with its dashes removed.
                    curReqInfo.bizTraceId = "old_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
                }
                // The version in the source info is the value from getAppVersion, converted to
                // text.
                AcSourceInfo sourceInfo = new AcSourceInfo(new BizAppInfo(curReqInfo.getPackageName(),
                        String.valueOf(curReqInfo.getAppVersion(this)),
                        curReqInfo.getBizAppId(), curReqInfo.getBizAppKey(), curReqInfo.getBizTraceId()));
                setSourceInfo(sourceInfo);

                // Defaults to -1 when the extra is missing or unreadable, and the check below
                // rejects -1.
                int curRequestType = 0;
                try {
                    curRequestType = getIntent().getIntExtra("extra_request_type_key", -1);
                } catch (Exception e) {
                }
                // Only 43690, 48059, 52428 and 56797 pass. Anything else, including the -1
                // default, shows a toast, broadcasts failure 30001006 to the requesting package
                // and finishes.
                if (curRequestType < 0 || (curRequestType != 43690 && curRequestType != 48059
                        && curRequestType != 52428 && curRequestType != 56797)) {
                    String errorIllegal = getString(R.string.ac_string_open_request_illegal);
                    ToastUtils.show(this, errorIllegal);
                    BroadcastDispatcher.notifyFailure(this, curReqInfo.getPackageName(), "", AcBroadcastResult
                            .createError(30001006, errorIllegal));
                    finish();
                } else {
                    ViewModelLogOutlines.appendAndLogInfo(StringBuilderOutlines.newBuilderWithTwoValues("request mReqAppInfo= ", curReqInfo.packageName, ", appCode= ",
                            curReqInfo.appCode, " , curReqType = "), curRequestType, "UserCenterContainerActivity");

                    HashMap map = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "sdk_old_token", "event_id", "entry");
                    map.put("type", "background");
                    map.put("requestType", String.valueOf(curRequestType));
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));

                    // 43690 and 56797 are logged as token requests and 48059 as sign-in, but all
                    // three start the same fragment. 52428 passes the check above, yet it reaches
                    // default here and is rejected with the same 30001006 failure.
                    switch (curRequestType) {
                        case 43690:
                        case 56797:
                            LogUtil2.logInfoTagged(UserCenterContainerActivity.class.getSimpleName(), "request type = REQUEST_TYPE_TOKEN");
                            initView();
                            break;
                        case 48059:
                            LogUtil2.logInfoTagged(UserCenterContainerActivity.class.getSimpleName(), "request type = REQUEST_TYPE_SIGN_IN");
                            initView();
                            break;
                        default:
                            LogUtil2.logInfoTagged(UserCenterContainerActivity.class.getSimpleName(), "request type error");
                            BroadcastDispatcher.notifyFailure(this, curReqInfo.getPackageName(), "", AcBroadcastResult
                                    .createError(30001006, getString(R.string.ac_string_open_request_illegal)));
                            finish();
                    }
                }
            } else {
                finish();
            }
        }
        //页面数据统计：页面生命周期相关埋点
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CollectionUtils.buildLifecycleEvent("UserCenterContainerActivity", "onCreate"));
    }

    public final void initView() {
        // Overseas devices in a disabled area get the account-disabled panel instead, with a
        // zoom-fade exit animation, and this screen closes.
        if (DeviceInfo2.isOverseas() && AreaUtils.isAreaDisabled()) {
            Router.getInstance().buildPostcard("/account/account_disable")
                    .withBoolean("isPanel", true)
                    .navigation();
            overridePendingTransition(0, R.anim.ac_anim_res_res_heytap_zoom_fade_exit);
            finish();
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final String fragmentTag = UserCenterContainerActivity.class.getSimpleName();
        // The tag check stops a second fragment from being added, for example when onCreate runs
        // again after recreation and the earlier fragment has already been restored.
        if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        RefreshTokenDispatchFragment disPathFragment = new RefreshTokenDispatchFragment();
        // The fragment is attached to the window's root content view and tagged with this class's
        // simple name.
        ft.add(android.R.id.content, disPathFragment, fragmentTag);
        ft.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面数据统计：页面生命周期相关埋点
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CollectionUtils.buildLifecycleEvent("UserCenterContainerActivity", "onDestroy"));
    }

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //页面数据统计：页面生命周期相关埋点
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CollectionUtils.buildLifecycleEvent("UserCenterContainerActivity", "onPause"));
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面数据统计：页面生命周期相关埋点
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CollectionUtils.buildLifecycleEvent("UserCenterContainerActivity", "onResume"));
    }

    @Override
    public void onStop() {
        super.onStop();
        //页面数据统计：页面生命周期相关埋点
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(getSourceInfo(), null, CollectionUtils.buildLifecycleEvent("UserCenterContainerActivity", "onStop"));
    }

    /**
     * Builds a new list on each call, holding one token handler bound to this activity.
     */
    @Override
    public List<BroadcastHandler> createHandlers() {
        List<BroadcastHandler> list = new ArrayList<>();
        Bundle bundle = new Bundle();
        // These extras, given to the token handler, mark the request as coming from the base SDK.
        bundle.putBoolean("EXTRA_FROM_BASE_SDK_KEY", true);
        list.add(new TokenBroadcastHandler(this, true, bundle));
        return list;
    }
}
