/*
 * Exercises MessageBoxService through its IMessageBox binder, as other apps call it. setUp deletes
 * stored messages and binds a fresh service. cacheWhitelist writes the whitelist JSON into shared
 * preferences, where the service reads it, and message builds an insert payload whose only
 * language is the device locale. Tests then read MessageItemManager's rows and count the
 * broadcasts sent to the settings package. They cover whitelisting, the two-message limit,
 * deletion of once-only messages by MessageTaskService, and showing messages in a new language
 * after a locale change.
 */
package com.platform.usercenter.msgbox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.messagebox.service.MessageTaskService;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import router.core.Router;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageBoxServiceTest {

    private Application app;
    private MessageItemManager messages;
    private IMessageBox box;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The application context and the router are set up before the service is built, so the
        // service is created with both in place.
        BaseApp.mContext = app;
        Router.init2(app);
        messages = MessageItemManager.getInstance(app);
        // Deleting every stored row makes the counts asserted later depend only on this test's
        // inserts.
        for (MessageEntity old : messages.queryAll()) {
            messages.del(old);
        }
        // Wrapping onBind's binder with Stub.asInterface makes the tests call the service through
        // the same AIDL interface that other apps use.
        box = IMessageBox.Stub.asInterface(
                Robolectric.buildService(MessageBoxService.class).create().get().onBind(new Intent()));
    }

    /** The whitelist as the server last sent it: version 5, at most 2 messages. */
    private void cacheWhitelist(String... typesAndPriorities) {
        // Arguments come in type, priority pairs; for example ("SECURITY","1","NOTICE","1") yields
        // two objects joined by a comma, with priorities written as JSON numbers. An odd count
        // throws at the missing i + 1 element.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < typesAndPriorities.length; i += 2) {
            items.append(i == 0 ? "" : ",").append("{\"businessPackage\":\"com.example.app\",\"businessType\":\"")
                    .append(typesAndPriorities[i]).append("\",\"priority\":").append(typesAndPriorities[i + 1]).append('}');
        }
        SPreferenceCommonHelper.setString(app, "key_message_white_list",
                "{\"maxMessageNum\":2,\"version\":5,\"businessConfigList\":[" + items + "]}");
    }

    /** Waits until the work handed to BackgroundExecutor's worker threads is done. */
    private static void awaitBackgroundWork() throws InterruptedException {
        // Polls every 10 ms until the completed-task count reaches the submitted-task count, and
        // gives up silently after 10 s, so a timeout shows up as a later assertion failure.
        ThreadPoolExecutor work = (ThreadPoolExecutor) BackgroundExecutor.getWorkExecutor();
        long deadline = System.currentTimeMillis() + 10_000;
        while (work.getCompletedTaskCount() < work.getTaskCount() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    private static String message(String type, String title) {
        // messageBoxId is built from the type, so two messages of one type share an id; the title
        // is tagged with the default locale, so it is the one stored.
        return "{\"messageBoxId\":\"id-" + type + "\",\"businessType\":\"" + type + "\",\"businessPackage\":\"com.example.app\","
                + "\"i18nResources\":[{\"languageTag\":\"" + Locale.getDefault().toLanguageTag() + "\",\"title\":\"" + title
                + "\",\"content\":\"A new device signed in\"}]}";
    }

    private int settingsBroadcasts() {
        int count = 0;
        // Counts only ACTION_NOTIFY_SETTINGS broadcasts addressed to com.android.settings; in
        // these tests each accepted insert and each deletion run adds one, and a refused insert
        // adds none.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (MessageBoxData.ACTION_NOTIFY_SETTINGS.equals(sent.getAction())
                    && "com.android.settings".equals(sent.getPackage())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aWhitelistedMessageIsStoredInTheDeviceLanguageAndTheSettingsAreTold() throws Exception {
        // the apps that send messages bind the service by its name
        assertTrue(app.getPackageManager().getServiceInfo(new ComponentName(app, MessageBoxService.class), 0).exported);
        cacheWhitelist("SECURITY", "1");

        // An accepted insert answers with the bare success JSON.
        assertEquals("{\"success\":true}", box.insert(message("SECURITY", "Check your account")));

        List<MessageEntity> stored = messages.queryAll();
        assertEquals(1, stored.size());
        assertEquals("SECURITY", stored.get(0).tag);
        assertEquals("Check your account", stored.get(0).title);
        assertEquals(1, settingsBroadcasts());
    }

    @Test
    public void unlistedMessagesAndMessagesBeyondTheLimitAreRefusedExceptUrgentOnes() throws Exception {
        cacheWhitelist("SECURITY", "1", "NOTICE", "1", "PROMO", "1", "URGENT", "0");

        // Not listed, and the caller's whitelist version is the cached one: refused at once.
        assertEquals("{\"success\":false,\"msg\":\"message is not recorded in whitelist\"}",
                box.insertByVersion(message("ADS", "Buy"), 5, true));

        assertEquals("{\"success\":true}", box.insert(message("SECURITY", "One")));
        assertEquals("{\"success\":true}", box.insert(message("NOTICE", "Two")));
        // The box holds its maximum of 2: a priority-1 message is refused, a priority-0 one is not.
        assertEquals("{\"success\":false,\"msg\":\"exceeded limit\"}", box.insert(message("PROMO", "Three")));
        assertEquals("{\"success\":true}", box.insert(message("URGENT", "Four")));

        // The three rows are SECURITY, NOTICE and URGENT; the refused ADS and PROMO stored nothing
        // and sent no broadcast, so both counts are 3.
        assertEquals(3, messages.queryAll().size());
        assertEquals(3, settingsBroadcasts());
    }

    /** The settings' request to the exported task service (its manifest action): the once-only messages go, the settings are told. */
    @Test
    public void theTaskServiceDropsTheOnceOnlyMessages() throws Exception {
        cacheWhitelist("SECURITY", "1", "NOTICE", "1");
        box.insert(message("SECURITY", "Once"));
        box.insert(message("NOTICE", "Kept"));
        // Each insert also updates the shown message's row on a worker thread; that update would
        // overwrite the strategy set below if it came later.
        awaitBackgroundWork();
        // get() throws if no row has the title "Once", which would fail the test here rather than
        // at the deletion.
        MessageEntity once = messages.queryAll().stream().filter(m -> "Once".equals(m.title)).findFirst().get();
        once.strategy = MessageEntity.STRATEGT_ONCE;
        messages.update(once);

        Intent request = new Intent(MessageTaskService.ACTION_DEL_ONCE_MESSAGE).setPackage(app.getPackageName());
        // The service class is resolved from the manifest entry for ACTION_DEL_ONCE_MESSAGE, so
        // the test also fails if that declaration is missing.
        request.setClassName(app, app.getPackageManager().resolveService(request, 0).serviceInfo.name);
        // handleIntent runs the intent service's work on the test thread, so the rows can be
        // checked right after it.
        Robolectric.buildIntentService(MessageTaskService.class, request).create().handleIntent();

        List<MessageEntity> stored = messages.queryAll();
        assertEquals(1, stored.size());
        assertEquals("Kept", stored.get(0).title);
        // Two inserts sent two broadcasts and the deletion sent one more, giving 3.
        assertEquals(3, settingsBroadcasts());
    }

    /** The system's locale change (LocalChangedReceiver) shows the stored messages in the new language. */
    @Test
    public void aLocaleChangeShowsTheMessagesInTheNewLanguage() throws Exception {
        cacheWhitelist("SECURITY", "1");
        Locale before = Locale.getDefault();
        // The message carries titles in two languages: the current default and fr-FR, the locale
        // switched to below.
        box.insert("{\"messageBoxId\":\"id-1\",\"businessType\":\"SECURITY\",\"businessPackage\":\"com.example.app\",\"i18nResources\":["
                + "{\"languageTag\":\"" + before.toLanguageTag() + "\",\"title\":\"Check your account\",\"content\":\"A new device signed in\"},"
                + "{\"languageTag\":\"fr-FR\",\"title\":\"Vérifiez votre compte\",\"content\":\"Un nouvel appareil\"}]}");
        try {
            Locale.setDefault(Locale.FRANCE);
            // The broadcast is delivered to registered receivers on the main looper, so the looper
            // is idled before reading the new title.
            app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Vérifiez votre compte", messages.queryAll().get(0).title);
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even if the
            // assertion fails.
            Locale.setDefault(before);
        }
    }
}
