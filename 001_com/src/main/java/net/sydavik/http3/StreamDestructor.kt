/*
 * Runnable freeing a native QUIC stream handle, registered per Http3Stream.
 */
package net.sydavik.http3

import com.heytap.nearx.net.quic.QuicHelper

class StreamDestructor(val handle: Long) : Runnable {
    override fun run() {
        QuicHelper.destructStream(handle)
    }
}
