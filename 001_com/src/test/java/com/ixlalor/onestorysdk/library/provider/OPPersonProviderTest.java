/*
 * Inserts a slide distance through the exported content provider, as another app would, with the
 * consent flag turned on first. It then polls the Room database until the summed distance equals
 * the inserted value. Each poll runs the sum on RoomDBHelper's executor and blocks on the returned
 * future.
 */
package com.ixlalor.onestorysdk.library.provider;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.util.AccountPermissions;
import com.ixlalor.onestorysdk.library.storage.database.RoomDBHelper;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OPPersonProviderTest {

    /** Another app hands OneStory a slide distance through the provider's insert, while the user's OneStory consent holds. */
    @Test
    public void anotherAppsSlideDistanceIsRecorded() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AccountPermissions.setOneStoryEnabled(true);
        // The provider must be exported for another app's insert to reach it.
        assertTrue(app.getPackageManager().resolveContentProvider("com.ixlalor.account.onestory", 0).exported);
        ContentValues values = new ContentValues();
        // The sum covers 0 to Long.MAX_VALUE, so any timestamp falls inside it. On a fresh
        // database the total is exactly this one 12.5, which is exact in a double.
        values.put("slide_distance_key", 12.5);
        app.getContentResolver().insert(Uri.parse("content://com.ixlalor.account.onestory"), values);
        assertTrue(OlderSignedIn.await(() -> {
            try {
                return RoomDBHelper.dbExecutor.submit(() -> RoomDBHelper.getInstance(app).slideDistanceDao()
                        .sumDistance(0, Long.MAX_VALUE)).get() == 12.5;
            } catch (Exception e) {
                // Rethrows as an assertion error so a database failure ends the test at once
                // instead of being polled past.
                throw new AssertionError(e);
            }
        }));
    }
}
