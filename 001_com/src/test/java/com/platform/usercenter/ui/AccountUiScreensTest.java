/*
 * Builds the HTTP client through HtClient, then has the client component's core factory inject
 * AccountUiInject, then starts an AppCompatActivity to host fragments. That order matters because
 * the injected factory comes from the client component, which rests on HtClient. Each test adds
 * fragments with commitNow and checks either their views or a view model shared through the
 * activity.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.AccountInject;
import com.platform.usercenter.account.R;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.HtClientConfig;
import com.platform.usercenter.core.di.component.AccountUiInject;
import com.platform.usercenter.data.ContactQueryByCloud;
import com.platform.usercenter.ui.cloud.ContactMergeGuideFragment;
import com.platform.usercenter.ui.cloud.SingleButtonFragment;
import com.platform.usercenter.viewmodel.CloudFindPhoneViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Screens that AccountUiInject injects open with the account view-model factory of the app's component. */
@RunWith(RobolectricTestRunner.class)
public class AccountUiScreensTest {

    /**
     * The controller is kept so that tearDown can destroy the activity.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // The account SDK's start (AccountInit.initAccount) builds the HTTP client that the app's component rests on.
        HtClient.get().init(new HtClientConfig.Builder(RuntimeEnvironment.getApplication())
                .serverUrl("https://account.example.test/").staticUrl("https://static.example.test/").create());
        // This must follow HtClient.init; the component that does the injecting is built on that
        // client.
        AccountInject.getInstance().getClientComponent().provideAccountCoreComponentFactory().create()
                .injectComponent(AccountUiInject.getInstance());
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because AppCompat widgets need an AppCompat theme when
        // onCreate inflates them.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        // Closing the controller destroys the activity, so it does not leak into the next test.
        controller.close();
    }

    @Test
    public void realNameSuccessScreenShowsTheVerifiedNameAndIdNumber() {
        Bundle args = new Bundle();
        // The test passes certificateStatus "1" and asserts only on the name and ID fields.
        args.putString("certificateStatus", "1");
        args.putString("realName", "Lin Mei");
        args.putString("idNumber", "110*************1X");
        SettingVerifyRealNameSuccessFragment fragment = new SettingVerifyRealNameSuccessFragment();
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The name and the masked ID number must be shown exactly as passed in.
        assertEquals("Lin Mei", ((TextView) fragment.requireView().findViewById(R.id.fus_et_name)).getText().toString());
        assertEquals("110*************1X", ((TextView) fragment.requireView().findViewById(R.id.fus_et_idcard)).getText().toString());
    }

    @Test
    public void confirmOnTheSingleButtonScreenSubmitsTheMergeChoiceAndEndsTheGuide() {
        // The guide skips the state it finds when it opens, as the cloud screen has set one by then.
        CloudFindPhoneViewModel shared = new ViewModelProvider(activity).get(CloudFindPhoneViewModel.class);
        shared.setLoadingState(false);
        // Both fragments go into the content view in one transaction; the tag "confirm" lets the
        // button fragment be looked up afterwards.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContactMergeGuideFragment.newInstance(new ContactQueryByCloud(true, 12, 30)))
                .add(android.R.id.content, new SingleButtonFragment(), "confirm")
                .commitNow();

        SingleButtonFragment confirm = (SingleButtonFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm");
        confirm.requireView().findViewById(R.id.cloud_single_preference_bt).performClick();
        // Running the main looper lets work posted by the click reach the LiveData.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shared.mergeContact.getValue() != null);
        // noResultState set to TRUE is how the guide's end shows up; mergeContact only has to hold
        // a value.
        assertEquals(Boolean.TRUE, shared.noResultState.getValue());
    }
}
