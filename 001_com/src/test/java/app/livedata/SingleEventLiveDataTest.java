/*
 * Checks that SingleEventLiveData hands each value to one observer at most once. An observer added
 * after "a" is set does not get it replayed, and "b" reaches only one of the two observers. Each
 * observer has its own LifecycleOwner held in the RESUMED state, so values are delivered at once.
 */
package app.livedata;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleEventLiveDataTest {

    /**
     * The owner's lambda reads the registry from a one-slot array because LifecycleRegistry needs
     * its owner when built, while the owner must return that same registry.
     */
    private static LifecycleOwner resumedOwner() {
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    @Test
    public void deliversEachEventToOneObserverOnce() {
        SingleEventLiveData<String> event = new SingleEventLiveData<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        event.observe(resumedOwner(), first::add);
        event.setValue("a");
        event.observe(resumedOwner(), second::add);
        assertEquals(List.of("a"), first);
        // Plain LiveData would replay "a" to a late observer, so the empty list shows that it was
        // not replayed.
        assertEquals(List.of(), second);
        event.setValue("b");
        // first already holds "a", so a total of 2 means "b" reached exactly one observer.
        assertEquals(2, first.size() + second.size());
    }
}
