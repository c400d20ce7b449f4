/*
 * Runs Reed-Solomon correction over a block of codewords inside a byte array. It can use all
 * positions, or only the even or only the odd ones, so two interleaved codes sharing a block are
 * decoded apart. Corrected data bytes are written back in place, and the count of corrected words
 * is returned.
 */
package checksum;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonDecoder;

public final class InterleavedChecksumDecoder {
  public final ReedSolomonDecoder decoder;

  public InterleavedChecksumDecoder() {
    decoder = new ReedSolomonDecoder(GaloisField.field);
  }

  /**
   * ecc 1 takes even indices and ecc 2 takes odd ones; e.g. dataBytes 10, ecBytes 6 and ecc 2 fill
   * an 8-slot buffer from indices 1, 3 … 15, and the decoder is told 3 correction words.
   */
  public final int decodeInterleaved(byte[] data, int off, int dataBytes, int ecBytes, int ecc) throws ChecksumException {
    // ecc 0 uses every codeword, otherwise only the odd or even positions
    int oddEvenStep = ecc == 0 ? 1 : 2;
    int[] dataBuffer = new int[(dataBytes + ecBytes) / oddEvenStep];
    for (int i = 0, pos = off; i < dataBytes + ecBytes; pos++, i++) {
      if (ecc == 0 || i % 2 == ecc - 1) {
        dataBuffer[i / oddEvenStep] = data[pos] & 0xFF;
      }
    }
    int correctedWords = 0;
    try {
      correctedWords = decoder.decode(dataBuffer, ecBytes / oddEvenStep);
    } catch (ReedSolomonException re) {
      throw ChecksumException.getChecksumInstance();
    }
    // Only the first dataBytes positions are written back; the correction bytes in data stay as
    // they were read.
    for (int i = 0, pos = off; i < dataBytes; pos++, i++) {
      if (ecc == 0 || i % 2 == ecc - 1) {
        data[pos] = (byte) dataBuffer[i / oddEvenStep];
      }
    }
    return correctedWords;
  }
}
