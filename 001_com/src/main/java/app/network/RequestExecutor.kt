package app.network

import barcode.BarcodeDecoder
import com.heytap.nearx.net.b_2
import com.heytap.nearx.net.c_2
import imaging.ImageSource
import java.io.IOException
import netsdk.RequestHandler

class RequestExecutor(val dispatcher: BarcodeDecoder) : RequestHandler {
    @Throws(IOException::class)
    override fun handle(request: b_2): c_2 {
        // This is an unchecked cast, so a result that is not a c_2 throws ClassCastException
        // rather than IOException.
        return dispatcher.decode(ImageSource(request)).result as c_2
    }
}
