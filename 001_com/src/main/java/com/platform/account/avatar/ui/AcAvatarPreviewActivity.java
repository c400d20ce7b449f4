/*
 * Shows the avatar screen by hosting an AvatarFragment in a dark activity with no toolbar. On
 * first creation it forces night mode for this activity and adds the fragment under its class-name
 * tag. The setNavigationStyle and setStatusBarStyle hooks give a dark navigation bar and a
 * transparent status bar with light icons.
 */
package com.platform.account.avatar.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixlalor.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import account.nearlog.LogUtil2;

import app.avatar2.AvatarFragment;

import app.common.ui.DeviceUtils;

public class AcAvatarPreviewActivity extends AcBaseBizActivity {

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_layout_activity_userinfo_avatar);
        // Skipped on recreation because the FragmentManager restores the fragment from saved
        // state, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Local night mode applies to this activity's delegate only, not to the rest of the
            // app.
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            AvatarFragment fragment = (AvatarFragment) getSupportFragmentManager().findFragmentByTag(AvatarFragment.class.getSimpleName());
            if (fragment == null) {
                LogUtil2.logInfoTagged("AcUserAvatarActivity", "add fragment~~");
                fragment = new AvatarFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // The simple class name used as the tag here is what the findFragmentByTag check
                // above looks for.
                transaction.replace(R.id.content_container, fragment, AvatarFragment.class.getSimpleName());
                transaction.commit();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setNavigationStyle() {
        // This flag lets the window paint the system bar colors set next; without it the
        // navigation bar color has no effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        DeviceUtils.setNavigationBarColor(this,
                androidx.core.content.ContextCompat.getColor(this, R.color.coui_color_background_with_card_dark));
    }

    @Override
    public void setStatusBarStyle() {
        DeviceUtils.setStatusBarLightMode(this, false);
        DeviceUtils.setStatusBarColor(this, androidx.core.content.ContextCompat.getColor(this, R.color.ac_transparent));
    }
}
