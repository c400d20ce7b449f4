/*
 * Helpers for running activities in a flexible small window on large screens, built on
 * FlexibleWindowManager. isFlexibleActivity is the shared gate: it needs OS version 29 or later
 * where Version.hasU() is false, a flexible configuration, and either fold mode "1" or a pad
 * device. The outside-touch listener and URL tagging use that gate. setStatusBar and startActivity
 * repeat a similar version check themselves. A tap outside the window finishes every tracked
 * activity whose configuration is still flexible.
 */
package com.platform.usercenter;

import com.platform.usercenter.common.lib.BaseApp;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.oplus.flexiblewindow.FlexibleWindowManager;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.Version;

import java.lang.ref.Reference;
import java.util.List;

/**
 * 大屏相关的辅助工具类
 */
public class FlexibleActivityUtil {

    /**
     * 控制位置
     */
    public static final int FLEXIBLE_ACTIVITY_POSITION_RIGHT = 2;

    private static final String TAG = "FlexibleActivityUtil";

    /**
     * 给 Activity 的 DecorView 添加外部触摸监听
     * 在大屏模式下，如果遇到用户点击小窗外，就执行 finish 操作
     */
    public static void addOutSideTouchListener(Activity activity){
        Configuration configuration = activity.getResources().getConfiguration();
        //如果是大屏模式
        if (isFlexibleActivity(configuration)) {
            View rootView = activity.getWindow().getDecorView();
            // The listener is attached only if the activity is flexible at this moment; a later
            // configuration change neither adds nor removes it.
            rootView.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only ACTION_DOWN is checked, so a finish happens at the start of a touch,
                    // not on release.
                    if (isOutOfBounds(view, motionEvent)) {
                        finishFlexibleActivity();
                    }
                }
                // Returning false never consumes the event, so normal touch handling continues
                // even when the finish was triggered.
                return false;
            });
        }
    }

    /**
     * 给 URL 追加大屏参数
     */
    public static String addUrlFlexibleParams(Configuration configuration, String originUrl){
        Uri uri = Uri.parse(originUrl);
        Uri.Builder builder = uri.buildUpon();
        // The three leading parameters are appended whatever the configuration. Position is sent
        // as its decimal string, "2".
        builder.appendQueryParameter("isFlexibleActivity","true");
        builder.appendQueryParameter("flexiblePosition", String.valueOf(FLEXIBLE_ACTIVITY_POSITION_RIGHT));
        builder.appendQueryParameter("isDescendant", "false");

        // A null configuration is accepted and yields isHideStatusBarHeight=false, as does any
        // non-flexible one. The parameter is always the last one added.
        if (configuration != null && isFlexibleActivity(configuration)) {
            builder.appendQueryParameter("isHideStatusBarHeight","true");
        } else {
            builder.appendQueryParameter("isHideStatusBarHeight","false");
        }
        return builder.toString();
    }

    /**
     * 针对 deeplink 跳转的处理
     * 如果 URL 中带着 isFlexibleActivity=true，就追加大屏参数
     */
    public static String checkAndAddUrlFlexibleParams(Configuration configuration, String originUrl) {
        // Null or empty input returns "" rather than null, so every path through this method
        // returns a non-null string.
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        //在大屏的 Activity 中，针对 deeplink 跳转的处理
        String flexibleStr = Uri.parse(originUrl).getQueryParameter("isFlexibleActivity");
        // Only the exact lowercase value "true" counts; "True", "1" or a missing parameter leave
        // the URL unchanged.
        if(flexibleStr != null && flexibleStr.equals("true")) {
            return addUrlFlexibleParams(configuration, originUrl);
        }
        return originUrl;
    }

    /**
     * 结束大屏模式下的所有 Activity
     */
    private static void finishFlexibleActivity(){
        // The public service provider is looked up through ARouter by route path. If it is
        // unavailable, the outside tap does nothing.
        IPublicServiceProvider serviceProvider = (IPublicServiceProvider)ARouter.getInstance().build("/PublicService/provider").navigation();
        if(serviceProvider == null){
            return;
        }
        // Tracked activities come as a SparseArray of lists of references. The loop visits every
        // group by index and skips null or empty lists and cleared references.
        SparseArray<List<Reference<Activity>>> allCreateActivity = serviceProvider.getCreateActivity();
        for (int i = 0; i < allCreateActivity.size(); i++) {
            List<Reference<Activity>> elementActivities = allCreateActivity.valueAt(i);
            if(elementActivities != null && !elementActivities.isEmpty()){
                for (Reference<Activity> elementActivity : elementActivities) {
                    if (elementActivity == null || elementActivity.get() == null) {
                        continue;
                    }
                    Activity activity = elementActivity.get();
                    Configuration configuration = activity.getResources().getConfiguration();
                    // The flexibility check is made per activity, so only activities still in a
                    // flexible configuration are finished. A Throwable from the check is logged
                    // and the loop moves on to the next activity.
                    try{
                        if (FlexibleWindowManager.isFlexibleActivitySuitable(configuration)) {
                            activity.finish();
                        }
                    }catch ( Throwable e){
                        UCLogUtil.e(TAG, e.getMessage());
                    }
                }

            }
        }
    }

    /**
     * 判断当前是否为大屏模式
     * @param newConfig 配置信息
     */
    public static boolean isFlexibleActivity(Configuration newConfig) {
        int androidVersion = UCOSVersionUtil.getOSVersionCode();
        // Below API 29, or where Version.hasU() is true, this returns false without calling
        // FlexibleWindowManager at all.
        if (androidVersion < 29 || Version.hasU()){
            return false;
        }
        try {
            if (FlexibleWindowManager.isFlexibleActivity(newConfig)) {
                // A flexible configuration alone is not enough. The device must also report fold
                // mode "1" or be classed as a pad, checked through the application context in
                // BaseApp.mContext. For example, a flexible configuration on a non-pad device with
                // any other fold mode returns false.
                String foldModeStr = UCDeviceInfoUtil.getFoldMode(BaseApp.mContext);
                return (TextUtils.equals("1", foldModeStr) || UCDeviceTypeFactory.isPad(BaseApp.mContext));
            }
        }catch ( Throwable e){
            UCLogUtil.e(TAG, e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * 判断用户点击的区域是否在小窗区域外
     * @param v View
     * @param event 点击事件
     * @return  true 表示在小窗区域外
     */
    private static boolean isOutOfBounds(View v, MotionEvent event) {
        // The float coordinates are truncated to int, and a point exactly on an edge counts as
        // inside. For example, with left 0 and right 1000, x = 1000 is inside and x = 1001 is
        // outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        return (x < v.getLeft() || x > v.getRight()
                || y < v.getTop() || y > v.getBottom());
    }

    /**
     * 大屏模式且折叠模式为 "1" 时，设置导航栏颜色
     * @param colorId R.color.xxxx
     */
    public static void setStatusBar(Activity activity, @ColorRes int colorId)
    {
        Configuration newConfig = activity.getResources().getConfiguration();
        try {
            // Same version gate as isFlexibleActivity, but without the pad case. Only fold mode
            // "1" changes the colour, so a pad in flexible mode with another fold mode keeps its
            // navigation bar colour.
            if (UCOSVersionUtil.getOSVersionCode() >= Build.VERSION_CODES.Q &&
                    FlexibleWindowManager.isFlexibleActivity(newConfig) && !Version.hasU()) {
                String foldModeStr = UCDeviceInfoUtil.getFoldMode(BaseApp.mContext);
                if (TextUtils.equals("1", foldModeStr)) {
                    // The colour resource is resolved through the activity, so the result follows
                    // that activity's theme.
                    activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity,colorId));
                }
            }
        }catch ( Throwable e){
            // Failures are only logged; the window keeps its current navigation bar colour.
            UCLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Android Version < q，straightly call startActivity
     * Android Version >= q and < u，call startActivity with FlexBundle
     *
     * @param activity This activity will start a new activity with flex bundle.
     * @param intent   Intent of the new activity to start
     * @param position Flexiblewindow's position
     */
    public static void startActivity(Activity activity, Intent intent, int position, boolean descendant) {

        // Outside the flexible version range the intent is started without options, so position
        // and descendant are ignored.
        if (UCOSVersionUtil.getOSVersionCode() < Build.VERSION_CODES.Q || Version.hasU()) {
            activity.startActivity(intent);
        } else {
            try {
                ActivityOptions options = ActivityOptions.makeBasic();
                Bundle flexBundle = new Bundle();
                // The three flags are placed in a separate Bundle. The Bundle returned by
                // setExtraBundle for these options is then passed as the activity options.
                flexBundle.putBoolean("androidx.activity.StartFlexibleActivity", true);
                flexBundle.putInt("androidx.activity.FlexiblePosition", position);
                flexBundle.putBoolean("androidx.activity.FlexibleDescendant", descendant);
                activity.startActivity(intent, FlexibleWindowManager.getInstance().setExtraBundle(options, flexBundle));
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                activity.startActivity(intent);
            }
        }
    }
}
