package com.platform.usercenter.security;

/**
 * The byte form of the code's text decoder. The hidden strings of the code are blanked; the bytes
 * are passed through unchanged.
 */
public class TextDecoder {

    public byte[] decode(byte[] data) {
        return data;
    }
}
