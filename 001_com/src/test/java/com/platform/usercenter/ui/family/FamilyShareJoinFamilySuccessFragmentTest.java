/*
 * Hosts FamilyShareJoinFamilySuccessFragment in a bare AppCompatActivity under a plain Application
 * on SDK 34. The fragment is given "userName" and "accountName" arguments, and the tests read its
 * tvGuide text. With a name, the greeting formats "name (account)"; with an empty name, it formats
 * the account alone.
 */
package com.platform.usercenter.ui.family;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.account.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 34)
public class FamilyShareJoinFamilySuccessFragmentTest {
    /**
     * Kept in a field so closeScreen can close it after each test; it stays null if the test fails
     * before openWith.
     */
    private ActivityController<AppCompatActivity> controller;

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.close();
        }
    }

    private TextView openWith(String userName, String accountName) {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup, since AppCompat needs an AppCompat theme when the
        // window content is built.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        Bundle args = new Bundle();
        args.putString("userName", userName);
        args.putString("accountName", accountName);
        FamilyShareJoinFamilySuccessFragment fragment = new FamilyShareJoinFamilySuccessFragment();
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so requireView on the next line finds the
        // fragment's view already created.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView().findViewById(R.id.tvGuide);
    }

    @Test
    public void successScreenGreetsByNameAndAccount() {
        TextView guide = openWith("Ann", "ann@example.com");
        // The expected text is built from the same resource with one argument, the name followed
        // by the account in parentheses.
        assertEquals(guide.getContext().getString(R.string.join_family_share_complete_explain, "Ann (ann@example.com)"),
                guide.getText().toString());
    }

    @Test
    public void withoutANameTheGreetingUsesTheAccount() {
        // The name is empty rather than null.
        TextView guide = openWith("", "ann@example.com");
        assertEquals(guide.getContext().getString(R.string.join_family_share_complete_explain, "ann@example.com"),
                guide.getText().toString());
    }
}
