package com.platform.account.op.sdk.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.util.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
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
}
