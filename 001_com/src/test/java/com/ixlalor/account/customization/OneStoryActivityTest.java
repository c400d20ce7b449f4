package com.ixlalor.account.customization;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlalor.account.R;
import com.ixlalor.onestorysdk.library.entity.OneStoryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneStoryActivityTest {

    @Test
    public void showsTheFiveFiguresAndRefillsThemFromTheQueryResult() {
        try (ActivityController<OneStoryActivity> controller = Robolectric.buildActivity(OneStoryActivity.class).setup()) {
            OneStoryActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            assertEquals(5, list.getAdapter().getItemCount());

            OneStoryData data = new OneStoryData();
            data.setUnlockTimes(42);
            data.setChargeTime(90 * 60000L);
            activity.onReturnResult(data);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);

            TextView unlocks = list.getChildAt(0).findViewById(R.id.one_story_value);
            assertEquals("42 times", unlocks.getText().toString());
            TextView charging = list.getChildAt(2).findViewById(R.id.one_story_value);
            assertEquals("90 min", charging.getText().toString());
        }
    }
}
