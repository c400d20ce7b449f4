/*
 * Before each test, a Dagger dispatching injector is written into AccountUiInject's private
 * "androidInjector" field. It maps FrozenFragment to an injector that does nothing, so the dialog
 * can attach without the app's component. pressCloses shows the frozen-account dialog in a bare
 * AppCompatActivity, presses one button, idles the looper and reports whether the dialog is no
 * longer showing. The activity is closed in every case.
 */
package com.platform.usercenter.ui.freeze;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.platform.usercenter.core.di.component.AccountUiInject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.lang.reflect.Field;
import java.util.Collections;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 34)
public class FrozenFragmentTest {

    /** The app's injector, bound for this dialog to a members injector with nothing to inject. */
    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bindInjector() throws Exception {
        // A Provider of a factory whose injector ignores its target. Raw types let this lambda
        // stand where Dagger expects typed providers.
        Provider factory = () -> (AndroidInjector.Factory) instance -> target -> { };
        // Replaced by reflection on the singleton before each test, so every test starts with the
        // same binding.
        Field field = AccountUiInject.class.getDeclaredField("androidInjector");
        field.setAccessible(true);
        // The first map keys the binding by FrozenFragment's class; the second map, for string
        // keys, is empty.
        field.set(AccountUiInject.getInstance(), DispatchingAndroidInjector_Factory.newInstance(
                Collections.singletonMap(FrozenFragment.class, factory), Collections.emptyMap()));
    }

    /** Shows the frozen-account dialog, presses one of its buttons and tells whether it closed. */
    private boolean pressCloses(int button) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        try {
            FragmentManager manager = controller.setup().get().getSupportFragmentManager();
            FrozenFragment.Companion.newInstance("Account frozen", "https://unfreeze.example/")
                    .show(manager, FrozenFragment.TAG);
            // show only schedules its transaction. Executing it here creates the fragment and its
            // dialog before the lookup.
            manager.executePendingTransactions();
            // requireDialog throws if the fragment has no dialog, so a missing dialog fails the
            // test there.
            AlertDialog dialog = (AlertDialog) ((FrozenFragment) manager.findFragmentByTag(FrozenFragment.TAG)).requireDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(button).performClick();
            // Lets any dismissal the button posts to the main looper run before isShowing is read.
            shadowOf(Looper.getMainLooper()).idle();
            return !dialog.isShowing();
        } finally {
            controller.close();
        }
    }

    @Test
    public void cancelClosesTheDialog() {
        assertTrue(pressCloses(AlertDialog.BUTTON_NEGATIVE));
    }

    @Test
    public void unfreezeClosesTheDialogEvenWhenNoPageCanBeRouted() {
        // Under the plain Application configured here, the dialog must close whatever the positive
        // button's routing does.
        assertTrue(pressCloses(AlertDialog.BUTTON_POSITIVE));
    }
}
