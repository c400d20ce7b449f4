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
import java.lang.reflect.Field;
import java.util.Map;

/** The ".usercenter.fileprovider" that the avatar crop and the settings service share files through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoFileProviderTest {

    @Test
    public void sharesFilesOfTheAppOnly() throws Exception {
        // FileProvider keeps its paths per authority for the whole process, so one test covers both cases; paths an
        // earlier test cached point at that test's files directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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
