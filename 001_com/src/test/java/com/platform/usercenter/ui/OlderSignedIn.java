package com.platform.usercenter.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Test plumbing for the older settings screens: the stand-in (OlderStandin) with the app's one-per-process clients
 * dropped, so that this test's Application builds them for it, and "someone" signed in on the device as the older
 * sign-in stores it (AccountProvider.syncSaveLoginInfo of the idauth answer). One test a class: the Application that the
 * first test starts builds its clients for this stand-in.
 */
public final class OlderSignedIn {
    public final OlderStandin standin;

    /** Call from @BeforeClass: the Application reads uc.server.url once, when it builds its network component. */
    public OlderSignedIn() throws Exception {
        standin = new OlderStandin();
        com.platform.usercenter.components.HtClient.tearDown();
        ReflectionHelpers.setStaticField(com.platform.usercenter.inject.CoreInject.class, "instance", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "mHasInit", false);
        ReflectionHelpers.setStaticField(com.platform.usercenter.AccountInject.class, "sClientComponent", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.UserInfoInject.class, "INSTANCE", null);
        // the router's providers and the older storage's Room singletons keep an earlier test's Application (and its
        // databases): this test's Application makes its own
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "providers")).clear();
        // (all the Room singletons on Users.db and usercenter.db, as in a new process)
        ReflectionHelpers.setStaticField(com.platform.usercenter.account.storage.db.CoreDataBase.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(com.platform.usercenter.account.storage.db.UserCenterDataBase.class, "INSTANCE", null);
        // (and the profile store built on an earlier CoreDataBase)
        ReflectionHelpers.setStaticField(com.platform.usercenter.account.storage.AccountStorage.class, "INSTANCE", null);
        com.platform.account.db.AcCoreDataBase.INSTANCE = null;
        com.platform.account.db.AcUserCenterDataBase.INSTANCE = null;
    }

    /** Signs "someone" in by password and stores the answer on the device (off the main thread, as Room wants). */
    public void signIn() throws Exception {
        OlderStandin.initApp();
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        String json = new Gson().toJson(info);
        IAccountProvider provider = ARouter.getInstance().navigation(IAccountProvider.class);
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            assertTrue(io.submit(() -> provider.syncSaveLoginInfo(json)).get());
        } finally {
            io.shutdown();
        }
    }

    public void stop() {
        standin.stop();
    }

    /** Runs the main looper (and the background work it waits for) until the condition holds, up to 60 s of real time (a loaded machine is slow). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The shown text views under a view whose text is the given one. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
