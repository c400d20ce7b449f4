/*
 * Shared state for a two-racer contest. The lock guards state, result and finishedCount, and the
 * condition is signalled once a winner or the final failure is set.
 */
package app.connection

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class RacingCall : RaceState {
    val condition: Condition
    var executor: ScheduledExecutorService
    /**
     * Counts failed racers. The second failure publishes a failed result.
     */
    var finishedCount = 0
    val lock: Lock
    var result: RaceStep?
    var state = 0

    init {
        lock=ReentrantLock()
        condition = lock.newCondition()
        result = RaceStep.RaceSteps.NO_OP
        // Two threads, one for each racer.
        executor = Executors.newScheduledThreadPool(2)
    }

    /**
     * The first caller moves state from 0 to 1, stores its step, signals and returns true. Every
     * later call returns false and changes nothing.
     */
    override fun complete(step: RaceStep?): Boolean {
        lock.lock()
        try {
            if (state != 0) {
                return false
            }
            state = 1
            result = step
            condition.signal()
            return true
        } finally {
            lock.unlock()
        }
    }
}
