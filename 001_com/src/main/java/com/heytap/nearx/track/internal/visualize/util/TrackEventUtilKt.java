/*
 * Copies data into tracks and keeps a per-activity pool of duration tracks. The add overloads feed
 * map entries, lists of serializable items, single items or an item info object into a track, and
 * each returns the same track so calls can be chained. A null single item or item info is skipped,
 * while a null track, map or list fails the argument check. store and loadDurationTrack pass a
 * started duration track from one lifecycle callback to a later one.
 */
package com.heytap.nearx.track.internal.visualize.util;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.heytap.nearx.track.event.dao.IDurationTrack;
import com.heytap.nearx.track.event.dao.ITrack;
import com.heytap.nearx.visulization_assist.TrackItemInfo;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TrackEventUtilKt {
	public static final ITrack add(ITrack track, Map<String, ?> map) {
		Intrinsics.checkParameterIsNotNull(track, "$this$add");
		Intrinsics.checkParameterIsNotNull(map, "map");
		Iterator iterator = map.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			// Each entry is added under its own key in the map's iteration order, so the order of
			// the fields depends on the map implementation.
			track.add((String)entry.getKey(), entry.getValue());
		}

		return track;
	}

	public static final ITrack add(ITrack track, List<? extends TrackSerializable> list) {
		Iterator<? extends TrackSerializable> iterator;
		Intrinsics.checkParameterIsNotNull(track, "$this$add");
		Intrinsics.checkParameterIsNotNull(list, "list");
		iterator = list.iterator();
		while(iterator.hasNext()) {
			TrackSerializable serializable = iterator.next();
			track.add(serializable);
		}
		return track;
	}

	public static final IDurationTrack add(IDurationTrack track, TrackSerializable trackSerializable) {
		Intrinsics.checkParameterIsNotNull(track, "$this$add");
		if (trackSerializable != null) {
			track.add(trackSerializable);
		}
		return track;
	}

	public static final ITrack add(ITrack track, TrackSerializable trackSerializable) {
		Intrinsics.checkParameterIsNotNull(track, "$this$add");
		if (trackSerializable != null) {
			track.add(trackSerializable);
		}
		return track;
	}

	/**
	 * Adds the item info's ext data first and its item data second, each through the add overload
	 * that matches its type.
	 */
	public static final ITrack add(ITrack track, TrackItemInfo trackItemInfo) {
		Intrinsics.checkParameterIsNotNull(track, "$this$add");
		if (trackItemInfo != null) {
			add(track, trackItemInfo.getExtData());
			add(track, trackItemInfo.getItemData());
		}
		return track;
	}

	/**
	 * Weak keys let an activity that has been garbage collected drop out of the pool even if its
	 * track is never loaded.
	 */
	private static final WeakHashMap<Object, IDurationTrack> durationEventPool = new WeakHashMap<>();

	public static final void store(IDurationTrack track, Activity activity) {
		Intrinsics.checkParameterIsNotNull(track, "$this$store");
		Intrinsics.checkParameterIsNotNull(activity, "activity");
		durationEventPool.put(activity,track);
	}

	/**
	 * Removing the entry instead of only reading it means each stored track is handed out at most
	 * once.
	 */
	public static final IDurationTrack loadDurationTrack(Activity activity) {
		Intrinsics.checkParameterIsNotNull(activity, "activity");
		return durationEventPool.remove(activity);
	}
}
