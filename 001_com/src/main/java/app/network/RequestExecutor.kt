/*
 * Serves network requests by wrapping each request in an ImageSource, passing it to the injected
 * dispatcher's decode, and returning that result as the response.
 */
package app.network

import barcode.BarcodeDecoder
import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import image.ImageSource
import java.io.IOException
import netsdk.RequestHandler

class RequestExecutor(val dispatcher: BarcodeDecoder) : RequestHandler {
    @Throws(IOException::class)
    override fun handle(request: NetRequest): NetResponse {
        return dispatcher.decode(ImageSource(request))
    }
}
