/*
 * Encodes and decodes text with TeaCipher and Base64. Both directions derive the key the same way:
 * the UTF-8 key text goes through ProtocolCallback.transform, then byte pairs are swapped and
 * every byte is inverted. encodeTea builds each message in this layout: a header byte whose low
 * three bits give a filler count, that many random bytes, two random salt bytes, the UTF-8 text
 * and seven zero bytes, with the total a multiple of 8. decodeTea walks the same layout and
 * returns the text. It passes null to fromUtf8Bytes when the input is too short, not whole blocks,
 * or ends in non-zero padding.
 */
package app.config7;

import android.util.Base64;

import kotlinx.coroutines.ProtocolCallback;

import app.util4.StringUtils;

/**
 * Utility class for TEA based string encoding and decoding
 */
public class TeaStringCodec {

    public Marker marker;

    public String data;

    /**
     * Swaps neighbouring bytes in place: [a,b,c,d] becomes [b,a,d,c]. An odd length throws
     * ArrayIndexOutOfBoundsException on the last index.
     */
    public static byte[] swapBytePairs(byte[] data) {
        for (int i = 0; i < data.length; i += 2) {
            byte b = data[i];
            data[i] = data[i + 1];
            data[i + 1] = b;
        }
        return data;
    }

    public static String decodeTea(String key, String cipherText) {
        byte[] keyBytes = ProtocolCallback.transform(StringUtils.toUtf8Bytes(key));

        swapBytePairs(keyBytes);
        for (int i = 0; i < keyBytes.length; i++)
            keyBytes[i] ^= (byte) 255;
        String encodedContentCipher = cipherText;

        byte[] input = Base64.decode(encodedContentCipher.getBytes(), Base64.NO_WRAP);

        byte[] result = null;

        TeaCipher decryptor = new TeaCipher();

        boolean failed = false;
        decryptor.prevOffset = 0;
        decryptor.outOffset = 0;
        // decipherBlock reads key bytes 0 to 15, so the derived key must be at least 16 bytes.
        decryptor.key = keyBytes;

        byte[] inputBuffer = new byte[8];
        // Only whole 8-byte blocks are accepted, at least two of them, which is the smallest size
        // encodeTea produces.
        if (input.length % 8 == 0 && input.length >= 16) {
            // The first block is deciphered without chaining, and the low three bits of its first
            // byte give the filler count.
            decryptor.iv = decryptor.decipherBlock(input, 0);
            decryptor.blockPos = decryptor.iv[0] & 7;
            // Text length is the total minus the header, filler, two salt bytes and seven zeros.
            // For example, 16 bytes with filler 1 gives 16 - 1 - 10 = 5.
            int remaining = input.length - decryptor.blockPos - 10;
            if (remaining >= 0) {
                for (int i = 0; i < 8; i++) {
                    inputBuffer[i] = 0;
                }

                decryptor.output = new byte[remaining];
                decryptor.prevOffset = 0;
                decryptor.outOffset = 8;
                decryptor.consumed = 8;
                // Moves past the header byte so blockPos points just after the filler.
                decryptor.blockPos++;

                // skip the two random salt bytes
                decryptor.step = 1;
                // Steps over the two salt bytes, deciphering the next block whenever the current
                // one is used up.
                while (decryptor.step <= 2) {
                    if (decryptor.blockPos < 8) {
                        decryptor.blockPos++;
                        decryptor.step++;
                    }

                    if (decryptor.blockPos == 8) {
                        if (!decryptor.decryptBlock(input, 0, input.length)) {
                            failed = true;
                            break;
                        }

                        // From here on, inputBuffer is the whole ciphertext and is indexed by
                        // prevOffset.
                        inputBuffer = input;
                    }
                }

                if (!failed) {
                    int outPos = 0;
                    while (remaining != 0) {
                        if (decryptor.blockPos < 8) {
                            // Undoes the chaining by XORing with the ciphertext block before the
                            // current one. For the first block that block is the zeroed
                            // inputBuffer, matching the zero iv in encodeTea.
                            decryptor.output[outPos++] = (byte) (
                                    inputBuffer[decryptor.prevOffset + 0 + decryptor.blockPos]
                                            ^ decryptor.iv[decryptor.blockPos]);
                            --remaining;
                            ++decryptor.blockPos;
                        }

                        if (decryptor.blockPos == 8) {
                            // prevOffset points at the block just used, before decryptBlock moves
                            // outOffset on.
                            decryptor.prevOffset = decryptor.outOffset - 8;
                            if (!decryptor.decryptBlock(input, 0, input.length)) {
                                failed = true;
                                break;
                            }

                            inputBuffer = input;
                        }
                    }
                }

                if (!failed) {
                    // the trailing seven padding bytes must decrypt to zero
                    decryptor.step = 1;
                    // A non-zero byte among the seven padding bytes marks the whole decode as
                    // failed.
                    while (decryptor.step < 8) {
                        if (decryptor.blockPos < 8) {
                            if ((inputBuffer[decryptor.prevOffset + 0 + decryptor.blockPos]
                                    ^ decryptor.iv[decryptor.blockPos]) != 0) {
                                failed = true;
                                break;
                            }
                            ++decryptor.blockPos;
                        }

                        if (decryptor.blockPos == 8) {
                            decryptor.prevOffset = decryptor.outOffset;
                            if (!decryptor.decryptBlock(input, 0, input.length)) {
                                failed = true;
                                break;
                            }

                            inputBuffer = input;
                        }

                        ++decryptor.step;
                    }
                }

                if (!failed) {
                    result = decryptor.output;
                }
            }
        }

        // result is still null when any check failed.
        return StringUtils.fromUtf8Bytes(result);
    }

    public static String encodeTea(String key, String clearText) {
        // Must derive the same bytes as decodeTea, or decoding fails the padding check.
        byte[] keyBytes = ProtocolCallback.transform(StringUtils.toUtf8Bytes(key));

        swapBytePairs(keyBytes);

        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] ^= (byte) 255;
        }
        TeaCipher encryptor = new TeaCipher();

        byte[] inputBytes = StringUtils.toUtf8Bytes(clearText);

        int inputLength = inputBytes.length;

        encryptor.plainBlock = new byte[8];
        encryptor.iv = new byte[8];
        encryptor.blockPos = 1;
        encryptor.step = 0;
        encryptor.prevOffset = 0;
        encryptor.outOffset = 0;
        encryptor.key = keyBytes;
        encryptor.firstBlock = true;

        // The filler count makes the total a multiple of 8. A 5-byte text gives (5+10)%8 = 7, so
        // filler 1 and 16 output bytes; a 6-byte text gives 0, so no filler and 16 bytes.
        encryptor.blockPos = (inputLength + 10) % 8;
        if (encryptor.blockPos != 0)
            encryptor.blockPos = 8 - encryptor.blockPos;
        encryptor.output = new byte[encryptor.blockPos + inputLength + 10];
        // The high five bits are random, and the low three bits hold the filler count (0 to 7)
        // that decodeTea reads back with & 7.
        encryptor.plainBlock[0] = (byte) ((encryptor.nextRandom() & 0xF8) | encryptor.blockPos);

        for (int i = 1; i <= encryptor.blockPos; i++)
            encryptor.plainBlock[i] = (byte) (encryptor.nextRandom() & 0xFF);

        // This is the first free slot after the header and filler. With filler 7 it reaches 8, so
        // the salt loop enciphers the block before writing anything.
        encryptor.blockPos++;

        // The first block is chained against zeros.
        for (int i = 0; i < 8; i++)
            encryptor.iv[i] = 0;

        // two random salt bytes
        encryptor.step = 1;
        while (encryptor.step <= 2) {
            if (encryptor.blockPos < 8) {
                encryptor.plainBlock[encryptor.blockPos++] = (byte) (encryptor.nextRandom() & 0xFF);
                encryptor.step++;
            }
            if (encryptor.blockPos == 8) {
                // encryptBlock resets blockPos to 0, so filling can restart in the same plainBlock
                // array.
                encryptor.encryptBlock();
            }
        }

        int i = 0;
        while (inputLength > 0) {
            if (encryptor.blockPos < 8) {
                encryptor.plainBlock[encryptor.blockPos++] = inputBytes[i++];
                inputLength--;
            }

            if (encryptor.blockPos == 8) {
                encryptor.encryptBlock();
            }
        }

        // seven trailing zero bytes
        encryptor.step = 1;
        // Since the total is a multiple of 8, the last zero byte completes the final block and
        // triggers its encryption.
        while (encryptor.step <= 7) {
            if (encryptor.blockPos < 8) {
                encryptor.plainBlock[encryptor.blockPos++] = 0;
                encryptor.step++;
            }

            if (encryptor.blockPos == 8) {
                encryptor.encryptBlock();
            }
        }
        // Base64 produces ASCII, so reading it back as UTF-8 gives the same characters.
        String encoded = StringUtils.fromUtf8Bytes(Base64.encode(encryptor.output, Base64.NO_WRAP));

        return encoded;
    }

    public interface Marker {
    }
}
