package com.platform.usercenter.ac.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.ams.ipc.IAmsBinder;
import com.platform.usercenter.account.ams.ipc.IpcRequest;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.ui.OlderSignedIn;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The account service that other apps reach through the AMS provider: an app the service answers asks for the
 * provider's binder, then for the signed-in account's profile over it (request type -1002); after the answer the
 * service reports its tokens and checks its trace upload.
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
