/*
 * Runnable that frees one native QUIC connection by its handle.
 */
package net.sydavik.http3

import com.heytap.nearx.net.quic.QuicHelper

class ConnectionDestructor(val handle: Long) : Runnable {
    override fun run() {
        QuicHelper.destructConnection(handle)
    }
}
