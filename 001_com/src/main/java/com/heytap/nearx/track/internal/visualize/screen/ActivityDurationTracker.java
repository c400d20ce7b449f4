/*
 * Measures how long each activity stays in the foreground and reports that time as a duration
 * event. On resume it creates a duration track with fixed event ids, adds the activity's screen
 * properties, starts the track and parks it in a pool keyed by the activity. On pause it takes the
 * track back out, adds the current and previous screen names and commits it to the main track
 * context. A track is found only when the calls come in resume-then-pause order. Every other
 * lifecycle callback only checks its arguments for null.
 */
package com.heytap.nearx.track.internal.visualize.screen;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.event.DurationTrackEvent;
import com.heytap.nearx.track.event.dao.IDurationTrack;
import com.heytap.nearx.track.internal.visualize.event.ActivityInfo;
import com.heytap.nearx.track.internal.visualize.event.ScreenManager;
import com.heytap.nearx.track.internal.visualize.protocl.TrackViewFields;
import com.heytap.nearx.track.internal.visualize.util.ActivityUtilKt;
import com.heytap.nearx.track.internal.visualize.util.TrackEventUtilKt;

public final class ActivityDurationTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityPaused(Activity activity) {
        Activity pageActivity = activity;
        Intrinsics.checkParameterIsNotNull(pageActivity, "activity");
        TrackContext main = TrackContext.Companion.getMain();
        if (main == null) {
            return;
        }
        // loadDurationTrack removes the entry, so a second pause with no resume in between finds
        // null and commits nothing.
        IDurationTrack track = TrackEventUtilKt.loadDurationTrack(pageActivity);
        if (track == null) {
            return;
        }
        IDurationTrack currentTrack = track.add(TrackViewFields.Screen.currentScreen, ActivityUtilKt.name(pageActivity));
        if (currentTrack == null) {
            return;
        }
        // previousScreen is added even when ScreenManager knows no earlier activity; its value is
        // null in that case.
        ActivityInfo previousInfo = ScreenManager.Companion.previousActivityOf(pageActivity);
        IDurationTrack previousTrack = currentTrack.add(TrackViewFields.Screen.previousScreen,
                previousInfo != null ? previousInfo.getName() : null);
        if (previousTrack != null) {
            previousTrack.endCommit(main);
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Activity pageActivity= activity;
        Intrinsics.checkParameterIsNotNull(pageActivity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Activity pageActivity = activity;
        Intrinsics.checkParameterIsNotNull(pageActivity, "activity");
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Activity pageActivity = activity;
        Intrinsics.checkParameterIsNotNull(pageActivity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Activity pageActivity = activity;
        Intrinsics.checkParameterIsNotNull(pageActivity, "activity");

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Activity pageActivity = activity;
        Intrinsics.checkParameterIsNotNull(pageActivity, "activity");
        Intrinsics.checkParameterIsNotNull(outState, "outState");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity pageActivity = activity;
        Intrinsics.checkParameterIsNotNull(pageActivity, "activity");
        // Without a main context nothing is created or stored, so the matching pause finds no
        // track for this resume.
        TrackContext main = TrackContext.Companion.getMain();
        if (main == null) {
            return;
        }

        // The cast makes this call resolve to the IDurationTrack add overload, which skips the
        // step when screenProperties returns null for an activity that is not a TrackScreen.
        // Storing replaces any track still pooled for this activity.
        TrackEventUtilKt.store(
                TrackEventUtilKt.add((IDurationTrack) new DurationTrackEvent("00_0000", "00_0000_00"),
                        ActivityUtilKt.screenProperties(pageActivity))
                        .start(),
                pageActivity);

    }


}
