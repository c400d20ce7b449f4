/*
 * Tests UriUtils.isInvalidUri, which returns true for URIs to refuse. Refused cases are file URIs
 * inside the app's data directory, including one that reaches it through "..", plus null arguments
 * and an https URI. Media content URIs and files elsewhere are accepted.
 */
package com.heytap.upgrade.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriUtilsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void fileInsideTheAppDataIsRefusedAndSharedContentAccepted() {
        File privateFile = new File(context.getApplicationInfo().dataDir, "shared_prefs/secret.xml");
        assertTrue(UriUtils.isInvalidUri(context, Uri.fromFile(privateFile)));
        // This path leaves the data directory with ".." and comes back into it by name, so it
        // resolves inside it and must be refused too.
        assertTrue(UriUtils.isInvalidUri(context, Uri.parse("file://" + context.getApplicationInfo().dataDir
                + "/../" + new File(context.getApplicationInfo().dataDir).getName() + "/x")));
        // Media content URIs and files outside the app's data directory are accepted.
        assertFalse(UriUtils.isInvalidUri(context, Uri.parse("content://media/external/images/1")));
        assertFalse(UriUtils.isInvalidUri(context, Uri.fromFile(new File("/sdcard/Download/a.png"))));
    }

    @Test
    public void missingOrForeignSchemeIsRefused() {
        // A null URI and a null context both count as invalid rather than throwing.
        assertTrue(UriUtils.isInvalidUri(context, null));
        assertTrue(UriUtils.isInvalidUri(null, Uri.parse("content://media/1")));
        // Among these schemes only content and file are accepted, so https is refused.
        assertTrue(UriUtils.isInvalidUri(context, Uri.parse("https://example.test/a.png")));
    }
}
