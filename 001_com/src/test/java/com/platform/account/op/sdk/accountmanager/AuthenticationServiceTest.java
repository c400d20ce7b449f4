/*
 * Checks the app's account authenticator the way Android's AccountManager sees it: it resolves the
 * service by the authenticator intent and its meta-data, binds it through Robolectric, and calls
 * its IAccountAuthenticator binder as the system would. The private addAccount and getAuthToken
 * helpers each start a new AuthenticationService and grant ACCOUNT_MANAGER. Each passes a response
 * stub that records every answer, with null for onError, then requires exactly one non-null answer
 * and returns it. Tests that sign in change shared state (NewerStandin databases, the static
 * Contants URLs, cached tokens) and stop their server in finally blocks.
 */
package com.platform.account.op.sdk.accountmanager;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.ixlalor.account.AccountRegisterPassword;
import com.ixlalor.account.Contants;
import com.ixlalor.account.R;
import com.ixlalor.account.StandinSignIn;
import com.ixlalor.account.util.AccountUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import app.config7.EncodedStrings;
import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AuthenticationServiceTest {

    /** As the system's AccountManager does: the authenticator service, its meta-data's account type, its binder. */
    @Test
    public void accountManagerFindsTheAuthenticatorOfTheAppsAccountType() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // This is the intent the system uses to find authenticators; setPackage limits resolution
        // to this app, so another installed authenticator cannot match.
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA);
        // Exactly one service must answer the intent; a second authenticator declared in the
        // manifest would fail here.
        assertEquals(1, found.size());
        ServiceInfo service = found.get(0).serviceInfo;
        // The service has to be exported because AccountManager binds it from outside the app's
        // process.
        assertTrue(service.exported);
        // The meta-data entry under AUTHENTICATOR_META_DATA_NAME holds a resource id, so getInt
        // gives the id of the authenticator XML that getXml then opens.
        XmlResourceParser xml = app.getResources().getXml(service.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));
        // Skips START_DOCUMENT and any leading text until the parser stands on the root element,
        // whose name and attributes are read next.
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("account-authenticator", xml.getName());
        // The accountType attribute is read in the android namespace and must equal
        // AccountUtils.ACCOUNT_TYPE, the type every Account in these tests uses.
        assertEquals(AccountUtils.ACCOUNT_TYPE, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
        // Starting the service with the same intent must return a binder; the helpers below wrap
        // that binder with IAccountAuthenticator.Stub.asInterface.
        assertNotNull(Robolectric.buildService(AuthenticationService.class, bind).create().get().onBind(bind));
    }

    /** Another app asks AccountManager for the token: the system calls the bound authenticator, which answers none while
     * no one is signed in, then the signed-in account's token. */
    @Test
    public void theAuthenticatorAnswersTheSignedInAccountsToken() throws Exception {
        // The NewerStandin is stopped in the finally block, so stop runs even when an assertion
        // fails.
        NewerStandin standin = new NewerStandin(); // (this test's databases)
        try {
            // Signed out, the helper still gets a non-null Bundle, but it carries no
            // KEY_AUTHTOKEN.
            assertNull(getAuthToken().getString(AccountManager.KEY_AUTHTOKEN));
            // Sign-in runs in three steps that share the process string from check: validate with
            // password "secret1" yields a ticket, and finish with that ticket completes the
            // sign-in.
            String process = standin.check();
            standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            Context app = ApplicationProvider.getApplicationContext();
            // The expected value is the secondary token the token manager holds for this package,
            // so the authenticator answers with that token and not the primary one.
            assertEquals(AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(app.getPackageName()).getSecondaryTokenInfo().getSecondaryToken(),
                    getAuthToken().getString(AccountManager.KEY_AUTHTOKEN));
        } finally {
            standin.stop();
        }
    }

    /** An app asks for a token of a type the authenticator does not know (the app's account type; its own type is
     * hidden): it is refused. */
    @Test
    public void anUnknownTokenTypeIsRefused() throws Exception {
        // Passes the account type as the token type, not the type from EncodedStrings. The refusal
        // arrives through onResult with KEY_ERROR_MESSAGE set; an onError call would have made the
        // helper's assertNotNull fail.
        Bundle answer = getAuthToken(AccountUtils.ACCOUNT_TYPE);
        assertEquals("invalid authTokenType", answer.getString(AccountManager.KEY_ERROR_MESSAGE));
        assertNull(answer.getString(AccountManager.KEY_AUTHTOKEN));
    }

    /** After the launcher's registration (which signs the account in) another app's getAuthToken of the authenticator's
     * type gets the account's name and token, and the app's agent answers the account's ssoid. */
    @Test
    public void theLauncherRegistrationsAccountIsAnswered() throws Exception {
        // The server's baseUrl() is placed in the static Contants URLs below, so the registration
        // screen posts to this server.
        AccountServer server = new AccountServer().start(0);
        try {
            // REGISTER_URL and LOGIN_URL are static fields, and they keep pointing at this server
            // after it stops.
            Contants.REGISTER_URL = server.baseUrl() + "passport/register";
            Contants.LOGIN_URL = server.baseUrl() + "passport/login";
            // The phone number reaches the screen through the "account" extra; setup() brings the
            // activity to resumed, and try-with-resources closes the controller.
            try (ActivityController<AccountRegisterPassword> c = Robolectric.buildActivity(AccountRegisterPassword.class,
                    new Intent().putExtra("account", "13800138000")).setup()) {
                ((TextView) c.get().findViewById(R.id.account_password_edit)).setText("secret12");
                c.get().findViewById(R.id.account_register_button).performClick();
                // Waits until the activity is finishing, which the test takes as the registration
                // and its sign-in having completed.
                StandinSignIn.await(c.get()::isFinishing);
            }
            Context app = ApplicationProvider.getApplicationContext();
            Account account = new Account("13800138000", AccountUtils.ACCOUNT_TYPE);
            // AccountAgent, asked with an empty string, must report an ssoid equal to the openId
            // the server holds for this number.
            assertEquals(server.account("13800138000").openId, AccountAgent.getAccountEntity(app, "").ssoid);
            Bundle answer = getAuthToken(EncodedStrings.getKeyEta(), account);
            // The token the authenticator answers must equal the one AccountManager has cached for
            // this account under ACCOUNT_TYPE, so the system cache and the authenticator agree.
            assertEquals(AccountManager.get(app).peekAuthToken(account, AccountUtils.ACCOUNT_TYPE), answer.getString(AccountManager.KEY_AUTHTOKEN));
            assertEquals("13800138000", answer.getString(AccountManager.KEY_ACCOUNT_NAME));
        } finally {
            server.stop();
        }
    }

    /** The package's Authenticator asked for a token before any addAccount of it, the account's token not cached:
     * it answers as the bound authenticator does. */
    @Test
    public void getAuthTokenBeforeAnyAddAccountAnswersAsTheBoundAuthenticator() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Builds the Authenticator directly, with the application as both its Context and its
        // Application. It passes a null response and the token type from UCXor8Util for account
        // "someone".
        Bundle answer = new Authenticator(app, (android.app.Application) app).getAuthToken(null,
                new Account("someone", AccountUtils.ACCOUNT_TYPE), UCXor8Util.getPkgnameOpHtXor8(), new Bundle());
        // If neither answer carries a token, both getString calls return null and assertEquals
        // still passes; the test only requires the two answers to match.
        assertEquals(getAuthToken().getString(AccountManager.KEY_AUTHTOKEN), answer.getString(AccountManager.KEY_AUTHTOKEN));
    }

    /** An app's addAccount names the app the sign-in is for: its own name is kept, another app's gives way to the
     * caller's own, as the system tells it (its uid). */
    @Test
    public void addAccountKeepsOnlyTheCallersOwnPackageName() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Maps uid 10123 to com.example.caller in the shadow package manager; the addAccount
        // helper sends this same uid as KEY_CALLER_UID.
        shadowOf(app.getPackageManager()).setPackagesForUid(10123, "com.example.caller");
        // The caller names its own package, so that name is kept in the returned intent's extra.
        assertEquals("com.example.caller", addAccount("com.example.caller").getStringExtra("extra_package_name"));
        // The caller names another package, and the uid lookup puts the caller's own name back in
        // its place.
        assertEquals("com.example.caller", addAccount("com.example.other").getStringExtra("extra_package_name"));
    }

    /** The system's call of the bound authenticator for an app's (uid 10123) addAccount with that package name. */
    private static Intent addAccount(String packageName) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The permission is granted before every call, so the test process holds ACCOUNT_MANAGER
        // the way the system does when it calls an authenticator.
        shadowOf((android.app.Application) app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AuthenticationService.class, bind).create().get().onBind(bind));
        List<Bundle> answers = new ArrayList<>();
        Bundle options = new Bundle();
        // The options are filled as the system fills them: the caller's package and uid, plus
        // extra_package_name, the app the sign-in is for.
        options.putString("androidPackageName", "com.example.caller");
        options.putInt(AccountManager.KEY_CALLER_UID, 10123);
        options.putString("extra_package_name", packageName);
        // The size check after this call relies on the stub's answer being delivered before
        // addAccount returns.
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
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
        }, AccountUtils.ACCOUNT_TYPE, null, null, options);
        assertEquals(1, answers.size());
        assertNotNull("the authenticator failed", answers.get(0));
        // A successful answer carries under KEY_INTENT the Intent to start for the sign-in; the
        // test reads that intent's extras.
        return answers.get(0).getParcelable(AccountManager.KEY_INTENT);
    }

    /**
     * Defaults to the token type from EncodedStrings and the account "someone".
     */
    private static Bundle getAuthToken() throws Exception {
        return getAuthToken(EncodedStrings.getKeyEta());
    }

    private static Bundle getAuthToken(String authTokenType) throws Exception {
        return getAuthToken(authTokenType, new Account("someone", AccountUtils.ACCOUNT_TYPE));
    }

    /** The system's call of the bound authenticator (it holds ACCOUNT_MANAGER) for an app's getAuthToken of that token
     * type and account; its answer. */
    private static Bundle getAuthToken(String authTokenType, Account account) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((android.app.Application) app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AuthenticationService.class, bind).create().get().onBind(bind));
        List<Bundle> answers = new ArrayList<>();
        Bundle options = new Bundle();
        // Unlike the addAccount helper, only the caller's package name is set here; no caller uid
        // is passed.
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
        }, account, authTokenType, options);
        assertEquals(1, answers.size());
        assertNotNull("the authenticator failed", answers.get(0));
        // Returns the whole Bundle, so tests can read KEY_AUTHTOKEN, KEY_ACCOUNT_NAME or
        // KEY_ERROR_MESSAGE from it.
        return answers.get(0);
    }
}
