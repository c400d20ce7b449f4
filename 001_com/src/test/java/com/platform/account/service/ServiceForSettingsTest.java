package com.platform.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.redpoint.RedPointManager;

/**
 * The account entry of the system Settings: Settings (with the security guide's meta-data) binds ServiceForSettings and
 * asks for the profile (message 2); the second reply carries the red points (uc/v1/red-point/pull) and the security
 * guide (uc/v1/security-boot/bootstrap) of the signed-in account, 13800138000 of the newer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceForSettingsTest {
    private NewerStandin standin;
    private ServiceController<ServiceForSettings> controller;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // the one-per-process red point manager keeps the service of an earlier test's server address
        ReflectionHelpers.setField(RedPointManager.InstanceHolder.INSTANCE, "redPointCache", new cache.RedPointCache());
        PackageInfo settings = new PackageInfo();
        settings.packageName = "com.android.settings";
        settings.applicationInfo = new ApplicationInfo();
        settings.applicationInfo.packageName = "com.android.settings";
        settings.applicationInfo.metaData = new Bundle();
        settings.applicationInfo.metaData.putBoolean("user_center_safe_guide_support", true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(settings);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        standin.stop();
    }

    @Test
    public void settingsShowsTheAccountsRedPointAndSecuritySuggestions() throws Exception {
        controller = Robolectric.buildService(ServiceForSettings.class).create();
        Messenger service = new Messenger(controller.get().onBind(new Intent()));
        List<Bundle> replies = new CopyOnWriteArrayList<>();
        Message ask = Message.obtain(null, 2);
        ask.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(m.getData())));
        service.send(ask);
        for (int i = 0; i < 400 && replies.size() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, replies.size());
        Bundle shown = replies.get(1);
        assertTrue(shown.getBoolean("EXTRA_HAS_ACCOUNT_LOGIN"));
        // the heaviest red point of the settings entry: the profile's unset sex
        assertEquals("Add your sex", shown.getString("KEY_USER_SETTING_DESCRIBE"));
        // no mail address, no passkey: two suggestions, new to the device, so their red dot shows instead of the other
        assertEquals("2 security suggestion(s)", shown.getString("KEY_USER_SETTING_SAFE_DESCRIBE"));
        assertTrue(shown.getBoolean("KEY_USER_SETTING_SAFE_ITEM_VISIBLE"));
        assertTrue(shown.getBoolean("KEY_USER_SETTING_SAFE_HAS_RED_DOT"));
        assertFalse(shown.getBoolean("KEY_USER_SETTING_HAS_RED_DOT"));
    }

    @Test
    public void theAvatarIsCachedInAFileNamedAfterItsAddress() {
        String path = ServiceForSettings.getAvatarCachePath(RuntimeEnvironment.getApplication(), "https://avatar.test/u/1/photo.png");
        assertEquals("photo.png", new File(path).getName());
        assertFalse(new File(path).isDirectory());
    }
}
