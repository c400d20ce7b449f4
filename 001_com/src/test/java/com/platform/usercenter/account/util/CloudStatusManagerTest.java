/*
 * Checks CloudStatusManager.getCloudStatus when the cloud app's status provider reports both the
 * cloud switch and backup as enabled. CloudAndBackupOn, registered under the authority
 * ocloudstatus, answers call with those two flags. Its other methods return null or 0, and
 * onCreate returns true. The test observes the returned LiveData, polls until a value arrives,
 * then parses the value's JSON data for code, open state and title.
 */
package com.platform.usercenter.account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.platform.usercenter.basic.core.mvvm.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The cloud row's status (content://ocloudstatus of the cloud app) in a language that shows its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudStatusManagerTest {

    /** The cloud app's status provider: cloud and backup on. */
    public static class CloudAndBackupOn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle status = new Bundle();
            status.putInt(CloudStatusManager.CLOUD_SWITCH_ENABLED, 1);
            status.putInt(CloudStatusManager.BACKUP_ENABLED, 1);
            return status;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Not used by this test, which goes through call only.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void anOpenCloudWithBackupOnIsNotOfferedToBeTurnedOn() throws Exception {
        // The default locale is fixed before the request because the title in the result depends
        // on the language.
        Locale.setDefault(Locale.US);
        // Registers the provider under ocloudstatus, so a content URI with that authority reaches
        // it.
        Robolectric.setupContentProvider(CloudAndBackupOn.class, "ocloudstatus");
        LiveData<Resource<String>> status = CloudStatusManager.getCloudStatus(ApplicationProvider.getApplicationContext());
        // The no-op observer keeps the LiveData active so the value it produces is delivered.
        status.observeForever(r -> { });
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper so the posted
        // value lands.
        for (int i = 0; i < 250 && status.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A success status means the provider's answer was read and turned into JSON data.
        assertTrue(Resource.isSuccessed(status.getValue().status));
        JsonObject json = JsonParser.parseString(status.getValue().data).getAsJsonObject();
        // With both flags on, the code is CODE_CLOUD_BACKUP and the open state is OPEN.
        assertEquals(CloudStatusManager.CloudConstants.CODE_CLOUD_BACKUP, json.get(CloudStatusManager.CloudConstants.CODE).getAsInt());
        assertEquals(CloudStatusManager.CloudConstants.OPEN, json.get(CloudStatusManager.CloudConstants.IS_CLOUD_OPEN).getAsInt());
        // the closed state's "Turn on cloud for free" is not the title of an open cloud
        assertEquals("", json.get(CloudStatusManager.CloudConstants.CLOUD_TITLE).getAsString());
    }
}
