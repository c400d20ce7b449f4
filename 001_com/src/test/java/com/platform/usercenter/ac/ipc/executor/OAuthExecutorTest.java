/*
 * Acts as another app talking to the account service through its AMS content provider. ask first
 * calls the provider's "BINDER_REQUEST" method to get the binder, then fakes the calling uid and
 * package, and finally sends a request parcelled the same way the caller's side writes it. The
 * OAuth test expects one answer, code -32001, whose KEY_INTENT holds an intent URI. That intent
 * carries a page address with the caller's scope and state, and it resolves to the exported
 * AuthEmptyActivity. The -1006 test skips the provider, calls the executor factory directly and
 * expects exactly one BACKUP_ENCRYPT_ERROR answer. One OlderSignedIn is started for the class and
 * stopped after all its tests.
 */
package com.platform.usercenter.ac.ipc.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.ams.ipc.BasicInfoBean;
import com.platform.usercenter.account.ams.ipc.IAmsBinder;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.auth.AuthEmptyActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Another app asks the account service (the AMS provider, request -1003) for an OAuth page: the service fetches the
 * page's address (api/oauth2/url) and hands the app the intent that opens it in the account app's auth screen.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OAuthExecutorTest {
    /**
     * The content authority that ask acquires the client and calls the binder method on.
     */
    private static final String AUTHORITY = "com.platform.usercenter.account.ams.provider";
    private static final String CALLER = "com.nearme.instant.platform";
    private static final int CALLER_UID = 10123;
    /**
     * Shared by both tests, but only the OAuth test signs in; the -1006 test runs with whatever
     * sign-in state the earlier test left.
     */
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Test
    public void anotherAppGetsTheOAuthPageToOpen() throws Exception {
        signedIn.signIn();
        Application app = ApplicationProvider.getApplicationContext();
        List<Integer> codes = new ArrayList<>();
        List<Bundle> answers = new ArrayList<>();
        // The params object becomes the request's last parcelled string; scope and state are the
        // two values checked in the page address below.
        ask(-1003, new JSONObject().put("appId", "app1").put("appKey", "key1").put("scope", "profile").put("state", "s1"),
                new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                        answers.add(resultData);
                    }
                });

        // One answer only, and it comes before ask returns, because the test asserts straight
        // after the call without waiting.
        assertEquals(List.of(-32001), codes);
        // URI_INTENT_SCHEME parsing reverses Intent.toUri with the same flag, which rebuilds the
        // component, action and extras the service packed.
        Intent jump = Intent.parseUri(answers.get(0).getString("KEY_INTENT"), Intent.URI_INTENT_SCHEME);
        Uri page = Uri.parse(jump.getStringExtra("INTENT_OAUTH_REQ_URL"));
        assertEquals("profile", page.getQueryParameter("scope"));
        assertEquals("s1", page.getQueryParameter("state"));
        // the intent opens the account app's auth screen
        ResolveInfo target = app.getPackageManager().resolveActivity(jump, 0);
        assertNotNull(target);
        assertEquals(AuthEmptyActivity.class.getName(), target.activityInfo.name);
        // which the other app starts
        assertTrue(target.activityInfo.exported);
    }

    @Test
    public void theEncryptedGuidRequestGetsOneAnswer() {
        Application app = ApplicationProvider.getApplicationContext();
        List<Integer> codes = new ArrayList<>();
        // as AmsBinder hands request -1006 on; the backup key is hidden (blank) here, so the encryption fails
        ExecutorFactory.INSTANCE.createExecutor(app, -1006).execute(app, new BasicInfoBean(CALLER, "1", "1", null, null, null),
                "trace-1", "{}", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                    }
                });
        // List.of of one code asserts that the failure is reported once, with no success or second
        // answer after it.
        assertEquals(List.of(ResponseEnum.BACKUP_ENCRYPT_ERROR.getCode()), codes);
    }

    /** A request as the other app sends it: the AMS provider's binder, then the request over it; answers go to its receiver. */
    public static void ask(int type, JSONObject params, ResultReceiver receiver) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(AUTHORITY);
        // The calling package can be set only on the local provider instance, which is why the
        // client is acquired before the call.
        shadowOf(client.getLocalContentProvider()).setCallingPackage(CALLER);
        Bundle binder = app.getContentResolver().call(Uri.parse("content://" + AUTHORITY), "BINDER_REQUEST", null, null);
        // queryLocalInterface returns the in-process binder object, so execute runs directly,
        // without a real IPC transaction.
        IAmsBinder ams = (IAmsBinder) binder.getBinder("KEY_GET_BINDER").queryLocalInterface(IAmsBinder.class.getName());
        // Set after the binder call and just before execute, because the request's caller check
        // reads the calling uid.
        ShadowBinder.setCallingUid(CALLER_UID);
        shadowOf(app.getPackageManager()).setPackagesForUid(CALLER_UID, CALLER);
        // The field order is fixed by IpcRequest.CREATOR: int type, basic-info JSON, trace id,
        // params JSON.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(type);
        parcel.writeString(new JSONObject().put("pkgName", CALLER).put("pkgVersion", "1").put("sdkVersion", "1").toString());
        parcel.writeString("trace-1");
        parcel.writeString(params.toString());
        // Rewinds to the start so that createFromParcel reads the fields from the first one.
        parcel.setDataPosition(0);
        ams.execute(IpcRequest.CREATOR.createFromParcel(parcel), receiver);
        // Recycled only after execute has read the request built from it.
        parcel.recycle();
        client.close();
    }
}
