package com.ixlalor.account.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * A plain Application is used in place of the app's own class, so only the crop screen's code
 * runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropImageUIActivityTest {
    /**
     * A bare activity stands in for the profile page that launches the crop screen and would
     * receive its result.
     */
    private ActivityController<Activity> callerScreen;
    private ActivityController<CropImageUIActivity> controller;

    @After
    public void closeScreen() {
        // Both controllers may be null if setUp or crop failed part way; the crop screen is closed
        // before the screen that started it.
        if (controller != null) {
            controller.close();
        }
        if (callerScreen != null) {
            callerScreen.close();
        }
    }

    private Activity caller;

    @Before
    public void setUp() {
        // The test marks external storage as mounted before either screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        callerScreen = Robolectric.buildActivity(Activity.class).setup();
        caller = callerScreen.get();
    }

    /** Starts the crop screen the way the profile page does, and waits until its picture is loaded or it gave up. */
    private CropImageUIActivity crop(Uri picture) throws Exception {
        // Under Robolectric launchFrom only records the start intent; the test takes that intent
        // and builds the crop screen from it itself.
        CropImageUIActivity.launchFrom(caller, picture);
        Intent started = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(CropImageUIActivity.class, started).setup();
        CropImageUIActivity screen = controller.get();
        // Polls up to 100 rounds of 50 ms until the screen finishes or mBitmap is set; the extra
        // round after the loop lets work posted by the load run.
        for (int i = 0; i < 100 && !screen.isFinishing() && screen.mBitmap == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Depth-first search of the view tree for a Button whose text equals the given text, returning
     * the first match or null if there is none.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void okSavesTheCroppedPictureAndHandsItsPathBack() throws Exception {
        File picture = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "photo.png");
        // ImageIO comes from the JDK, which Robolectric tests run on, so a 400 by 300 PNG can be
        // written without Android code.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);

        CropImageUIActivity screen = crop(Uri.fromFile(picture));
        // If no button reads "OK", button returns null and the click throws a
        // NullPointerException.
        button(screen.getWindow().getDecorView(), "OK").performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The returned path must be the file named by UserPicUtils.getmFileTemp(), and the next
        // check shows that bytes were written to it.
        assertEquals(UserPicUtils.getmFileTemp().getAbsolutePath(), result.getStringExtra("imagePath"));
        assertTrue(new File(result.getStringExtra("imagePath")).length() > 0);
    }

    @Test
    public void aPictureThatCannotBeReadEndsTheScreenCancelled() throws Exception {
        // The file is never created, so loading the picture fails.
        File missing = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "missing.png");

        CropImageUIActivity screen = crop(Uri.fromFile(missing));

        assertTrue(screen.isFinishing());
        // A screen that cannot read its picture reports RESULT_CANCELED rather than returning a
        // path.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
