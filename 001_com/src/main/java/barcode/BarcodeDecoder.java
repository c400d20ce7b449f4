/*
 * Decodes an image source into a network response and may fail with an IOException.
 */
package barcode;

import com.heytap.nearx.net.NetResponse;

import image.ImageSource;

import java.io.IOException;

public interface BarcodeDecoder {
    NetResponse decode(ImageSource source) throws IOException;
}
