package com.platform.account.sign.boot;

import static org.junit.Assert.assertNotNull;

import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcVelneVexActivityTest {

    @Test
    public void startsAndSizesTheRightHandLink() {
        AcVelneVexActivity activity = Robolectric.buildActivity(AcVelneVexActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.tv_right).getLayoutParams());
    }
}
