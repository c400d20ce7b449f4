/*
 * Handles a verification request carried by the launching intent. onCreate reads a
 * VerifyBusinessParamConfig from the intent and, when one is read, may replace the source info
 * with app info from the intent. It then records an entry trace event. When no config could be
 * read, it forwards every extra to the route "/verify/old_activity2" and finishes. Otherwise it
 * observes the user center login state through the router's IUserCenterProvider. verifyParam and
 * sourceInfo2, set in onCreate, are later read by the back-press callback added in onStart, which
 * sends a cancel result to the caller's Messenger.
 */
package com.platform.account.verify.compatible;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcelable;
import android.support.v4.media.MapStringOutlines;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;

import app.context.AppContext;
import account.nearlog.LogUtil2;
import app.verify.msg.VerifyResultSender;
import router.core.Router;
import app.install.Patterns;
import app.trace.AcTraceManager;
import verify.VerifyViewModel;

import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.sign.common.activity.ActivityResultObserver;
import com.platform.account.support.ui.BaseCommonActivity;
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.Collections;
import java.util.HashMap;

public class VerifyCompatibleActivity extends BaseCommonActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Business mark taken from the verify config. It stays empty when the config or its mark is
     * missing, and it is copied into the BizAppInfo built from the intent's app info.
     */
    public String businessMk = "";
    public AcSourceInfo sourceInfo2;
    public Messenger messenger;
    public VerifyBusinessParamConfig verifyParam;
    public VerifyViewModel viewModel;
    /**
     * Guards onStart so the back callback is added only once per activity instance, although
     * onStart runs each time the activity becomes visible.
     */
    private boolean backCallbackAdded;

    /**
     * Returns the Messenger stored under key_messenger, or null when the extra is absent, fails to
     * unpack, or holds some other Parcelable. Read errors are swallowed, so a bad extra yields
     * null instead of a crash.
     */
    public final Messenger getMessengerFromIntent(Intent intent) {
        if (intent.hasExtra("key_messenger")) {
            Parcelable parcelable = null;
            try {
                parcelable = intent.getParcelableExtra("key_messenger");
            } catch (Exception ignored) {
            }
            if (parcelable instanceof Messenger) {
                return (Messenger) parcelable;
            }
            return null;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean paramParsed;
        super.onCreate(bundle);
        this.viewModel = new ViewModelProvider(this).get(VerifyViewModel.class);
        Intent intent = getIntent();
        this.sourceInfo2 = getSourceInfo();
        boolean useNewVerify = true;
        // Any failure while unpacking the config counts as no config, which later sends the
        // request to the old verify route.
        if (intent.hasExtra("key_verify_param")) {
            try {
                VerifyBusinessParamConfig parcelableExtra = intent.getParcelableExtra("key_verify_param");
                this.verifyParam = parcelableExtra;
                // The mark is overwritten only when it is non-null, so a config without one leaves
                // businessMk as the empty string.
                if (parcelableExtra != null && parcelableExtra.getMk() != null) {
                    this.businessMk = this.verifyParam.getMk();
                }
                paramParsed = parcelableExtra != null;
            } catch (Exception ignored) {
                paramParsed = false;
            }
        } else {
            paramParsed = false;
        }
        if (!paramParsed) {
            useNewVerify = false;
        } else {
            // the calling app may pass its own info, which then becomes the source of this verification
            String appInfoKey = Patterns.InnerKeys.value;
            if (intent.hasExtra(appInfoKey)) {
                String appInfoJson = null;
                try {
                    appInfoJson = intent.getStringExtra(appInfoKey);
                } catch (Exception ignored) {
                }
                // appInfoJson stays null when reading the extra throws. sourceInfo2 is replaced
                // only when fromJson returns an object; otherwise the value from getSourceInfo
                // stays.
                AppInfo appInfoFromIntent = AppInfo.fromJson(appInfoJson);
                if (appInfoFromIntent != null) {
                    // Uses businessMk, so the config must be parsed before this step. appVersion
                    // becomes a string by concatenation.
                    AcSourceInfo acSourceInfo = new AcSourceInfo(new BizAppInfo(appInfoFromIntent.getPackageName(), appInfoFromIntent.appVersion + "", "", this.businessMk, "", appInfoFromIntent.sdkVersionName, appInfoFromIntent.sdkType));
                    this.sourceInfo2 = acSourceInfo;
                    // The new info is kept both in the field and in the base activity's store.
                    setSourceInfo(acSourceInfo);
                }
            }
        }
        String traceTag = AcTraceManager.TRACE_TAG;
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        // Tracing starts with the possibly replaced source info, so the entry event carries the
        // intent's app info when one was supplied.
        traceManager.startTrace(this.sourceInfo2, "VF");
        AcSourceInfo entrySourceInfo = this.sourceInfo2;
        HashMap entryEvent = MapStringOutlines.newMapWithTwoEntries(3, "log_tag", "sdk_verify", "event_id", "entry");
        entryEvent.put("type", "background");
        traceManager.recordEvent(entrySourceInfo, null, Collections.unmodifiableMap(entryEvent));
        if (!useNewVerify) {
            // without valid verify params, hand over to the old verify page
            LogUtil2.logInfoTagged("VerifyCompatibleActivity", "start VerifyDeprecatedStrategy");
            AcSourceInfo sourceInfo = getSourceInfo();
            String deprecatedTraceTag = AcTraceManager.TRACE_TAG;
            AcTraceManager deprecatedTraceManager = AcTraceManager.InstanceHolder.INSTANCE;
            HashMap pageEvent = MapStringOutlines.newMapWithTwoEntries(4, "log_tag", "sdk_verify", "event_id", "page");
            pageEvent.put("type", "view");
            pageEvent.put("verify_scen", "old_verify_sys");
            deprecatedTraceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(pageEvent));
            // The original extras are passed on unchanged, so the old page receives the same
            // request. finish and return then skip the login-state observation.
            Router.getInstance().buildPostcard("/verify/old_activity2").with(getIntent().getExtras()).navigation(this);
            finish();
            return;
        }
        // A missing IUserCenterProvider raises ComponentException. It is caught here, so the
        // activity stays open with no observer attached.
        try {
            IUserCenterProvider userCenterProvider = Router.getInstance().getService(IUserCenterProvider.class);
            if (userCenterProvider == null) {
                throw new ComponentException(IUserCenterProvider.class.getSimpleName() + "is not express");
            }
            // Observing with this activity as owner ties delivery to its lifecycle.
            userCenterProvider.getUserCenterLoginState(this).observe(this, new ActivityResultObserver(this, intent, 3));
        } catch (ComponentException ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.backCallbackAdded) {
            return;
        }
        this.backCallbackAdded = true;
        // An enabled callback replaces the default back behaviour, so a back press reports a
        // cancel result instead of only closing the page.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LogUtil2.logInfoTagged("VerifyCompatibleActivity", "cancel");
                // The messenger is read from the intent again on every press, not cached from
                // onCreate.
                VerifyCompatibleActivity.this.messenger = getMessengerFromIntent(VerifyCompatibleActivity.this.getIntent());
                InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData();
                // Depends on verifyParam from onCreate for the operate type, business id and
                // request code sent below.
                String operateType = VerifyCompatibleActivity.this.verifyParam.getOperateType();
                innerVerifyResultData.setCode("VERIFY_RESULT_CODE_CANCEL");
                innerVerifyResultData.setData(new InnerVerifyResultData.Data(null, true));
                innerVerifyResultData.setMsg("VERIFY_RESULT_CODE_CANCEL");
                String traceTag = AcTraceManager.TRACE_TAG;
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(VerifyCompatibleActivity.this.sourceInfo2, null, AppContext.buildResultEvent("", "cancel", "-324001", "Activity  cancel"));
                // The result is sent before finish, so the caller gets the cancel even though the
                // activity closes right after.
                VerifyResultSender.INSTANCE.sendVerifyResult(VerifyCompatibleActivity.this.messenger, innerVerifyResultData, VerifyCompatibleActivity.this.verifyParam.getBusinessId(), VerifyCompatibleActivity.this.verifyParam.getRequestCode(), operateType, null);
                VerifyCompatibleActivity.this.finish();
            }
        });
    }
}
