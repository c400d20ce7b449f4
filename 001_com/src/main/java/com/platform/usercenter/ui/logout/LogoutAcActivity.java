/*
 * Clears the account screens. launch starts this activity in a freshly cleared task and finishes
 * the caller, and onCreate calls finishAffinity straight away without setting any content. The
 * remaining overrides only call ActivityInjector hooks before super.
 */
package com.platform.usercenter.ui.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

@IgnoreTrace
public class LogoutAcActivity extends AppCompatActivity {

    private static final String TAG = "LogoutAcActivity";

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LogoutAcActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; combined, they clear the target task
        // before this activity starts at its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The intent goes to IPCInjector with the module labels and "startActivity". The calling
        // activity is finished right after either way.
        IPCInjector.injectStartActivity(activity, intent, "Account", "Refresh", "LogoutAcActivity", "startActivity", false);
        activity.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Refresh", "LogoutAcActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        UCLogUtil.i(TAG, "logout ac module");
        // finishAffinity closes this activity together with the activities below it in the task
        // that share its affinity.
        finishAffinity();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Refresh", "LogoutAcActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Refresh", "LogoutAcActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Refresh", "LogoutAcActivity");
        super.onPause();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Refresh", "LogoutAcActivity");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "LogoutAcActivity");
        super.onDestroy();
    }
}
