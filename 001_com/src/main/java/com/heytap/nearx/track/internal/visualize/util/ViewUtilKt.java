/*
 * Helpers for tracking a view: find the activity that hosts it, read its displayed text, and build
 * an id label from its resource entry name and the hosting activity's name.
 */
package com.heytap.nearx.track.internal.visualize.util;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.visulization_assist.TrackTextView;

public final class ViewUtilKt {

	public static final Activity activity(View view) {
		Intrinsics.checkParameterIsNotNull(view, "$this$activity");
		Context context = view.getContext();
		if (context instanceof Activity) {
			return (Activity)context;
		} else {
			Activity result = null;
			// Walks down base contexts while each one is a ContextWrapper. For a view inflated
			// through a ContextThemeWrapper around an activity, the wrapper is skipped and the
			// activity is returned; a chain that ends in a non-wrapper context gives null.
			for(; context instanceof ContextWrapper; context = ((ContextWrapper)context).getBaseContext()) {
				if (context instanceof Activity) {
					result = (Activity)context;
					break;
				}
			}
			return result;
		}
	}

	public static final CharSequence getVisualText(View view) {
		Intrinsics.checkParameterIsNotNull(view, "$this$getVisualText");
		CharSequence text;
		// TrackTextView is tested before TextView, so a view that is both reports the
		// TrackTextView text.
		if (view instanceof TrackTextView) {
			TrackTextView trackTextView = (TrackTextView) view;
			text = trackTextView.getText();
		} else if (view instanceof TextView) {
			TextView textView = (TextView) view;
			text = textView.getText();
		} else {
			text = null;
		}

		return text;
	}

	public static final String idName(View view) {
		Intrinsics.checkParameterIsNotNull(view, "$this$idName");
		// A view without an id gives null.
		if (view.getId() == View.NO_ID) {
			return null;
		}
		try {
			StringBuilder builder = new StringBuilder();
			Context context = view.getContext();
			Intrinsics.checkExpressionValueIsNotNull(context, "context");
			Activity activity = activity(view);
			// For a view with id entry "submit" in an activity named "MainActivity", this yields
			// "submit[MainActivity]". Without a hosting activity the brackets hold "null".
			return (builder.append(context.getResources().getResourceEntryName(view.getId())).
					append('[').append(activity != null ? ActivityUtilKt.name(activity) : null).append(']')).toString();
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}
