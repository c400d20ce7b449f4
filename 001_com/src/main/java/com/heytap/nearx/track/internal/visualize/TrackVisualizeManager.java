/*
 * Singleton whose init starts ScreenManager with the application and then registers a new
 * ActivityDurationTracker for activity lifecycle callbacks.
 */
package com.heytap.nearx.track.internal.visualize;

import android.app.Application;

import com.heytap.nearx.track.internal.visualize.event.ScreenManager;
import com.heytap.nearx.track.internal.visualize.screen.ActivityDurationTracker;

public final class TrackVisualizeManager {
	public static final TrackVisualizeManager INSTANCE = new TrackVisualizeManager();

	private TrackVisualizeManager() {
	}

	/**
	 * Each call registers another tracker, so repeated calls add duplicate callbacks.
	 */
	public final void init$statistics_cnwxRelease(Application app) {
		ScreenManager.Companion.init(app);
		app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) new ActivityDurationTracker());
	}
}
