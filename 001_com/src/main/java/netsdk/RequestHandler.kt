package netsdk

import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import java.io.IOException

/** Sends the network libraries' own requests (registered as a HeyCenter service). */
interface RequestHandler {
    @Throws(IOException::class)
    fun handle(request: NetRequest): NetResponse
}
