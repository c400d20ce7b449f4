/*
 * Runs passkey registration and sign-in against the NewerStandin server, acting as the device
 * authenticator with a 256-bit EC key pair. registration and assertion each fetch fresh options
 * from the server, because the client data must echo the challenge those options carry; they then
 * build the credential JSON the app's tasks take. signIn runs PasskeyAuthTask and reads what the
 * task posts to PasskeyViewModel after the main looper is idled. setUp signs the account in first,
 * and tearDown stops the standin. The last test lets host.Fido2Device answer the app's FIDO2 SDK
 * and signs in through the real sign-in screen.
 */
package com.platform.account.passkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixlalor.account.R;
import com.normelia.fido2sdk.common.Fido2SdkActivity;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyInfoResponse;
import com.platform.account.passkey.api.beans.AcPasskeyRegInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.Duration;
import java.util.Base64;

import account.task.PasskeyAuthTask;
import account.task.PasskeyHelper;
import account.task.PasskeyRegTask;
import app.callback.Callback2;
import app.login.passkey.PasskeyLoginCallback;
import app.login.passkey.PasskeyViewModel;
import passkey.PasskeyApi;
import router.core.Router;

/**
 * A passkey registered by the signed-in account (register-info, then PasskeyRegTask with the credential the FIDO2
 * SDK makes) signs in again (authn-info, then PasskeyAuthTask with its assertion): the sign-in's code reaches the
 * passkey view model as the chain step reads it. The test plays the device's authenticator with an EC key.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PasskeyStandinTest {
    private NewerStandin standin;
    private PasskeyApi api;
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own key pair.
     */
    private final KeyPair key = newKey();

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        api = PasskeyHelper.getInstance().api;
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Wraps the checked exceptions so that the generator can run in a field initializer.
     */
    private static KeyPair newKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(256);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses URL-safe Base64 without padding, the encoding WebAuthn uses for its binary JSON fields.
     */
    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /**
     * The challenge is copied from the server's options exactly as sent, and the result is UTF-8
     * bytes. The assertion signs the hash of these same bytes, so they are built once and reused.
     */
    private static byte[] clientData(String type, JsonObject options) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("challenge", options.get("challenge").getAsString());
        c.addProperty("origin", "android:apk-key-hash:test");
        return c.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A failed response fails the test with the server's error text; otherwise the options object
     * sits under webAuthnRequest.
     */
    private JsonObject options(AcNetResponse<AcPasskeyResponse, Object> info) {
        assertTrue(String.valueOf(info.getError()), info.isSuccess());
        return info.getData().webAuthnRequest.getAsJsonObject("options");
    }

    /** The credential JSON that PasskeyHelper builds from the SDK's registration. */
    private String registration(String id) {
        JsonObject options = options(standin.helper.executeSync(api.getRegisterInfo(new AcPasskeyRegInfoRequest("", "", ""))));
        JsonObject response = new JsonObject();
        response.addProperty("clientDataJSON", b64(clientData("webauthn.create", options)));
        // getEncoded() gives the public key as X.509 SubjectPublicKeyInfo bytes, which the server
        // stores for later checks of signatures.
        response.addProperty("publicKey", b64(key.getPublic().getEncoded()));
        JsonObject credential = new JsonObject();
        credential.addProperty("id", id);
        credential.addProperty("type", "public-key");
        credential.add("response", response);
        return credential.toString();
    }

    /** The assertion JSON that FidoAuthCallback builds from the SDK's authentication, signed with the given key. */
    private String assertion(String id, KeyPair signer) throws Exception {
        JsonObject options = options(standin.helper.executeSync(api.getAuthInfo(new AcPasskeyAuthInfoRequest())));
        byte[] clientData = clientData("webauthn.get", options);
        // WebAuthn authenticator data is a 32-byte RP id hash (left zero here), one flags byte at
        // index 32, and a 4-byte counter (zero here), 37 bytes in all. The flags value 0x05 sets
        // user-present (0x01) and user-verified (0x04).
        byte[] authData = new byte[37];
        authData[32] = 0x05;
        Signature ecdsa = Signature.getInstance("SHA256withECDSA");
        ecdsa.initSign(signer.getPrivate());
        // The data to sign is the authenticator data followed by the SHA-256 digest of the client
        // data, in that order, as WebAuthn verification rebuilds it.
        ecdsa.update(authData);
        ecdsa.update(MessageDigest.getInstance("SHA-256").digest(clientData));
        JsonObject response = new JsonObject();
        response.addProperty("clientDataJSON", b64(clientData));
        response.addProperty("authenticatorData", b64(authData));
        // Java's SHA256withECDSA produces a DER-encoded signature, the form WebAuthn assertions
        // use for EC keys.
        response.addProperty("signature", b64(ecdsa.sign()));
        JsonObject credential = new JsonObject();
        credential.addProperty("id", id);
        credential.addProperty("type", "public-key");
        credential.add("response", response);
        return credential.toString();
    }

    /** Runs the app's PasskeyAuthTask and returns what it hands the passkey view model. */
    private AcPasskeyAuthResult signIn(String assertion) {
        // A new view model is built on each call, so a result left over from an earlier sign-in
        // cannot be read.
        PasskeyViewModel viewModel = new PasskeyViewModel(RuntimeEnvironment.getApplication());
        // The start parameters mark this as a passkey sign-in, through
        // LoginRegisterTypeId.PASSKEY.
        LoginRegisterStartParam param = new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), LoginRegisterTypeId.PASSKEY.getType());
        new PasskeyAuthTask(PasskeyHelper.getInstance(), AcSourceInfo.getUnknownSource(), assertion, "request-2",
                new PasskeyLoginCallback(viewModel, param)).run();
        // Idling the main looper lets anything the task posted there reach the view model before
        // its value is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if nothing was posted to resultLiveData.
        return viewModel.resultLiveData.getValue();
    }

    @Test
    public void aRegisteredPasskeySignsTheAccountInAgain() throws Exception {
        // The one-element array lets the anonymous callback record either outcome; it stays null
        // if neither callback runs.
        String[] registered = new String[1];
        new PasskeyRegTask(PasskeyHelper.getInstance(), AcSourceInfo.getUnknownSource(), registration("credential-1"), "request-1",
                new Callback2<String>() {
                    @Override
                    public void onError(String msg) {
                        registered[0] = "error: " + msg;
                    }

                    @Override
                    public void onSuccess(String result) {
                        registered[0] = "ok";
                    }
                }).run();
        // Idling lets callbacks delivered through the main looper run before registered[0] is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok", registered[0]);
        AcNetResponse<AcPasskeyInfoResponse, Object> keyInfo = standin.helper.executeSync(api.getKeyInfo(new AcPasskeyInfoRequest()));
        // The server's key info must now report the credential id the registration sent.
        assertEquals("credential-1", keyInfo.getData().getKeyId());

        AcPasskeyAuthResult result = signIn(assertion("credential-1", key));
        assertNotNull(result);
        assertTrue(result.result.isSuccess());
        // A successful sign-in must also carry a non-empty code, which the chain step reads.
        assertFalse(result.code.isEmpty());
    }

    @Test
    public void anAssertionSignedByAnotherKeyIsRefused() throws Exception {
        // Registers straight through the API, skipping PasskeyRegTask, since only the refusal of
        // the sign-in is under test.
        standin.helper.executeSync(api.register(new com.platform.account.passkey.api.beans.AcPasskeyRegRequest(registration("credential-1"), "request-1")));
        // The assertion is signed by a new key, while the server holds the public key of this
        // instance's key, so the signature does not verify.
        AcPasskeyAuthResult result = signIn(assertion("credential-1", newKey()));
        assertFalse(result.result.isSuccess());
        // On refusal the code is the empty string, not null.
        assertEquals("", result.code);
    }

    /**
     * The device's FIDO2 authenticator (the stand-in, bound as Fido2Sdk binds it) makes the passkey of the server's
     * register-info options (PasskeyHelper.registerWithFido2, what the registration runs once its device check passes),
     * and the server takes its key from the attestation. Then, in a new process (Fido2Sdk's mode unset: its activity
     * way), the sign-in screen offers the passkey, and choosing it signs the account in with the authenticator's
     * signature.
     */
    @Test
    @Config(qualifiers = "w360dp-h1280dp") // a tall phone: the sign-in screen's other ways lay out
    public void theDevicesAuthenticatorMakesAPasskeyThatSignsInFromTheSignInScreen() throws Exception {
        android.app.Application context = RuntimeEnvironment.getApplication();
        // Installs host.Fido2Device for this application, so the FIDO2 SDK's calls reach it in
        // place of a device authenticator.
        host.Fido2Device.install(context);
        String[] registered = new String[1];
        // The whole webAuthnRequest JSON from register-info is passed as a string to
        // registerWithFido2.
        PasskeyHelper.getInstance().registerWithFido2(context, AcSourceInfo.getUnknownSource(),
                standin.helper.executeSync(api.getRegisterInfo(new AcPasskeyRegInfoRequest("", "", ""))).getData().webAuthnRequest.toString(),
                new Callback2<String>() {
                    @Override
                    public void onError(String msg) {
                        registered[0] = "error: " + msg;
                    }

                    @Override
                    public void onSuccess(String result) {
                        registered[0] = "ok";
                    }
                });
        // Registration finishes asynchronously, so the test waits until either callback has
        // written its result.
        assertTrue(OlderSignedIn.await(() -> registered[0] != null));
        assertEquals("ok", registered[0]);
        // The server must hold exactly one passkey for the phone number after the registration.
        assertEquals(1, standin.server.account(NewerStandin.PHONE).passkeys.size());

        // the account signs out, and the app starts again (its FIDO2 SDK's mode unset)
        com.platform.account.token.manager.AcTokenManager.getInstance().deleteOnLogout(standin.source, "logout");
        // Clearing the SDK's static instance makes its next use start with its mode unset, as in a
        // new process.
        com.normelia.fido2sdk.Fido2Sdk.instance = null;
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginForResult(context, new AcLoginExtra(new AcLoginExtra.SourceExtra(context.getPackageName(), "1", "", "", "")), 0);
        try (ActivityController<AccountLoginMainActivity> controller =
                     Robolectric.buildActivity(AccountLoginMainActivity.class, shadowOf(context).getNextStartedActivity()).setup()) {
            AccountLoginMainActivity activity = controller.get();
            agree(); // the app's consent dialog
            String passkey = activity.getString(R.string.ac_string_third_passkey_name);
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(activity.getWindow().getDecorView(), passkey) != null));
            // Advances the main looper's clock by one second, so tasks posted with a delay run
            // before the passkey item is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View item = OlderSignedIn.findText(activity.getWindow().getDecorView(), passkey);
            // The text view itself may not take clicks, so the loop climbs to the nearest
            // clickable ancestor.
            while (!item.isClickable()) {
                item = (View) item.getParent();
            }
            item.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            agree(); // the sign-in agreement dialog
            // the FIDO2 client's own activity, which starts the authenticator's for its answer
            Intent[] fido = new Intent[1];
            // Each getNextStartedActivity call removes the intent it returns, so intents started
            // before the SDK's activity are dropped while polling; the assignment inside the
            // condition keeps the last one taken.
            assertTrue(OlderSignedIn.await(() -> (fido[0] = shadowOf(context).getNextStartedActivity()) != null
                    && Fido2SdkActivity.class.getName().equals(fido[0].getComponent().getClassName())));
            // Runs the FIDO2 client's activity with its intent; it starts the authenticator's
            // activity and takes its answer.
            Robolectric.buildActivity(Fido2SdkActivity.class, fido[0]).setup();
            assertTrue(OlderSignedIn.await(activity::isFinishing));
            // The sign-in screen must return RESULT_OK to its caller.
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // A stored primary token count above zero shows the account is signed in again.
            assertTrue(com.platform.account.db.token.AcTokenDbManager.hasPrimaryToken() > 0);
        }
    }

    private static void agree() {
        // Both the consent dialog and the agreement dialog are reached through the latest dialog,
        // so each call must follow the step that shows its dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
