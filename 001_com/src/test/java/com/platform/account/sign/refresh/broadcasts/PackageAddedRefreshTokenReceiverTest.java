/*
 * Signs an account in through NewerStandin and records its access token. It then installs a
 * package into Robolectric's package manager and gives that package a receiver filtered on the
 * account-logout action. Next it resolves the app's own receiver for ACTION_PACKAGE_ADDED on that
 * package and sends the broadcast to it. Finally it polls until the stored access token differs
 * from the one recorded before the broadcast.
 */
package com.platform.account.sign.refresh.broadcasts;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowPackageManager;

/** A game centre installed while signed in: the system's package-added broadcast refreshes the account's tokens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PackageAddedRefreshTokenReceiverTest {

    @Test
    public void anInstalledGameCentreGetsTheTokensRefreshed() throws Exception {
        NewerStandin standin = new NewerStandin();
        try {
            String process = standin.check();
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            // This token from before the broadcast is the value that the loop and the final
            // assertion compare against.
            String before = AcTokenManager.getInstance().getAccountToken().getAccessToken();
            Application app = ApplicationProvider.getApplicationContext();
            String game = "com.example.nearme.gamecenter";
            PackageInfo info = new PackageInfo();
            info.packageName = game;
            ShadowPackageManager packages = shadowOf(app.getPackageManager());
            packages.installPackage(info);
            ComponentName logoutReceiver = new ComponentName(game, game + ".LogoutReceiver");
            packages.addReceiverIfNotPresent(logoutReceiver);
            // The installed package and its logout-action receiver exist only in Robolectric's
            // package manager, and they form the setup this test sends the broadcast about.
            packages.addIntentFilterForReceiver(logoutReceiver, new IntentFilter("com.veldatia.action.receive.account_logout"));

            // the system sends it to the receiver that the manifest's filter (action and data scheme) resolves
            Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game));
            // Takes the first receiver the query resolves, and setClassName makes the broadcast
            // explicit so that only that receiver gets it.
            String receiver = app.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name;
            app.sendBroadcast(added.setClassName(app, receiver));
            shadowOf(Looper.getMainLooper()).idle();
            // Polls up to 100 × 50 ms, about five seconds of real time. The loop sleeps instead of
            // idling the looper because the new token is expected to arrive from work off the main
            // thread.
            for (int i = 0; i < 100 && before.equals(AcTokenManager.getInstance().getAccountToken().getAccessToken()); i++) {
                Thread.sleep(50);
            }

            assertNotEquals(before, AcTokenManager.getInstance().getAccountToken().getAccessToken());
        } finally {
            standin.stop();
        }
    }
}
