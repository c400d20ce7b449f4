/*
 * First-run guide screen. start() keeps the caller's PermissionCallback in a static field and
 * launches the activity, and onCreate loads four staggered animations and plays them. Leaving by
 * the go button or by Back calls onGranted on that callback, records in shared preferences that
 * the guide was shown, and slides the screen out to the left. onDestroy clears the static
 * callback.
 */
package com.platform.usercenter.support.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.about.AboutLauncher;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.utils.TranslucentBarUtil;

public class RenameFirstGuideActivity
        extends BaseCommonActivity
        implements
        View.OnClickListener {

    /**
     * Static so that start(), which runs before any instance exists, can hand the callback to the
     * activity it launches. Only one is kept, so a second start() replaces the first.
     */
    private static PermissionCallback grantCallback;
    private Animation iconAnim;
    private Animation titleAnim;
    private Animation contentAnim;
    private Animation nextAnim;

    /**
     * 打开引导页面
     *
     * @param context  上下文
     * @param callback 回调接口
     */
    public static void start(Activity context, PermissionCallback callback) {
        grantCallback = callback;
        Intent intent = new Intent();
        intent.setClass(context, RenameFirstGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mIsNeedRedrawTranslucentBar = true;
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.toStatusbarDark(getWindow(), this);
        setContentView(R.layout.activity_rename_first_guide);
        // Title, content and icon use the same animation resource, staggered by start offsets of
        // 0, 100 and 160 ms. The next animation waits 1000 ms, so it begins after the other three.
        titleAnim = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        titleAnim.setStartOffset(0);
        contentAnim = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        contentAnim.setStartOffset(100);
        iconAnim = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        iconAnim.setStartOffset(160);
        nextAnim = AnimationUtils.loadAnimation(this, R.anim.guide_rename_next_out);
        nextAnim.setStartOffset(1000);
        startAnimations();
    }

    /***
     * 开始动画
     */
    private void startAnimations() {
        // In debug mode two of the icons are hidden before any animation runs.
        if (AppConfig.debugMode) {
            findViewById(R.id.guide_iv_icon_01).setVisibility(View.GONE);
            findViewById(R.id.guide_iv_icon_05).setVisibility(View.GONE);
        }
        findViewById(R.id.guide_layout_about_more).setOnClickListener(this);
        // The same nextAnim instance is also started on the go button below, so both views animate
        // together.
        findViewById(R.id.guide_layout_about_more).startAnimation(nextAnim);
        findViewById(R.id.guide_iv_go).setOnClickListener(this);

        findViewById(R.id.guide_title).startAnimation(titleAnim);
        findViewById(R.id.guide_content).startAnimation(contentAnim);
        findViewById(R.id.guide_layout_icon).startAnimation(iconAnim);
        findViewById(R.id.guide_iv_go).startAnimation(nextAnim);
    }

    @Override
    public void onClick(View v) {
        // The about link opens the about screen and leaves the guide open; only the go button
        // closes it.
        if (v.getId() == R.id.guide_layout_about_more) {
            AboutLauncher.start(getSelfContext());
        } else if (v.getId() == R.id.guide_iv_go) {
            // The callback is null when the screen was opened without start() or after onDestroy
            // has cleared it.
            if (grantCallback != null) {
                grantCallback.onGranted();
            }
            SharedPrefsHelper.setFirstGuideShown(this, true);
            finish();
            // Called after finish(), so the guide leaves with the slide-left animation and the
            // screen beneath gets no enter animation.
            this.overridePendingTransition(0, R.anim.push_left_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out counts the same as the go button: the callback fires, the guide is marked as
        // shown, and the same exit animation is used.
        super.onBackPressed();
        if (grantCallback != null) {
            grantCallback.onGranted();
        }
        SharedPrefsHelper.setFirstGuideShown(this, true);
        this.overridePendingTransition(0, R.anim.push_left_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops the callback, and anything it holds, from outliving
        // this screen; a later start() sets a new one.
        grantCallback = null;
    }


}
