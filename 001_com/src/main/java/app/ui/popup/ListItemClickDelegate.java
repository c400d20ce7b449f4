/*
 * Accessibility delegate for a popup list row that turns an accessibility click into a list item
 * click for its fixed adapter position. The default action runs first. For ACTION_CLICK, when the
 * row's parent is the touch list view, the child index is derived from the first visible position
 * and performItemClick runs, so the list's item click listener fires.
 */
package app.ui.popup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garberex.appcompat.poplist.COUITouchListView;

public class ListItemClickDelegate extends View.AccessibilityDelegate {
    public final int position;

    public ListItemClickDelegate(int position) {
        this.position = position;
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle args) {
        super.performAccessibilityAction(view, action, args);
        if (action != AccessibilityNodeInfo.ACTION_CLICK) {
            return true;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof COUITouchListView) {
            COUITouchListView listView = (COUITouchListView) parent;
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int position = this.position;
            // Children are indexed by visible slot, not by adapter position: position 7 with first
            // visible position 5 is child 2.
            int childIndex = position - firstVisiblePosition;
            listView.performItemClick(listView.getChildAt(childIndex), position, listView.getItemIdAtPosition(position));
            return true;
        }
        return true;
    }
}
