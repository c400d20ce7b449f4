/*
 * Tests PriorityManage as a chain of guide dialogs. Each DialogPriorityInteface receives a
 * position and the manager as next, and either calls next.checkPriority to pass the turn on or
 * stops. The tests log each guide reached in a shared list. The expected lists show the walk
 * starting at the given position, wrapping round to the start, visiting each guide once, and
 * reaching none on a second call after a full round.
 */
package com.platform.usercenter.observer.userinfoguide;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriorityManageTest {

    /**
     * Guide names in the order they were reached; each test gets an empty list because JUnit
     * creates a new instance per test method.
     */
    private final List<String> checked = new ArrayList<>();

    /** A guide dialog whose condition is not met: it hands the check on to the next priority. */
    private DialogPriorityInteface passing(String name) {
        // Logs the name, then passes the same position and the manager on as next.
        return (position, next) -> {
            checked.add(name);
            next.checkPriority(position, next);
        };
    }

    @Test
    public void checksEachGuideOnceInOrderWrappingFromTheStart() {
        PriorityManage manage = new PriorityManage();
        manage.addPriority(passing("password"));
        manage.addPriority(passing("phone"));
        manage.addPriority(passing("email"));

        // Starting at 1 reaches phone and email, then wraps to password at index 0, so each of the
        // three is checked once.
        manage.checkPriority(1, manage);
        assertEquals(Arrays.asList("phone", "email", "password"), checked);

        // After a full round, a new check from 0 reaches no guide and the list stays at three.
        manage.checkPriority(0, manage);
        assertEquals(3, checked.size());
    }

    @Test
    public void guideThatShowsItsDialogStopsTheChain() {
        PriorityManage manage = new PriorityManage();
        manage.addPriority(passing("password"));
        // This guide never calls next, as one that shows its dialog would not, so email is never
        // reached.
        manage.addPriority((position, next) -> checked.add("phone shown"));
        manage.addPriority(passing("email"));

        manage.checkPriority(0, manage);
        assertEquals(Arrays.asList("password", "phone shown"), checked);
    }
}
