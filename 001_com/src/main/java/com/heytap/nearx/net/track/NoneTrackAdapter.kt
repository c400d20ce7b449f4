/*
 * Fallback adapter that accepts event data but discards every track call.
 */
package com.heytap.nearx.net.track

internal class NoneTrackAdapter : TrackAdapter() {
    override fun track(type: Int, categoryId: String, eventId: String) {
        // no-op
    }
}
