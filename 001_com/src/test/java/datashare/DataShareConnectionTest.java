/*
 * Exercises DataShareWrapper and DataShareConnection under Robolectric. With no migration app
 * present, isFileExists answers false when called off the main thread, and a call on the main
 * thread throws. A bind the system refuses leaves the connection's binding flag cleared. checkPath
 * rejects a path that climbs out with "..".
 */
package datashare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataShareConnectionTest {

    @Test
    public void withoutTheMigrationAppNoFileIsShared() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AtomicReference<Object> answer = new AtomicReference<>();
        // isFileExists refuses the main thread, so it runs on a worker thread; join waits for it
        // to finish, and the AtomicReference carries its answer back.
        Thread worker = new Thread(() -> answer.set(new DataShareWrapper().isFileExists(context, "backup/a.db")));
        worker.start();
        worker.join();

        assertEquals(Boolean.FALSE, answer.get());
    }

    @Test(expected = RuntimeException.class)
    public void mainThreadCallsAreRefused() {
        new DataShareWrapper().isFileExists(ApplicationProvider.getApplicationContext(), "backup/a.db");
    }

    @Test
    public void refusedBindLeavesTheNextCallFreeToBindAgain() {
        Application app = ApplicationProvider.getApplicationContext();
        // Marks the data-migration service as unbindable, so the bind attempted inside
        // bindService2 fails.
        shadowOf(app).declareComponentUnbindable(
                new ComponentName("com.heytap.datamigration", "com.heytap.datamigration.DataSharedService"));
        DataShareConnection connection = new DataShareConnection();
        connection.bindService2(app);

        assertFalse(connection.binding);
    }

    @Test(expected = IllegalArgumentException.class)
    public void pathLeavingTheShareIsRejected() {
        // The relative path steps above its base with "..", so it is refused before any binding.
        new DataShareConnection().checkPath("../a.db");
    }
}
