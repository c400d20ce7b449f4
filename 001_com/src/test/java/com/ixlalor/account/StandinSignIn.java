package com.ixlalor.account;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.util.AccountUtils;
import com.nearme.aidl.UserEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountServer;

/**
 * Test plumbing for the screens that talk to the account server through AccountApiClient: the stand-in with
 * the account "someone" (password secret1) signed in on the device, the app's addresses pointed at it.
 */
public final class StandinSignIn {
    public static final String CALLER = "com.example.notes";
    public final Application app = ApplicationProvider.getApplicationContext();
    public final AccountServer server;
    public final AccountServer.Account account;
    public final Account deviceAccount = new Account("someone", AccountUtils.ACCOUNT_TYPE);

    public StandinSignIn() throws Exception {
        server = new AccountServer().start(0);
        account = server.addAccount("someone", "13800138000", "someone@example.com", "secret1");
        // every address of the account server (as built, or as an earlier test pointed it at its stand-in)
        for (Field f : Contants.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof String) {
                String url = (String) f.get(null);
                if (url.contains("://")) {
                    f.set(null, server.baseUrl() + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1));
                }
            }
        }
        // the launcher's password sign-in (the one that its registration ends with)
        OneplusAccountManager.getInstance(app).loginAccount("someone", "secret1", "", new ResultCallback() {
            @Override
            public void onResponse(int response) {
            }

            @Override
            public void onError(int error) {
            }
        });
        await(() -> AccountManager.get(app).peekAuthToken(deviceAccount, AccountUtils.ACCOUNT_TYPE) != null);
    }

    public void stop() {
        server.stop();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The result last sent to the asking app (null when none was sent, or one that carries no account). */
    public UserEntity sentToCaller() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (CALLER.equals(sent.get(i).getPackage()) && sent.get(i).hasExtra("extra_user_entity")) {
                return UserEntity.fromGson(sent.get(i).getStringExtra("extra_user_entity"));
            }
        }
        return null;
    }
}
