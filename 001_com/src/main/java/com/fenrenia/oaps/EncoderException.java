package com.fenrenia.oaps;

/**
 * Thrown by Base64Codec when its argument is not a byte[].
 */
public class EncoderException extends Exception {

    public EncoderException(String message) {
        super(message);
    }
}
