/*
 * Static hooks named after Android listener callbacks that turn user operations on views into
 * VisualizeOperationEvent records. Each hook filters the view through invalid, then obtains an
 * event, adds properties such as $text, positions, progress or checked state, and commits it with
 * the view and an operation name like click or itemSelected. The seek bar pair is split: the start
 * hook stores an event with restore, and the stop hook fetches it with load before committing. The
 * throttle state in operationTimestamp is shared by all hooks and keyed by view id, not by
 * operation type.
 */
package com.heytap.nearx.track.internal.visualize.asm;

import android.os.SystemClock;
import android.util.LruCache;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.heytap.nearx.track.internal.visualize.event.VisualizeOperationEvent;
import com.heytap.nearx.track.internal.visualize.util.ViewUtilKt;

public final class AsmHelper {

	public static final AsmHelper INSTANCE = new AsmHelper();
	/**
	 * Last operation time per view id, for at most 10 ids; an id evicted from this LRU is treated
	 * as never seen, so its next operation passes.
	 */
	private static final LruCache<Integer, Long>operationTimestamp = new LruCache<>(10);

	private AsmHelper() { }

	// Views without an id and repeated operations on the same view within 50 ms are ignored.
	private static final boolean invalid(View view) {
		if (view.getId() == View.NO_ID) {
			return true;
		}
		long uptimeMillis = SystemClock.uptimeMillis();
		// put stores the new time and returns the previous one, so a rejected operation still
		// moves the window. With taps at 1000, 1030 and 1070 ms only the first passes, since the
		// gaps of 30 and 40 are both at most 50.
		Long last = operationTimestamp.put(view.getId(), uptimeMillis);
		// With no earlier entry the time is compared with 0, so the operation passes once uptime
		// exceeds 50 ms; a gap of exactly 50 counts as a repeat. Views sharing an id share one
		// entry.
		return uptimeMillis - (last != null ? last.longValue() : 0L) > 50L ? false : true;
	}

	public static final void onClick(View view) {
		if (invalid(view)) {
			return;
		}
		VisualizeOperationEvent event = VisualizeOperationEvent.Companion.obtain().add("$text", ViewUtilKt.getVisualText(view));
		if (view instanceof Checkable) {
			event.add("$isChecked", Boolean.valueOf(!((Checkable) view).isChecked())).commit(view, "checkedChange");
		} else {
			event.commit(view, "click");
		}
	}

	public static final void onLongClick(View view) {
		if (invalid(view)) {
			return;
		}
		VisualizeOperationEvent.Companion.obtain().add("$text", ViewUtilKt.getVisualText(view)).commit(view, "longClick");
	}

	public static final void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar.getId() != View.NO_ID && !invalid((View)seekBar)) {
			// Nothing is committed here; the event is stored against the seek bar with restore for
			// onStopTrackingTouch to complete.
			VisualizeOperationEvent.Companion.obtain().add("$startProgress", Integer.valueOf(seekBar.getProgress())).restore(seekBar);
		}
	}

	public static final void onStopTrackingTouch(SeekBar seekBar) {
		// Start and stop share the seek bar's timestamp entry, so a stop within 50 ms of an
		// accepted start is dropped too: a start at 1000 and a stop at 1030 is rejected.
		if (seekBar.getId() != View.NO_ID && !invalid((View)seekBar)) {
			VisualizeOperationEvent event = VisualizeOperationEvent.Companion.load(seekBar);
			if (event != null) {
				event.add("$text", ViewUtilKt.getVisualText(seekBar)).add("$max", Integer.valueOf(seekBar.getMax()))
						.add("$stopProgress", Integer.valueOf(seekBar.getProgress())).commit(seekBar, "seekChanged");
			}
		}
	}

	public static final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		View view = (View) buttonView;
		if (invalid(view)) {
			return;
		}
		VisualizeOperationEvent add = VisualizeOperationEvent.Companion.obtain().add("$isChecked", Boolean.valueOf(isChecked));
		CharSequence text = buttonView.getText();
		// Falls back to the view's visual text only when the button has no text.
		if (text == null) {
			text = ViewUtilKt.getVisualText(view);
		}
		add.add("$text", text).commit(view, "checkedChange");
	}

	public static final void onCheckedChanged(RadioGroup group, int checkedId) {
		View view = (View) group;
		if (invalid(view)) {
			return;
		}
		// A cleared selection passes -1, the NO_ID value, which findViewById does not resolve, so
		// no event follows.
		RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
		if (radioButton == null) {
			return;
		}
		VisualizeOperationEvent event = VisualizeOperationEvent.Companion.obtain();
		// $index counts only direct children of the group; a button nested inside another layout
		// gives -1.
		VisualizeOperationEvent add = event.add("$index", Integer.valueOf(getChildIndex(group, radioButton)));
		CharSequence text = radioButton.getText();
		if (text == null) {
			text = ViewUtilKt.getVisualText(radioButton);
		}
		add.add("$text", text).commit(view, "radioChanged");
	}

	/**
	 * Matches by reference, not by id, over direct children only.
	 */
	private static final int getChildIndex(RadioGroup group, View child) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (child == group.getChildAt(i)) {
				return i;
			}
		}
		return -1;
	}

	public static final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// fromUser is checked first, so programmatic rating changes neither emit an event nor
		// update the timestamp cache.
		if (fromUser && !invalid((View) ratingBar)) {
			VisualizeOperationEvent.Companion.obtain().add("$rating", Float.valueOf(rating)).add("$text", ViewUtilKt.getVisualText(ratingBar))
					.commit(ratingBar, "ratingChanged");
		}
	}

	public static final void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
		onTrackAdapterViewItem(parent, itemView, position, itemId, "itemClick");
	}

	public static final void onItemLongClick(AdapterView<?> parent, View itemView, int position, long itemId) {
		onTrackAdapterViewItem(parent, itemView, position, itemId, "itemLongClick");
	}

	private static final void onTrackAdapterViewItem(AdapterView<?> parent, View itemView, int position, long itemId, String methodName) {
		// Throttling uses the parent's id, so a second item operation in the same list within 50
		// ms is dropped even on a different item. The adapter item at position goes to
		// AsmHelperKt.add, which chooses $itemType from itemId.
		if (invalid((View)parent)) {
			return;
		}
		AsmHelperKt.add(VisualizeOperationEvent.Companion.obtain().add("$itemPosition", Integer.valueOf(position)), parent.getAdapter().getItem(position), itemId).commit(
				parent, methodName);
	}

	public static final void onItemSelected(AdapterView<?> parent, View itemView, int position, long itemId) {
		onTrackAdapterViewItem(parent, itemView, position, itemId, "itemSelected");
	}

	public static final void onNothingSelected(AdapterView<?> parent) {
		View view = (View) parent;
		if (invalid(view)) {
			return;
		}
		// Reported under the same itemSelected name as a real selection and told apart by
		// $itemType nothing.
		VisualizeOperationEvent.Companion.obtain().add("$itemType", "nothing").commit(view, "itemSelected");
	}

	public static final void onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
		View view = (View) parent;
		if (invalid(view)) {
			return;
		}
		// The child object and id from the expandable adapter feed AsmHelperKt.add the same way as
		// adapter items do.
		AsmHelperKt.add(VisualizeOperationEvent.Companion.obtain().add("$groupPosition", Integer.valueOf(groupPosition)).add("$childPosition", Integer.valueOf(childPosition)),
				parent.getExpandableListAdapter().getChild(groupPosition, childPosition), id).commit(view, "childClick");
	}

	public static final void onGroupClick(ExpandableListView parent, View groupView, int groupPosition, long id) {
		View view = (View) parent;
		if (invalid(view)) {
			return;
		}
		AsmHelperKt.add(VisualizeOperationEvent.Companion.obtain().add("$groupPosition", Integer.valueOf(groupPosition)), parent.getExpandableListAdapter().getGroup(groupPosition), id)
				.commit(view, "groupClick");
	}

	public static final void onPageSelected(View view, int position) {
		if (invalid(view)) {
			return;
		}
		// Uses the same itemSelected name and $itemPosition key as adapter selection.
		VisualizeOperationEvent.Companion.obtain().add("$itemPosition", Integer.valueOf(position)).commit(view, "itemSelected");
	}
}
