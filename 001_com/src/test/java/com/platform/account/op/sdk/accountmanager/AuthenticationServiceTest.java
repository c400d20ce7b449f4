package com.platform.account.op.sdk.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.Contants;
import com.ixlalor.account.R;
import com.ixlalor.account.ui.EnterPasswordActivity;
import com.ixlalor.account.util.AccountUtils;
import com.ixlalor.account.util.PhoneUtils;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthenticationServiceTest {

    /** As the system's AccountManager does: the authenticator service, its meta-data's account type, its binder. */
    @Test
    public void accountManagerFindsTheAuthenticatorOfTheAppsAccountType() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        ServiceInfo service = found.get(0).serviceInfo;
        assertTrue(service.exported);
        XmlResourceParser xml = app.getResources().getXml(service.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("account-authenticator", xml.getName());
        assertEquals(AccountUtils.ACCOUNT_TYPE, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
        assertNotNull(Robolectric.buildService(AuthenticationService.class, bind).create().get().onBind(bind));
    }

    /** Another app asks AccountManager for the token: the system calls the bound authenticator, which answers none while
     * no one is signed in, then the signed-in account's token. */
    @Test
    public void theAuthenticatorAnswersTheSignedInAccountsToken() throws Exception {
        NewerStandin standin = new NewerStandin(); // (this test's databases)
        try {
            assertNull(getAuthToken().getString(AccountManager.KEY_AUTHTOKEN));
            String process = standin.check();
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            Context app = ApplicationProvider.getApplicationContext();
            assertEquals(AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(app.getPackageName()).getSecondaryTokenInfo().getSecondaryToken(),
                    getAuthToken().getString(AccountManager.KEY_AUTHTOKEN));
        } finally {
            standin.stop();
        }
    }

    /** The launcher's sign-in (its password page adds the system account with its token): an app's getAuthToken then gets
     * that token. */
    @Test
    public void theLaunchersSignInAnswersTheTokenItStored() throws Exception {
        AccountServer server = new AccountServer().start(0);
        try {
            server.addAccount("someone", null, "someone@example.com", "secret1");
            Contants.LOGIN_URL = server.baseUrl() + "passport/login";
            Context app = ApplicationProvider.getApplicationContext();
            // as the launcher opens its password page (EnterPasswordActivity.launch)
            Intent password = new Intent(app, EnterPasswordActivity.class).putExtra("account", "someone@example.com")
                    .putExtra("action_type", 4).putExtra("com.ixlalor.account", PhoneUtils.getAccountType("someone@example.com"));
            try (ActivityController<EnterPasswordActivity> page = Robolectric.buildActivity(EnterPasswordActivity.class, password).setup()) {
                ((TextView) page.get().findViewById(R.id.account_enter_password_edit)).setText("secret1");
                page.get().findViewById(R.id.account_next_step_bt).performClick();
                assertTrue(OlderSignedIn.await(() -> page.get().isFinishing()));
            }
            Account signedIn = AccountManager.get(app).getAccountsByType(AccountUtils.ACCOUNT_TYPE)[0];
            String token = getAuthToken(signedIn).getString(AccountManager.KEY_AUTHTOKEN);
            assertFalse(TextUtils.isEmpty(token));
            assertEquals(AccountManager.get(app).peekAuthToken(signedIn, AccountUtils.ACCOUNT_TYPE), token);
        } finally {
            server.stop();
        }
    }

    private static Bundle getAuthToken() throws Exception {
        return getAuthToken(new Account("someone", AccountUtils.ACCOUNT_TYPE));
    }

    /** The system's call of the bound authenticator (it holds ACCOUNT_MANAGER) for an app's getAuthToken of the app's
     * account type; its answer. */
    private static Bundle getAuthToken(Account account) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((android.app.Application) app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AuthenticationService.class, bind).create().get().onBind(bind));
        List<Bundle> answers = new ArrayList<>();
        Bundle options = new Bundle();
        options.putString("androidPackageName", "com.example.caller");
        authenticator.getAuthToken(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answers.add(value);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answers.add(null);
            }
        }, account, AccountUtils.ACCOUNT_TYPE, options);
        assertEquals(1, answers.size());
        assertNotNull("the authenticator failed", answers.get(0));
        return answers.get(0);
    }
}
