/*
 * Checks the real-name result fragment by hosting it alone in a plain AppCompatActivity with a
 * chosen AuthResultType. The open helper builds the activity, passes the result type and an
 * authError string as arguments, and adds the fragment synchronously. Each test then reads the
 * texts and visibility of the result views.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.account.R;
import com.platform.usercenter.setting.realname.AuthResultType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The SDK is fixed at 34 and the plain Application class is used, so the app's own start-up work
 * does not run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 34)
public class SettingVerifyRealNameResultFragmentTest {
    /**
     * Left null until open runs, so the after method closes only a built activity.
     */
    private ActivityController<AppCompatActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.close();
        }
    }

    /**
     * Each call builds a new activity into the field, so a test should call it only once, or the
     * earlier controller is never closed.
     */
    private View open(AuthResultType type) {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme before onCreate, so the theme is set between
        // build and setup.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        Bundle args = new Bundle();
        // The type is stored as a Serializable under the key "type", which is where the fragment
        // is expected to read it.
        args.putSerializable("type", type);
        args.putString("authError", "");
        SettingVerifyRealNameResultFragment fragment = new SettingVerifyRealNameResultFragment();
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's view exists when requireView
        // is called.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    @Test
    public void successResultShowsCompleteAndHidesTheMessage() {
        View view = open(AuthResultType.AUTH_SUCCESS);
        TextView result = view.findViewById(R.id.fas_tv_auth_result);
        assertEquals(view.getContext().getString(R.string.auth_complete_realname_auth), result.getText().toString());
        // On success the message view is GONE, so it takes no space, and is not just invisible.
        assertEquals(View.GONE, view.findViewById(R.id.fas_tv_auth_message).getVisibility());
    }

    @Test
    public void removalBlockedByMobileAsksToBind() {
        View view = open(AuthResultType.REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE);
        TextView message = view.findViewById(R.id.fas_tv_auth_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(view.getContext().getString(R.string.auth_fail_message_unbind_mobile), message.getText().toString());
        Button confirm = view.findViewById(R.id.fas_btn_confirm);
        // For this failure the confirm button offers binding a mobile number instead of a plain
        // confirmation.
        assertEquals(view.getContext().getString(R.string.uc_go_to_bind), confirm.getText().toString());
    }
}
