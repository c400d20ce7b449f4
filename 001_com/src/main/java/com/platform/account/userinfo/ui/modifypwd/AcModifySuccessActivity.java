/*
 * Shows the screen that follows a password change. Whether the summary is shown depends on the
 * KEY_SHOW_MESSAGE intent extra, and the close button gets an ArrowClickListener. A Lottie success
 * animation is picked by night mode and played straight away. A button-state helper wraps the
 * close button, receives configuration changes and is released in onDestroy.
 */
package com.platform.account.userinfo.ui.modifypwd;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;
import com.platform.account.support.ui.AcBaseBizActivity;

import app.account.ui.ButtonStateHelper;
import clicks.ArrowClickListener;
import theme.ThemeUtils;

public class AcModifySuccessActivity extends AcBaseBizActivity {
    public static final int defaultFlag = 0;
    public ButtonStateHelper loadingButtonHelper;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the close-button helper.
        this.loadingButtonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_title_modify_pwd);
        setContentView(R.layout.ac_layout_activity_userinfo_modify_success);
        // The summary stays hidden when the extra is absent. As View.GONE a
        // hidden summary takes no layout space.
        boolean isShowMessage = getIntent().getBooleanExtra("KEY_SHOW_MESSAGE", false);
        findViewById(android.R.id.summary).setVisibility(isShowMessage ? View.VISIBLE : View.GONE);
        COUIButton closeButton = findViewById(android.R.id.closeButton);
        closeButton.setOnClickListener(new ArrowClickListener(this, 4));
        // The helper is created after the click listener is set, and onDestroy releases it.
        this.loadingButtonHelper = new ButtonStateHelper(closeButton, 0);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(android.R.id.icon);

        // The night-mode check selects the dark or light animation asset, so the animation matches
        // the current theme.
        if (ThemeUtils.isNightMode(this)) {
            lottieAnimationView.setAnimation("ac_assets_userinfo_anima_success_night.json");
        } else {
            lottieAnimationView.setAnimation("ac_assets_userinfo_anima_success_light.json");
        }
        // Playback starts as soon as the screen is created, with no user action needed.
        lottieAnimationView.playAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.loadingButtonHelper.release();
    }
}
