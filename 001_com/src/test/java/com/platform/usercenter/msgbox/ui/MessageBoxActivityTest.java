/*
 * Checks under Robolectric how MessageBoxActivity handles one message stored in the message box.
 * setUp points the shared static context and the router at the test application and empties the
 * message store. storeSettingMessage then inserts a single message with the chosen strategy, and
 * open starts the screen and pumps the main looper until it finishes. A "once" message is expected
 * to send exactly one DATA_CHANGED broadcast to the settings package. An "existence" message is
 * expected to send none and to stay stored.
 */
package com.platform.usercenter.msgbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import router.core.Router;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageBoxActivityTest {

    private Application app;
    private MessageItemManager messages;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // Set before the router and the message manager are initialised, so that code reading the
        // static context sees the test application.
        BaseApp.mContext = app;
        Router.init2(app);
        messages = MessageItemManager.getInstance(app);
        // Deletes every stored message, so each test starts with only the one it inserts; the
        // later check that exactly one message remains depends on this.
        for (MessageEntity old : messages.queryAll()) {
            messages.del(old);
        }
    }

    /** The message the settings bar shows now, as the message box stored it. */
    private void storeSettingMessage(String strategy) {
        MessageEntity entity = new MessageEntity();
        entity.tag = "SECURITY";
        entity.packageName = "com.example.app";
        entity.title = "Check your account";
        entity.message = "A new device signed in";
        entity.messageBoxId = "id-1";
        // The strategy is the only field the tests vary: "once" in the first test and "existence"
        // in the second.
        entity.strategy = strategy;
        entity.pBtn = MessageEntity.PBTN_DUMMY_DATA_EXTRACT;
        entity.createTime = 100;
        messages.insert(entity);
    }

    private int dataChangedBroadcasts() {
        int count = 0;
        // Robolectric records every broadcast the application sent; only those with the
        // DATA_CHANGED action that are addressed to the settings package are counted.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("uc.action.messagebox.DATA_CHANGED".equals(sent.getAction())
                    && "com.android.settings".equals(sent.getPackage())) {
                count++;
            }
        }
        return count;
    }

    /** Starts the screen the settings bar opens and waits until it has handled its message. */
    private ActivityController<MessageBoxActivity> open(int broadcastsExpected) throws Exception {
        ActivityController<MessageBoxActivity> screen =
                Robolectric.buildActivity(MessageBoxActivity.class).create().start().resume();
        // The deadline is 10 seconds. The loop stops early once the screen is finishing and the
        // broadcast count has reached the expected number; with 0 expected, only the finishing
        // condition matters.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end
                && (!screen.get().isFinishing() || dataChangedBroadcasts() < broadcastsExpected)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last pause and idle after the loop lets any broadcast sent after finishing still be
        // counted, so the exact-count assertions can also catch an extra broadcast.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void openingTheSettingMessageDisposesOfItAndTellsTheSettings() throws Exception {
        storeSettingMessage("once");

        // Closing the controller at the end of the block tears the activity down.
        try (ActivityController<MessageBoxActivity> screen = open(1)) {
            assertTrue(screen.get().isFinishing());
            assertEquals(1, dataChangedBroadcasts());
        }
    }

    @Test
    public void aMessageThatMustStayIsKeptAndTheSettingsAreNotToldOfAChange() throws Exception {
        storeSettingMessage("existence");

        try (ActivityController<MessageBoxActivity> screen = open(0)) {
            assertTrue(screen.get().isFinishing());
            assertEquals(0, dataChangedBroadcasts());
            // Exactly one message must remain, and it must be the one inserted with the SECURITY
            // tag.
            assertEquals(1, messages.queryAll().size());
            assertEquals("SECURITY", messages.queryAll().get(0).tag);
        }
    }
}
