package com.platform.usercenter.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.msp.push.mode.DataMessage;
import com.ixlalor.account.StandinSignIn;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.utils.RedDotUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A push message arriving at the push service reaches the executor of its type: a message-centre push raises the badge
 * (and is traced).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushMessageTest {
    private StandinSignIn signedIn;
    private Application app;

    @Before
    public void setUp() throws Exception {
        signedIn = new StandinSignIn();
        app = OlderStandin.initApp();
        // the user has agreed to the terms (the consent state the executors check)
        ((IInnerCtaProvider) ARouter.getInstance().build("/cta/innerProvider").navigation()).forcePassCta();
        RedDotUtil.update(app, 1);
    }

    @After
    public void tearDown() {
        signedIn.stop();
    }

    /** The push's trace runs on the trace's worker thread, where an uncaught exception would end the app's process. */
    @Test
    public void aMessageCentrePushRaisesTheBadgeOfTheSignedInAccountAndIsTracedWithoutFailing() throws Exception {
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            pushMessageCentre();
            // the worker (one thread) has run the trace once a task queued after it has run
            AppExecutors.getInstance().diskIO().submit(() -> { }).get();
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(3, RedDotUtil.getCount(app));
        assertEquals(Collections.emptyList(), uncaught);
    }

    private void pushMessageCentre() {
        JsonObject pushContent = new JsonObject();
        pushContent.addProperty("content", "2 new messages");
        pushContent.addProperty("messageCount", 2);
        JsonObject body = new JsonObject();
        body.addProperty("pushType", "MESSAGE_CENTER");
        body.addProperty("loginStatus", "LOGIN");
        body.addProperty("pushContent", pushContent.toString());
        JsonObject message = new JsonObject();
        message.addProperty("content", body.toString());
        DataMessage dataMessage = new Gson().fromJson(message, DataMessage.class);

        Robolectric.setupService(PushServiceAfterQ.class).processMessage(app, dataMessage);
    }
}
