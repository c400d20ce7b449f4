package image;

import com.heytap.nearx.net.NetRequest;

/**
 * The request that a BarcodeDecoder (the request executor given to HttpDns) sends.
 */
public final class ImageSource {
    public final NetRequest request;

    public ImageSource(NetRequest request) {
        this.request = request;
    }
}
