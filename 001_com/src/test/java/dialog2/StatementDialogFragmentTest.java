/*
 * Shows a StatementDialogFragment in a Robolectric FragmentActivity and checks how it reports
 * back. The DialogParam argument is built from a hand-written Parcel, and the fragment reads it
 * under "fragment_bundle_param_key". Its result goes to the activity's fragment manager under
 * "fragment_correspond_request_key" plus the fragment's tag. Closing without pressing a button
 * reports "btnCancel" under "clickEvent"; showing with no arguments removes the fragment.
 */
package dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.ixlalor.account.R;
import com.platform.account.acwebview.executor.showdialog.DialogParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatementDialogFragmentTest {

    /**
     * Builds a DialogParam through its Parcel CREATOR, so the writes must follow the order and
     * types that createFromParcel reads: four strings, a null string, then four bytes, the last
     * holding backCancel as 1 or 0.
     */
    private static DialogParam param(String title, boolean backCancel) {
        Parcel p = Parcel.obtain();
        p.writeString(title);
        p.writeString("By continuing you accept the terms.");
        p.writeString("Exit");
        p.writeString("Agree");
        p.writeString(null);
        p.writeByte((byte) 0);
        p.writeByte((byte) 0);
        p.writeByte((byte) 1);
        p.writeByte((byte) (backCancel ? 1 : 0));
        // Rewinds to the start so createFromParcel begins at the first string.
        p.setDataPosition(0);
        DialogParam result = DialogParam.CREATOR.createFromParcel(p);
        // The parcel goes back to the pool once the param has been read from it; only the returned
        // DialogParam is used afterwards.
        p.recycle();
        return result;
    }

    @Test
    public void statementWithoutBackCancelIsShownAndReportsCancelWhenClosedWithoutAButton() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        try {
            FragmentActivity activity = controller.get();
            // The theme is set before setup so the activity and its dialogs are created with
            // AppCompat attributes.
            activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            controller.setup();
            // A one-element array lets the lambda store the result Bundle it receives.
            Bundle[] received = new Bundle[1];
            // The request key is the fixed prefix followed by "statement", the same tag that show
            // receives below.
            activity.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key" + "statement",
                    activity, (key, result) -> received[0] = result);

            StatementDialogFragment fragment = new StatementDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("fragment_bundle_param_key", param("Terms", false));
            fragment.setArguments(args);
            fragment.show(activity.getSupportFragmentManager(), "statement");
            // Runs the pending fragment transaction and dialog creation on the main looper before
            // the dialog is read.
            ShadowLooper.idleMainLooper();

            Dialog dialog = fragment.getDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            // back is consumed, so the statement stays up
            assertTrue(BackKeyListener.INSTANCE.onKey(dialog, KeyEvent.KEYCODE_BACK, null));
            // Keys other than back are not consumed by the listener.
            assertFalse(BackKeyListener.INSTANCE.onKey(dialog, KeyEvent.KEYCODE_ENTER, null));
            // No result yet, since neither key closed the dialog.
            assertNull(received[0]);

            // Dismissing directly counts as closing without a button; the cancel result arrives
            // once the looper has run.
            fragment.dismiss();
            ShadowLooper.idleMainLooper();
            assertNotNull(received[0]);
            assertEquals("btnCancel", received[0].getString("clickEvent"));
        } finally {
            // Tears the activity down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void missingArgumentsRemoveTheFragment() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        try {
            FragmentActivity activity = controller.get();
            activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            controller.setup();
            StatementDialogFragment fragment = new StatementDialogFragment();
            // No arguments are set, so there is no DialogParam to read.
            fragment.show(activity.getSupportFragmentManager(), "statement");
            ShadowLooper.idleMainLooper();
            // After the looper runs, the fragment manager no longer holds a fragment under the
            // tag.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("statement"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
