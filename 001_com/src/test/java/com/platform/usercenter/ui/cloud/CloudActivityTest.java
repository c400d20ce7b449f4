package com.platform.usercenter.ui.cloud;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AccountInject;
import com.platform.usercenter.core.di.component.AccountUiInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CloudActivityTest {

    @Test
    public void opensWithItsViewModelFactoryInjected() {
        // The sign-in screens set up the screens' injector before they start it, with the extras of CloudActivity.start.
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create().injectComponent(AccountUiInject.getInstance());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudActivity.class)
                .putExtra("next_page", "")
                .putExtra("isFromRegister", false);
        try (ActivityController<CloudActivity> controller = Robolectric.buildActivity(CloudActivity.class, intent).setup()) {
            assertNotNull(controller.get().viewModelFactory);
        }
    }
}
