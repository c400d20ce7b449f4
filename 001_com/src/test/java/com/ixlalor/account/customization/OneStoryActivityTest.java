/*
 * Stores two slide distances through SlideDataWriter on RoomDBHelper's ioExecutor, then reads the
 * values OneStoryActivity shows in its RecyclerView rows. The list must hold five rows. Row 1 must
 * show the sum 12.5 + 30.0 = 42.5 as "42.5 m", and row 0 must show "0 times".
 */
package com.ixlalor.account.customization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.ixlalor.onestorysdk.library.storage.database.RoomDBHelper;
import com.ixlalor.onestorysdk.library.storage.database.repository.SlideDataWriter;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneStoryActivityTest {

    /** The screen shows the five figures, the slide distance summed from what the app recorded (as OPPersonProvider writes it). */
    @Test
    public void showsTheFiguresOfWhatTheAppRecorded() throws Exception {
        SlideDataWriter writer = SlideDataWriter.getInstance(RuntimeEnvironment.getApplication());
        // get() blocks until each write finishes on the executor, so both values are stored before
        // the activity is built and queries them.
        RoomDBHelper.ioExecutor.submit(() -> writer.writeSlideDistance(12.5)).get();
        RoomDBHelper.ioExecutor.submit(() -> writer.writeSlideDistance(30.0)).get();
        try (ActivityController<OneStoryActivity> controller = Robolectric.buildActivity(OneStoryActivity.class).setup()) {
            RecyclerView list = controller.get().findViewById(R.id.recycler_view);
            assertEquals(5, list.getAdapter().getItemCount());
            // Row 1 is filled asynchronously, so the test polls until it shows the sum. Row 0 is
            // read only after that.
            assertTrue(OlderSignedIn.await(() -> "42.5 m".equals(valueAt(list, 1))));
            assertEquals("0 times", valueAt(list, 0));
        }
    }

    /**
     * Measuring and laying out the list at 480 by 800 makes it bind child views for the rows that
     * fit. getChildAt counts laid-out children, so it matches the adapter row only while the list
     * is at its top.
     */
    private static String valueAt(RecyclerView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(row).findViewById(R.id.one_story_value)).getText().toString();
    }
}
