/*
 * Checks that QueueTask runs posted tasks one at a time. A task stays current until its end method
 * is called, and only then does the next posted task start. Latches let the test thread wait for
 * each task, and the list is copy-on-write because tasks may run on another thread.
 */
package com.heytap.nearx.track.internal.common.queuetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QueueTaskTest {

    @Test
    public void nextTaskWaitsUntilTheRunningOneEnds() throws Exception {
        QueueTask queue = new QueueTask();
        List<String> order = new CopyOnWriteArrayList<>();
        CountDownLatch firstRan = new CountDownLatch(1);
        CountDownLatch secondRan = new CountDownLatch(1);
        QueueTask.TaskRunnable first = new QueueTask.TaskRunnable() {
            @Override
            public void run() {
                order.add("first");
                firstRan.countDown();
            }
        };
        queue.post(first);
        queue.post(new QueueTask.TaskRunnable() {
            @Override
            public void run() {
                order.add("second");
                // The second task ends itself, so the queue does not stay held by it.
                endTask$statistics_cnwxRelease();
                secondRan.countDown();
            }
        });
        assertTrue(firstRan.await(5, TimeUnit.SECONDS));
        // The pause gives the second task a chance to run out of turn before the order is checked,
        // and only the first entry may be there.
        Thread.sleep(200);
        assertEquals(Arrays.asList("first"), order);

        // Ending the first task is what should release the second.
        first.endTask$statistics_cnwxRelease();
        assertTrue(secondRan.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("first", "second"), order);
    }
}
