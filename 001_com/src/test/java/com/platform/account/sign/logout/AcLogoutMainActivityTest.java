package com.platform.account.sign.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.logout.ui.AcLogoutViewModel;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class AcLogoutMainActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void theLogoutStepsEndOnTheMainThreadWithTheirResult() throws InterruptedException {
        List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
        RxJavaPlugins.setErrorHandler(errors::add);
        AcLogoutMainActivity activity = Robolectric.buildActivity(AcLogoutMainActivity.class).setup().get();
        AcLogoutViewModel viewModel = new ViewModelProvider(activity).get(AcLogoutViewModel.class);
        for (int i = 0; i < 100 && viewModel.stepResult.getValue() == null && errors.isEmpty() && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.emptyList(), errors);
        assertNotNull(viewModel.stepResult.getValue());
    }
}
