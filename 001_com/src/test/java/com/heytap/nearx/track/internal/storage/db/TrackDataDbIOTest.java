/*
 * Robolectric tests for TrackDataDbIO, whose reads and writes report through callbacks instead of
 * return values. Each callback pushes its result onto a blocking queue, and the test pulls it with
 * a timeout, so each call is awaited before the next check. The tests cover event beans kept in
 * separate tables by class, exception records merged by md5 and taken out once, and account counts
 * merged into one row.
 */
package com.heytap.nearx.track.internal.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.heytap.nearx.track.internal.storage.data.ExceptionData;
import com.heytap.nearx.track.internal.storage.data.ITrackMetaBean;
import com.heytap.nearx.track.internal.storage.data.TrackAccountData;
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean;
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackDataDbIOTest {

    private TrackDataDbIO store;
    /** What the store's queue hands back to the callbacks, in order. */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        // The store is given no context of its own, so the application is set on the global helper
        // before the store is built.
        GlobalConfigHelper.INSTANCE.setApplication(ApplicationProvider.getApplicationContext());
        store = new TrackDataDbIO(1001L);
    }

    /**
     * Waits up to five seconds for the next callback result and fails on timeout instead of
     * returning null, so a lost callback shows up here rather than as a cast error later.
     */
    private Object answer() throws InterruptedException {
        Object answer = answers.poll(5, TimeUnit.SECONDS);
        assertTrue("the store answered", answer != null);
        return answer;
    }

    /**
     * Gives a bean a shared event id and the chosen sequence id, which the tests use to tell rows
     * apart, and returns the same bean so it can sit inline in a list.
     */
    private static <T extends ITrackMetaBean> T event(T bean, String sequenceId) {
        bean.setEventId("login");
        bean.setSequenceId(sequenceId);
        return bean;
    }

    /**
     * Reads up to ten rows of one bean class starting from 0 and returns their sequence ids in the
     * order the store gives them. The callback copies the list before queueing it, so the test
     * does not rely on the store leaving that list unchanged.
     */
    private List<String> sequenceIds(Class<? extends ITrackMetaBean> table) throws InterruptedException {
        store.queryTrackMetaBeanList(0L, 10, table, list -> { answers.add(new ArrayList<>(list)); return Unit.INSTANCE; });
        List<String> ids = new ArrayList<>();
        for (Object bean : (List<?>) answer()) {
            ids.add(((ITrackMetaBean) bean).getSequenceId());
        }
        return ids;
    }

    @Test
    public void eventsAreKeptByLevelInOrderUntilUploadedOnesAreRemoved() throws Exception {
        store.insertTrackMetaBeanList(Arrays.asList(event(new TrackRealTimeBean(), "r1"),
                event(new TrackNotCoreBean(), "n1"), event(new TrackRealTimeBean(), "r2")),
                count -> { answers.add(count); return Unit.INSTANCE; });
        // The insert callback reports how many beans were written: three here, spread over two
        // tables.
        assertEquals(3, answer());

        // Beans land by class: the two real-time beans come back in insert order, and the not-core
        // bean appears only in its own table.
        assertEquals(Arrays.asList("r1", "r2"), sequenceIds(TrackRealTimeBean.class));
        assertEquals(Collections.singletonList("n1"), sequenceIds(TrackNotCoreBean.class));

        store.removeTrackMetaBeanList(Collections.singletonList(event(new TrackRealTimeBean(), "r1")),
                count -> { answers.add(count); return Unit.INSTANCE; });
        // The remove count is not checked; waiting only makes sure the delete has finished before
        // the reads.
        answer();
        assertEquals(Collections.singletonList("r2"), sequenceIds(TrackRealTimeBean.class));
        assertEquals(Collections.singletonList("n1"), sequenceIds(TrackNotCoreBean.class));
    }

    @Test
    public void aRepeatedExceptionIsCountedOnceAndTakenOutOnlyOnce() throws Exception {
        // Inserts three records with md5 values a, a and b, waiting for each callback so the
        // inserts happen in that order.
        for (String md5 : new String[]{"a", "a", "b"}) {
            store.insertExceptionData(new ExceptionData(0L, 100L, "trace " + md5, 1L, "1.0", md5, "{}"),
                    () -> { answers.add(md5); return Unit.INSTANCE; });
            answer();
        }

        store.takeoutExceptionDataToUpload(list -> { answers.add(new ArrayList<>(list)); return Unit.INSTANCE; });
        List<?> taken = (List<?>) answer();
        // The two "a" records merge into one with count 2, so two rows come out: a with 2, then b
        // with 1.
        assertEquals(2, taken.size());
        ExceptionData a = (ExceptionData) taken.get(0);
        ExceptionData b = (ExceptionData) taken.get(1);
        assertEquals("a", a.getMd5());
        assertEquals(2L, a.getCount());
        assertEquals("b", b.getMd5());
        assertEquals(1L, b.getCount());

        // A second takeout finds nothing, so rows already taken are not handed out again.
        store.takeoutExceptionDataToUpload(list -> { answers.add(new ArrayList<>(list)); return Unit.INSTANCE; });
        assertTrue(((List<?>) answer()).isEmpty());
    }

    @Test
    public void countsOfOnePeriodWithoutAFailureReasonAreKeptInOneRow() throws Exception {
        // Two empty account records share a period and have no failure reason, so the second is
        // expected to update the first instead of adding a row, even though the takeout limit of
        // 10 would allow more.
        store.insertOrUpdateAccount(new TrackAccountData());
        store.insertOrUpdateAccount(new TrackAccountData());

        store.takeoutAccountToUpload(10, list -> { answers.add(new ArrayList<>(list)); return Unit.INSTANCE; });
        assertEquals(1, ((List<?>) answer()).size());
    }
}
