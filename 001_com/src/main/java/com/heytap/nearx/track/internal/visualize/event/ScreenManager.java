/*
 * Tracks which page was in the foreground when each activity was created, so that an event can
 * report its previous screen. Once Companion.init has registered the singleton, it listens to
 * activity lifecycle callbacks. onActivityResumed records the foreground activity, and
 * onActivityCreated stores that activity's name against the new one. onActivityStopped clears the
 * foreground slot, and onActivityDestroyed drops the activity's entry.
 * Companion.previousActivityOf reads the stored entry.
 */
package com.heytap.nearx.track.internal.visualize.event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.heytap.nearx.track.internal.visualize.util.ActivityUtilKt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 绑定生命周期的管理类，可记录app内页面跳转的逻辑
 */
public final class ScreenManager implements Application.ActivityLifecycleCallbacks {

    private static final ScreenManager instance = new ScreenManager();


    // key为Activity对象，value为创建该Activity时处于前台的上一个页面信息
    private final Map<Activity, ActivityInfo> activityInfoMap = new LinkedHashMap<>();

    // 当前处于前台的Activity，该Activity停止后置空
    private Activity activeActivity;

    public static final Companion Companion = new Companion(null);


    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");

        // Removing the entry keeps destroyed activities from staying referenced as map keys.
        activityInfoMap.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The identity check means that when A opens B, A stopping after B has resumed does not
        // clear B. Android's order is A paused, B created, B resumed, then A stopped, so B stays
        // recorded.
        if (activeActivity == activity) {
            activeActivity = (Activity) null;
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // When no activity is in the foreground, as for the first page after launch, the entry is
        // still stored, with a null name.
        ActivityInfo activitysInfo = new ActivityInfo(activeActivity != null ? ActivityUtilKt.name(
                activeActivity) : null);
        activityInfoMap.put(activity, activitysInfo);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activeActivity = activity;

    }

    public static final class Companion {

        /**
         * Returns null for a null activity, or for one created before init registered the
         * callbacks.
         */
        public final ActivityInfo previousActivityOf(Activity activity) {
            return activity != null
                    ? ScreenManager.instance.activityInfoMap.get(
                    activity)
                    : null;
        }

        public final void init(Application application) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            application.registerActivityLifecycleCallbacks(ScreenManager.instance);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
