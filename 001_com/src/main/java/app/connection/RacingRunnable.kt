/*
 * Runs a racer's task. On failure it counts the loss under the race lock and, if this is the
 * second loss, publishes it.
 */
package app.connection

class RacingRunnable : Runnable {
    val call: RacingCall
    val task: RaceTask

    constructor(racingCall: RacingCall, raceTask: RaceTask) {
        call = racingCall
        task = raceTask
    }

    override fun run() {
        Thread.currentThread().setName("Racing")
        try {
            task.execute(call)
        } catch (e: Exception) {
            call.lock.lock()
            try {
                call.finishedCount++
                // the second failed attempt publishes the failure
                if (call.finishedCount == 2) {
                    // Publishes the task's own exception unwrapped, unlike the timeout-wrapped
                    // failure from RacingFinishedRunnable.
                    call.result = FailedRaceStep(e)
                    call.condition.signal()
                }
            } finally {
                call.lock.unlock()
            }
        }
    }
}
