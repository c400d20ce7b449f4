package com.platform.usercenter.ac.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.platform.account.oversea.oneplus.ui.OpAuthContainerActivity;
import com.platform.usercenter.ac.ipc.executor.OAuthExecutorTest;

import com.platform.usercenter.account.ams.ipc.IAmsBinder;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.auth.AuthEmptyActivity;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The account service that other apps reach through the AMS provider: an app the service answers asks for the
 * provider's binder, then for the signed-in account's profile over it (request type -1002); after the answer the
 * service reports its tokens and checks its trace upload. And its sign-in-and-auth after the older sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AmsProviderTest {
    private static final String AUTHORITY = "com.platform.usercenter.account.ams.provider";
    /** the first package of PackageUtil.defaultSupportPkgs (the apps the service answers) */
    private static final String CALLER = "com.nearme.instant.platform";
    private static final int CALLER_UID = 10123;
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Before
    public void signIn() throws Exception {
        // the newer sign-ins' store of this test (an earlier test's newer sign-in would count as the OnePlus account)
        host.NewProcessState.ownSignInStore(ApplicationProvider.getApplicationContext());
        signedIn.signIn();
    }

    @Test
    public void anotherAppGetsTheSignedInAccountsProfile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ContentProviderClient client = app.getContentResolver().acquireContentProviderClient(AUTHORITY);
        shadowOf(client.getLocalContentProvider()).setCallingPackage(CALLER);
        Bundle binder = app.getContentResolver().call(Uri.parse("content://" + AUTHORITY), "BINDER_REQUEST", null, null);
        IAmsBinder ams = (IAmsBinder) binder.getBinder("KEY_GET_BINDER").queryLocalInterface(IAmsBinder.class.getName());

        ShadowBinder.setCallingUid(CALLER_UID);
        shadowOf(app.getPackageManager()).setPackagesForUid(CALLER_UID, CALLER);
        List<Integer> codes = new ArrayList<>();
        List<Bundle> answers = new ArrayList<>();
        ams.execute(request(-1002, new JSONObject().put("pkgName", CALLER).put("pkgVersion", "1").put("sdkVersion", "1")),
                new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                        answers.add(resultData);
                    }
                });

        assertEquals(List.of(ResponseEnum.SUCCESS.getCode()), codes);
        JSONObject profile = new JSONObject(answers.get(0).getString("KEY_RESULT"));
        assertEquals(signedIn.standin.account.userName, profile.getString("userName"));
        client.close();
    }

    /**
     * Another app's sign-in-and-auth (request -1001) after the older sign-in: the intent it is answered with opens the
     * sign-in container, which refreshes the older sign-in's tokens (once the app's OnePlus authorisation is agreed);
     * the app is then answered with its tokens, which the server takes.
     */
    @Test
    public void anotherAppsSignInAndAuthIsAnsweredAfterTheOlderSignIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        List<Integer> codes = new ArrayList<>();
        List<Bundle> answers = new ArrayList<>();
        ResultReceiver caller = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                answers.add(resultData);
            }
        };
        OAuthExecutorTest.ask(-1001, new JSONObject().put("appId", "app1").put("appKey", "key1").put("isShowPage", true), caller);
        assertEquals(List.of(-32001), codes);
        Intent auth = Intent.parseUri(answers.get(0).getString("KEY_INTENT"), Intent.URI_INTENT_SCHEME).putExtra("KEY_RESULT_RECEIVER", caller);
        codes.clear();
        answers.clear();
        ActivityController<AuthEmptyActivity> authScreen = Robolectric.buildActivity(AuthEmptyActivity.class, auth).setup();
        Intent container = shadowOf(app).getNextStartedActivity();
        authScreen.pause().stop();
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, container).setup()) {
            assertTrue(OlderSignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null));
            Robolectric.buildActivity(OpAuthContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
        }
        authScreen.restart().resume();

        assertTrue(OlderSignedIn.await(() -> !codes.isEmpty()));
        assertEquals(List.of(ResponseEnum.SUCCESS.getCode()), codes);
        assertTrue(signedIn.standin.server.signedIn(new JSONObject(answers.get(0).getString("KEY_RESULT")).getString("accessToken")));
        authScreen.pause().stop().destroy();
    }

    /** the request as it arrives from the calling app (parcelled) */
    private static IpcRequest request(int type, JSONObject basicInfo) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(type);
        parcel.writeString(basicInfo.toString());
        parcel.writeString("trace-1");
        parcel.writeString("{}");
        parcel.setDataPosition(0);
        IpcRequest request = IpcRequest.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return request;
    }
}
