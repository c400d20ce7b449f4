package com.platform.account.sign.boot;

import static org.junit.Assert.assertNotNull;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcVelneVexActivityTest {

    @Test
    public void startsAndSizesTheRightHandLink() {
        try (ActivityController<AcVelneVexActivity> controller = Robolectric.buildActivity(AcVelneVexActivity.class).setup()) {
            AcVelneVexActivity activity = controller.get();
            assertNotNull(activity.findViewById(R.id.tv_right).getLayoutParams());
        }
    }
}
