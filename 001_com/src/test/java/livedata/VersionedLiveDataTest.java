/*
 * Checks that VersionedLiveData gives an observer only the values set after it subscribes, not the
 * one already held. It also checks that, with allowNullValue off, a null value is neither
 * delivered nor counted in version.
 */
package livedata;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionedLiveDataTest {

    @Test
    public void newObserverGetsOnlyLaterValues() {
        VersionedLiveData<String> data = new VersionedLiveData<>();
        data.setValue("old");
        List<String> seen = new ArrayList<>();
        Observer<String> observer = seen::add;
        // observeForever needs no lifecycle owner. "old" was set before this call, so it is not
        // delivered.
        data.observeForever(observer);
        data.setValue("new");
        assertEquals(List.of("new"), seen);

        data.removeObserver(observer);
        data.setValue("after removal");
        assertEquals(List.of("new"), seen);
    }

    @Test
    public void nullValuesAreSkippedWhenNotAllowed() {
        VersionedLiveData<String> data = new VersionedLiveData<>();
        data.allowNullValue = false;
        List<String> seen = new ArrayList<>();
        data.observeForever(seen::add);
        data.setValue(null);
        data.setValue("x");
        assertEquals(List.of("x"), seen);
        // Only the "x" value counts, so version moves from 0 to 1; the null value left it
        // unchanged.
        assertEquals(1, data.version.get());
    }
}
