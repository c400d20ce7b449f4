package com.fenrenia.oaps;

/**
 * Thrown by Base64Codec when its argument is not a byte[].
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
