/*
 * Exercises ServiceNumberMsgListActivity for the "parcel" service against the server held by
 * OlderStandin. setUp signs the account in on that server and registers the account agent. It then
 * adds a system account of type com.ixlalor.account that carries the account's openId as userId
 * and the returned token. openAndWait starts the screen with the service's name and code, then
 * pumps the main looper until a given condition holds or about 5 s pass. The tests cover: listing
 * only the parcel service's messages; a token signed out on the server; deleting all messages
 * through the menu and its two dialogs; and handing the adapter a replacement list.
 */
package com.platform.usercenter.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentWrapper;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.msgcenter.R;
import com.platform.usercenter.msgcenter.adapter.ServiceNumberAdapter;
import com.platform.usercenter.msgcenter.entity.MessageItem;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceNumberMsgListActivityTest {

    private OlderStandin standin;
    /**
     * Kept from setUp so the signed-out test can sign this same token out on the server.
     */
    private String token;

    /** "someone" signed in on the device (the system's accounts) with a token of the account server stand-in. */
    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        token = standin.server.signInElsewhere(standin.account, "Phone");
        Application app = ApplicationProvider.getApplicationContext();
        BaseApp.mContext = app;
        AppContextHolder.init(app);
        AccountAgent.register(app, new AccountAgentWrapper());
        AccountManager am = AccountManager.get(app);
        // The account type here matches the token type passed to setAuthToken below.
        Account account = new Account("13800000000", "com.ixlalor.account");
        Bundle data = new Bundle();
        data.putString("userId", standin.account.openId);
        // The password is empty; the openId travels in the account's user data under "userId".
        am.addAccountExplicitly(account, "", data);
        am.setAuthToken(account, "com.ixlalor.account", token);
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * The serviceName extra is expected to become the screen's title, and serviceCode selects
     * which service's messages are listed.
     */
    private ServiceNumberMsgListActivity openAndWait(Predicate<ServiceNumberMsgListActivity> done) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ServiceNumberMsgListActivity.class)
                .putExtra("serviceName", "Parcel service")
                .putExtra("serviceCode", "parcel");
        ActivityController<ServiceNumberMsgListActivity> controller = Robolectric.buildActivity(ServiceNumberMsgListActivity.class, intent);
        // The theme is set before setup() inflates the layout, so that AppCompat widgets can be
        // inflated.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ServiceNumberMsgListActivity activity = controller.setup().get();
        // At most 250 rounds of 20 ms, about 5 s. The activity is returned even if the condition
        // never held, and the callers' assertions then report the failure.
        for (int i = 0; i < 250 && !done.test(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theServiceAccountsMessagesAreListed() throws Exception {
        standin.server.addCentreMessage(standin.account, "parcel", "Parcel service", "Parcel sent", "It arrives on Monday");
        // The second message belongs to the "bank" service, so a count of one below shows that
        // only the parcel service's message is listed.
        standin.server.addCentreMessage(standin.account, "bank", "Bank", "Card used", "At the shop");

        ServiceNumberMsgListActivity activity = openAndWait(a -> {
            RecyclerView list = a.findViewById(R.id.recycle_view);
            return list.getChildCount() > 0;
        });

        // The title comes from the serviceName extra passed in openAndWait.
        assertEquals("Parcel service", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Parcel sent", ((TextView) row.findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("It arrives on Monday", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
    }

    @Test
    public void aSignedOutTokensListShowsTheErrorViewInsteadOfTheList() throws Exception {
        standin.server.addCentreMessage(standin.account, "parcel", "Parcel service", "Parcel sent", "It arrives on Monday");
        // The token is signed out before the screen opens, so the list request is made with a
        // token the server no longer accepts.
        standin.server.signOutDevice(token);
        // The error view becoming clickable marks the end of its loading, which is what the wait
        // polls for.
        ServiceNumberMsgListActivity activity = openAndWait(a -> a.findViewById(R.id.error_loading_view).isClickable());

        // the error view ends its loading with the server's error (a tap retries)
        assertTrue(activity.findViewById(R.id.error_loading_view).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
        // The adapter must hold no items, not merely have its list hidden.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    @Test
    public void deletingAllEmptiesTheListOnceTheServerHasRemovedThem() throws Exception {
        String message = standin.server.addCentreMessage(standin.account, "parcel", "Parcel service", "Parcel sent", "It arrives on Monday");
        ServiceNumberMsgListActivity activity = openAndWait(a -> ((RecyclerView) a.findViewById(R.id.recycle_view)).getChildCount() > 0);

        // The menu's sheet, then the confirmation.
        shadowOf(activity).clickMenuItem(R.id.more);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work queued by the neutral button, so the confirmation dialog exists before
        // getLatestDialog fetches it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The list is hidden once the deletion completes; the loop waits for that for at most
        // about 5 s.
        for (int i = 0; i < 250 && list.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The server must no longer report the deleted message as unread.
        assertFalse(standin.server.centreMessageUnread(message));
        // After the deletion, the list is hidden, the adapter holds no items, and the error view
        // is shown in the list's place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
    }

    @Test
    public void aListGivenAgainShowsItsNewMessages() throws Exception {
        standin.server.addCentreMessage(standin.account, "parcel", "Parcel service", "Parcel sent", "It arrives on Monday");
        ServiceNumberMsgListActivity activity = openAndWait(a -> ((RecyclerView) a.findViewById(R.id.recycle_view)).getChildCount() > 0);
        RecyclerView list = activity.findViewById(R.id.recycle_view);

        // a new list in place of the one shown, of the same length
        MessageItem item = new MessageItem();
        // The title and content shown in a row are read from the nested MessageItemInfo, so it has
        // to be created before those fields are set.
        item.messageEntity = new MessageItem.MessageItemInfo();
        item.messageEntity.title = "Parcel delivered";
        item.messageEntity.content = "Signed for at the door";
        ((ServiceNumberAdapter) list.getAdapter()).updateList(Collections.singletonList(item));
        // The replacement list has the same length, so the row count cannot show when the update
        // lands; instead the loop waits a fixed 50 rounds, about 1 s.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Still one item, now showing the new title, so the row was rebound rather than left with
        // the old message.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Parcel delivered", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_title)).getText().toString());
    }
}
