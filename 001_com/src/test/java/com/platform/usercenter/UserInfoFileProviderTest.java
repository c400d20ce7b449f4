package com.platform.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The ".usercenter.fileprovider" that the avatar crop and the settings service share files through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoFileProviderTest {

    @Test
    public void sharesFilesOfTheAppOnly() {
        // FileProvider keeps its paths per authority for the whole process, so one test covers both cases.
        Context context = RuntimeEnvironment.getApplication();
        String authority = context.getPackageName() + ".usercenter.fileprovider";
        File photo = new File(context.getFilesDir(), "new.jpg");

        Uri uri = FileProvider.getUriForFile(context, authority, photo);

        assertEquals("content", uri.getScheme());
        assertEquals("com.ixlalor.account.usercenter.fileprovider", uri.getAuthority());
        assertEquals("/files/new.jpg", uri.getPath());
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(context, authority, new File("/etc/hosts")));
    }
}
