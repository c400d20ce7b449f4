package com.platform.usercenter.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older account entry of the system Settings (ServiceForSettings of the older version) for "someone" signed in
 * with the older sign-in: the update-profile message (3) is answered at once from the stored account, then again once
 * the profile is fetched and its avatar loaded (none here).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceForSettingsTest {
    private static OlderSignedIn signedIn;
    private ServiceController<ServiceForSettings> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void theUpdatedProfileIsAlsoRepliedToTheAskingClient() throws Exception {
        signedIn.signIn();
        controller = Robolectric.buildService(ServiceForSettings.class).create();
        Messenger service = new Messenger(controller.get().onBind(new Intent()));
        List<Bundle> replies = new CopyOnWriteArrayList<>();
        Message ask = Message.obtain(null, 3);
        ask.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(m.getData())));
        service.send(ask);
        // the reply from the stored account, then the one after the profile fetch, sent after handleMessage returned
        assertTrue(OlderSignedIn.await(() -> replies.size() >= 2));
        assertTrue(replies.get(1).getBoolean("EXTRA_HAS_ACCOUNT_LOGIN"));
    }
}
