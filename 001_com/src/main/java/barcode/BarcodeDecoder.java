package barcode;

import com.google.zxing.oned.s_2;

import image.ImageSource;

import java.io.IOException;

/**
 * Reads the image source and returns the decoded result; reading failures surface as IOException.
 */
public interface BarcodeDecoder {
    s_2 decode(ImageSource source) throws IOException;
}
