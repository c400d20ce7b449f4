/*
 * Runs a racer's task unless the race has already completed. On failure it counts the loss under
 * the lock, and the second loss publishes a QUIC timeout retry error with the task's exception as
 * its cause.
 */
package app.connection

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http3.QuicTimeoutRetryException

class RacingFinishedRunnable : Runnable {
    val call: RacingCall
    val task: RaceTask

    constructor(racingCall: RacingCall, raceTask: RaceTask) {
        call = racingCall
        task = raceTask
    }

    override fun run() {
        Thread.currentThread().setName("RacingFinished")
        // Skips the task if complete() has already set state to 1.
        if (call.state == 1) {
            return
        }
        try {
            task.execute(call)
        } catch (e: Exception) {
            call.lock.lock()
            try {
                call.finishedCount += 1
                // Only the second failure, whichever runnable records it, sets result and wakes
                // the waiter.
                if (call.finishedCount == 2) {
                    val quicTimeoutRetryException: IOException =
                        QuicTimeoutRetryException(ErrorCode.QUIC_TIMEOUT)
                    quicTimeoutRetryException.initCause(e)
                    call.result = FailedRaceStep(quicTimeoutRetryException)
                    call.condition.signal()
                }
            } finally {
                call.lock.unlock()
            }
        }
    }
}
