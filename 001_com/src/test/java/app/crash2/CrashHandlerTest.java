/*
 * Checks that a CrashHandler built with two null arguments still passes an uncaught exception, the
 * same Throwable instance, on to its default handler.
 */
package app.crash2;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashWithNoReporterStillReachesTheDefaultHandler() {
        AtomicReference<Throwable> passedOn = new AtomicReference<>();
        CrashHandler handler = new CrashHandler(null, null);
        // The default handler is replaced by a lambda that records the throwable, so no real crash
        // handling runs.
        handler.defaultHandler = (t, e) -> passedOn.set(e);
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn.get());
    }
}
