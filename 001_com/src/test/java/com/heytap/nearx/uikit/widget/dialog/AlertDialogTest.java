/*
 * Shows a bottom-placed single-choice AlertDialog from this widget package. It checks the window
 * gravity and the preselected item, and that clicking an item reaches the choice listener. The
 * dialog's list is found by walking the decor view, since the test has no direct handle on it.
 */
package com.heytap.nearx.uikit.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.ContextThemeWrapper;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlertDialogTest {

    @Test
    public void bottomSingleChoiceDialogReportsThePickedItem() {
        // Wraps the application in an AppCompat light theme so the dialog is inflated with that
        // theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        // A single-slot array lets the lambda record the clicked index; -1 means no click yet.
        final int[] picked = {-1};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setWindowGravity(Gravity.BOTTOM)
                .setTitle("Role")
                .setSingleChoiceItems(new CharSequence[]{"Adult", "Child"}, 0, (d, which) -> picked[0] = which)
                .create();
        dialog.show();
        // Runs queued main-looper work so the shown dialog's layout and list exist before they are
        // inspected.
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        ListView list = findList(dialog.getWindow().getDecorView());
        assertEquals(0, list.getCheckedItemPosition());
        // Clicks the second row, at position 1 with id 1; the listener should then record 1
        // instead of the initial choice 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, picked[0]);
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null if there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
