package com.platform.account.security.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.garberex.appcompat.button.COUIButton;
import com.ixlalor.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginRecordDetailActivityTest {

    @Test
    public void opensWithTheModifyPasswordButton() {
        // Without extras the screen closes before its layout; the route starts it with a (here empty) bundle.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcLoginRecordDetailActivity.class)
                .putExtras(new Bundle());
        try (ActivityController<AcLoginRecordDetailActivity> controller = Robolectric.buildActivity(AcLoginRecordDetailActivity.class, intent).setup()) {
            assertTrue(controller.get().findViewById(R.id.btn_modify_password) instanceof COUIButton);
        }
    }
}
