/*
 * A TrackAdapter whose track ignores its arguments and the collected params, so nothing is sent.
 */
package track

class NoOpTrackAdapter : TrackAdapter() {
    override fun track(type: Int, uniqueId: String, authKey: String) {
        // Intentionally does nothing
    }
}
