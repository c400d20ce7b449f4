/*
 * Reads tracking identity from an activity. An activity that implements TrackScreen supplies its
 * own screen properties and screen name. Any other activity gives null properties and its fully
 * qualified class name, for example "com.example.MainActivity".
 */
package com.heytap.nearx.track.internal.visualize.util;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.heytap.nearx.visulization_assist.TrackScreen;
import com.heytap.nearx.visulization_assist.TrackSerializable;

public final class ActivityUtilKt {

	public static final TrackSerializable screenProperties(Activity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "$this$screenProperties");
		return activity instanceof TrackScreen ? ((TrackScreen) activity).getScreenProperties() :
				null;
	}

	public static final String name(Activity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "$this$name");
		return activity instanceof TrackScreen ? ((TrackScreen) activity).getScreenName() :
				activity.getClass().getName();
	}
}
