/*
 * Tests LogUtil2 through the shared NearLogger. Each test swaps NearLogger's logger for a recorder
 * and puts the old one back afterwards. Long messages must come out as numbered chunks under an
 * AcctLog. tag, async logs at info level, and an empty message or a null logger must write
 * nothing.
 */
package account.nearlog;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import logimpl.LevelLogger;

@RunWith(RobolectricTestRunner.class)
public class LogUtil2Test {

    /** Records each line the logger is given as "level tag message". */
    static final class RecordingLogger implements LevelLogger {
        /**
         * Lines from other threads are dropped (add returns false), so only the test's own logs
         * count; testThread is read when add runs, after both fields are set.
         */
        final List<String> lines = new ArrayList<>() {
            @Override public boolean add(String line) { // the app's background work logs too
                return Thread.currentThread() == testThread && super.add(line);
            }
        };
        final Thread testThread = Thread.currentThread();

        /**
         * Every overload records just its level letter, tag and message; the force flag is
         * ignored.
         */
        @Override public void d(String tag, String message) { lines.add("D " + tag + " " + message); }
        @Override public void d(String tag, String message, boolean force) { lines.add("D " + tag + " " + message); }
        @Override public void i(String tag, String msg) { lines.add("I " + tag + " " + msg); }
        @Override public void infoWithFlag(String tag, String message, boolean force) { lines.add("I " + tag + " " + message); }
        @Override public void w(String tag, String msg) { lines.add("W " + tag + " " + msg); }
        @Override public void warnWithFlag(String tag, String message, boolean force) { lines.add("W " + tag + " " + message); }
        @Override public void e(String tag, String msg) { lines.add("E " + tag + " " + msg); }
        @Override public void e(String tag, String message, boolean force) { lines.add("E " + tag + " " + message); }
    }

    private final NearLogger nearLogger = NearLogger.InstanceHolder.INSTANCE;
    private LevelLogger saved;
    private RecordingLogger recorder;

    @Before
    public void setUp() {
        // NearLogger is one instance per process, so its logger is restored after each test to
        // keep other tests unaffected.
        saved = nearLogger.logger;
        recorder = new RecordingLogger();
        nearLogger.logger = recorder;
    }

    @After
    public void tearDown() {
        nearLogger.logger = saved;
    }

    @Test
    public void longMessageIsWrittenThroughNearLoggerInNumberedChunks() {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            msg.append((char) ('a' + i % 26));
        }
        // 3000 characters are cut into 1265-character chunks: 0 to 1265, 1265 to 2530, and the
        // last 470, each led by its start offset, a slash and the total.
        LogUtil2.logInfoTagged("Boot", msg.toString());

        assertEquals(3, recorder.lines.size());
        assertEquals("I AcctLog.Boot 0/3000-" + msg.substring(0, 1265), recorder.lines.get(0));
        assertEquals("I AcctLog.Boot 1265/3000-" + msg.substring(1265, 2530), recorder.lines.get(1));
        assertEquals("I AcctLog.Boot 2530/3000-" + msg.substring(2530), recorder.lines.get(2));
    }

    @Test
    public void asyncLogGoesThroughChunkWriterAtInfoLevelAndEmptyOrUnsetLoggerWritesNothing() {
        LogUtil2.logAsync("Net", "request sent");
        // An empty message adds no line, so only the async one is recorded.
        LogUtil2.logWarningTagged("Net", "");
        assertEquals(1, recorder.lines.size());
        assertEquals("I AcctLog.Net request sent", recorder.lines.get(0));

        // With no logger set, the calls must neither throw nor record anything.
        nearLogger.logger = null;
        LogUtil2.logWarningTagged("Net", "dropped");
        LogUtil2.logAsync("Net", "dropped");
        assertEquals(1, recorder.lines.size());
    }
}
