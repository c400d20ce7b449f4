/*
 * Base activity for the login-security screens. Each lifecycle callback first reports the event to
 * ActivityInjector with fixed module and page labels, then hands off to the superclass. onCreate
 * runs component injection before super.onCreate and records whether the launching intent marks a
 * push entry. When such an activity finishes, and the app version code is at least 300 and the
 * intent carries needBackMain, it first starts the main page through IPCInjector.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrovik.component.ComponentBuilderProvider;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

@IgnoreTrace
public class BaseLoginSecurityInjectActivity extends BaseAccountActivity {

    /**
     * Holds false until initFromPush runs at the end of onCreate, so code that reads it earlier
     * always sees false.
     */
    public boolean fromPush = false;

    private void initFromPush() {
        // True if either the boolean extra is set or the intent action equals the same key, so a
        // sender can mark a push entry either way.
        fromPush = getIntent().getBooleanExtra("com.veldatia.action.activity.FROM_PUSH", false) || "com.veldatia.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    @Override
    public void finish() {
        // Runs before super.finish so the main page is started while this activity can still
        // launch it; subclasses may override finishIfFromPush to change that step.
        finishIfFromPush();
        super.finish();
    }

    protected void finishIfFromPush() {
        // 从push进入时,返回首页
        if (ApkInfoHelper.getVersionCode(this) >= 300 && fromPush) {
            if (getIntent().getBooleanExtra("needBackMain", false)) {
                Intent intent = new Intent("com.veldatia.action.activity.vip_main");
                // Clears the push flag on the new intent, so the main page is not itself treated
                // as a push entry.
                intent.putExtra("com.veldatia.action.activity.FROM_PUSH", false);
                // With CLEAR_TOP, an existing main page in the task is reused and the activities
                // above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IPCInjector.injectStartActivity(this, intent, "Account", "Security", "BaseLoginSecurityInjectActivity", "startActivity", false);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Security", "BaseLoginSecurityInjectActivity", getIntent().getExtras());
        ComponentBuilderProvider.getInstance().inject(this);//必须在onCreate之前
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and only here, so fromPush reflects the intent this activity
        // was created with.
        initFromPush();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onStop();
    }

}
