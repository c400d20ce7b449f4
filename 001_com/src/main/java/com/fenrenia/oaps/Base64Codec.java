package com.fenrenia.oaps;

import java.util.Arrays;

/**
 * Base64 编解码实现。
 */
public class Base64Codec {

	/**
	 * chunk size per RFC 2045 section 6.8.
	 *
	 * <p>The character limit does not count the trailing CRLF, but counts
	 * all other characters, including any equal signs.</p>
	 *
	 */
	public static final int LINE_LENGTH = 76;

	/**
	 * Line separator for encoding.  Not used when decoding
	 * and only used when the output is chunked.
	 */
	public static final byte[] LINE_SEPARATOR = "\r\n".getBytes();

	/**
	 * The low 8 bits of a byte.
	 *
	 * 1111 1111
	 */
	public static final int BYTE_MASK = 0xFF;

	/**
	 * Mask of the sign bit of a byte.
	 */
	public static final int NEGATIVE_BYTE_MASK = -128;

	/**
	 * The 8 bits per byte.
	 */
	public static final int BITS_PER_BYTE = 8;

	/**
	 * The bits of two bytes.
	 */
	public static final int SHIFT_16 = 16;

	/**
	 * The bits of every group of three bytes.
	 */
	public static final int BITS_PER_GROUP = 24;

	/**
	 * Number of Base64 character in Base64 quartet.
	 */
	public static final int QUARTET_SIZE = 4;

	/**
	 * Number of characters in the Base64 alphabet.
	 */
	public static final int ALPHABET_SIZE = 64;

	/**
	 * Padding character.
	 */
	public static final byte PAD = '=';

	/**
	 * This array is a lookup table that translates 6-bit positive integer index values into their
	 * "Base64 Alphabet" equivalents as specified in Table 1 of RFC 2045.
	 */
	public static byte[] ENCODE_TABLE = new byte[64];

	/**
	 * This array is a lookup table that translates Unicode characters drawn from the "Base64 Alphabet"
	 * (as specified in Table 1 of RFC 2045) into their 6-bit positive integer equivalents. Characters
	 * that are not in the Base64 alphabet but fall within the bounds of the array are translated to -1.
	 */
	public static byte[] DECODE_TABLE = new byte[0xFF];

	static {
		// Every entry starts at -1 so characters outside the alphabet read as invalid. Only
		// indexes 0–127 are looked up, because isValidBase64Byte rejects negative bytes first.
		Arrays.fill(DECODE_TABLE, (byte) -1);
		for (byte i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (byte i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (byte i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;

		DECODE_TABLE['/'] = 63;

		// The order A–Z, a–z, 0–9, '+', '/' gives indexes 0–63 and mirrors DECODE_TABLE, e.g. 'a'
		// → 26 and '0' → 52.
		int j = 0;
		for (byte b = 'A'; b <= 'Z'; b++) {
			ENCODE_TABLE[j++] = b;
		}
		for (byte b = 'a'; b <= 'z'; b++) {
			ENCODE_TABLE[j++] = b;
		}
		for (byte b = '0'; b <= '9'; b++) {
			ENCODE_TABLE[j++] = b;
		}
		ENCODE_TABLE[j++] = '+';
		ENCODE_TABLE[j] = '/';
	}

	/**
	 * Base64-encodes the given data and chunks the output.
	 * <p/>
	 * <p>
	 * See RFC 2045 section 6.8. for the specification.
	 * </p>
	 *
	 * @param binaryData binary data to encode
	 * @return Base64 characters chunked in 76 character blocks
	 */
	public static byte[] encodeWithLineBreaks(byte[] binaryData) {
		return encode(binaryData, true);
	}

	/**
	 * Base64-encodes the given data without line breaks.
	 *
	 * @param binaryData binary data to encode
	 * @return Base64 characters without line separators
	 */
	public static byte[] encodeWithoutLineBreaks(byte[] binaryData) {
		return encode(binaryData, false);
	}

	/**
	 * Discards any characters outside of the base64 alphabet, per the requirements on page 25 of RFC 2045 - "Any
	 * characters
	 * outside of the base64 alphabet are to be ignored in base64 encoded data."
	 *
	 * @param data The base-64 encoded data to groom
	 * @return The data, less non-base64 characters (see RFC 2045).
	 */
	public static byte[] discardNonBase64(byte[] data) {
		byte[] groomedData = new byte[data.length];
		int bytesCopied = 0;

		for (int i = 0; i < data.length; i++) {
			if (isValidBase64Byte(data[i])) {
				groomedData[bytesCopied++] = data[i];
			}
		}

		byte[] packedData = new byte[bytesCopied];

		System.arraycopy(groomedData, 0, packedData, 0, bytesCopied);

		return packedData;
	}

	/**
	 * Encodes bytes[] into Base64-encoded byte[], ready to write to a stream/reader.
	 *
	 * @param bytes                      Bytes to encode
	 * @param isChunked                  whether or not to add line separators
	 * @return Base64 encoded bytes
	 */
	public static byte[] encode(byte[] bytes, boolean isChunked) {

		// Example: 5 input bytes are 40 bits. 40 % 24 = 16 leftover bits and one complete group,
		// so encodedLength = (1 + 1) * 4 = 8.
		int encodedTempLength = (bytes.length * BITS_PER_BYTE) % BITS_PER_GROUP; // leftover bits: 0, 8 or 16

		int encodedLengthInBits = bytes.length * BITS_PER_BYTE / BITS_PER_GROUP; // number of complete 3-byte groups

		int encodedLength = (encodedTempLength != 0 ? (encodedLengthInBits + 1) * QUARTET_SIZE :
				encodedLengthInBits * QUARTET_SIZE);

		// Example: 100 output characters give ceil(100 / 76) = 2 separators of 2 bytes each, for a
		// final length of 104.
		int nbrChunks =
				(isChunked) ? (LINE_SEPARATOR.length == 0 ? 0 : (int) Math.ceil((float) encodedLength / LINE_LENGTH)) : 0;

		encodedLength += (isChunked ? nbrChunks * LINE_SEPARATOR.length : 0);

		byte[] encodedBytes = new byte[encodedLength];

		int cursor = 0;
		int chunk = 0;
		int nextSeparatorPosition = LINE_LENGTH;
		int i = 0;

		for (i = 0; i < encodedLengthInBits; i++) {

			int cursorIndex = 0;

			byte first = bytes[(i * 3) + cursorIndex++];   // byte1
			byte second = bytes[(i * 3) + cursorIndex++];  // byte2
			byte third = bytes[(i * 3) + cursorIndex]; // byte3

			// These low bits of the first and second bytes become the high bits of the middle two
			// characters.
			byte fourth = (byte) (second & 0xf);
			byte fifth = (byte) (first & 3);

			// Java's >> sign-extends a negative byte. The XOR clears the copied sign bits so the
			// index stays within 0–63, e.g. -1 >> 2 then ^ 0xc0 gives 63.
			first = ((first & NEGATIVE_BYTE_MASK) == 0) ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 0xc0);
			second = ((second & NEGATIVE_BYTE_MASK) == 0) ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 0xf0);
			byte sixth = ((third & NEGATIVE_BYTE_MASK) == 0) ? (byte) (third >> 6) : (byte) ((third >> 6) ^ 0xfc);

			// Masking with 0x3f keeps only the low six bits of the third byte.
			encodedBytes[cursor + 3] = ENCODE_TABLE[third & BYTE_MASK & 0x3f];
			encodedBytes[cursor + 2] = ENCODE_TABLE[fourth << 2 | sixth];
			encodedBytes[cursor + 1] = ENCODE_TABLE[fifth << 4 | second];
			encodedBytes[cursor] = ENCODE_TABLE[first];

			cursor += QUARTET_SIZE;

			if (isChunked) {
				if (cursor == nextSeparatorPosition) {
					System.arraycopy(LINE_SEPARATOR, 0, encodedBytes, cursor, LINE_SEPARATOR.length);

					chunk++;
					// The position counts the separators already written. After the first line it
					// is 1 * 2 + 2 * 76 = 154.
					nextSeparatorPosition = chunk * LINE_SEPARATOR.length + (chunk + 1) * LINE_LENGTH;
					cursor += LINE_SEPARATOR.length;
				}
			}
		}

		// i now points at the first byte left over after the complete groups.
		i = encodedLengthInBits * 3;

		byte first;
		int lengthInBits = BITS_PER_BYTE + BITS_PER_BYTE;
		if (encodedTempLength == lengthInBits) {
			// two bytes left: three characters and one pad

			first = bytes[i];
			byte second = bytes[i + 1];

			byte third = (byte) (second & 0xf);
			byte fourth = (byte) (first & 3);
			second = ((second & NEGATIVE_BYTE_MASK) == 0) ? (byte) (second >> 4) : (byte) ((second >> 4) ^ 0xf0);
			first = ((first & NEGATIVE_BYTE_MASK) == 0) ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 0xc0);

			encodedBytes[cursor + 3] = PAD;
			// The low four bits of the second byte, shifted left by two, form the index; the two
			// new low bits are zero.
			encodedBytes[cursor + 2] = ENCODE_TABLE[third << 2];
			encodedBytes[cursor + 1] = ENCODE_TABLE[second | (fourth << 4)];
			encodedBytes[cursor] = ENCODE_TABLE[first];
		} else if (encodedTempLength == BITS_PER_BYTE) {
			// one byte left: two characters and two pads

			first = bytes[i];

			byte second = (byte) (first & 3);

			first = ((first & NEGATIVE_BYTE_MASK) == 0) ? (byte) (first >> 2) : (byte) ((first >> 2) ^ 0xc0);

			encodedBytes[cursor + 3] = PAD;
			encodedBytes[cursor + 2] = PAD;
			encodedBytes[cursor + 1] = ENCODE_TABLE[(second << 4)];
			encodedBytes[cursor] = ENCODE_TABLE[first];
		}

		// The loop only writes a separator after a full 76-character line, so a shorter last line
		// gets its separator here, at the very end.
		if (isChunked && (chunk < nbrChunks)) {
			System.arraycopy(LINE_SEPARATOR, 0, encodedBytes, (encodedBytes.length - LINE_SEPARATOR.length),
					LINE_SEPARATOR.length);
		}

		return encodedBytes;
	}

	/**
	 * remove white space from data
	 *
	 * @param data data with whitespace
	 * @return byte[] data without whitespace
	 */
	public static byte[] stripWhitespace(byte[] data) {
		byte[] groomedData = new byte[data.length];
		int bytesCopied = 0;

		for (int i = 0; i < data.length; i++) {
			// Only space, LF, CR and tab are dropped. All other bytes are kept, even those outside
			// the alphabet.
			switch (data[i]) {
				case (byte) ' ':
				case (byte) '\n':
				case (byte) '\r':
				case (byte) '\t':
					break;
				default:
					groomedData[bytesCopied++] = data[i];
			}
		}

		byte[] packedData = new byte[bytesCopied];
		System.arraycopy(groomedData, 0, packedData, 0, bytesCopied);
		return packedData;
	}

	/**
	 * Decodes an array of bytes that is Base64-encoded.
	 * <p/>
	 * Characters outside of the base64 alphabet are removed before decoding.
	 *
	 * @param bytes Encoded data as byte[].
	 * @return decoded byte[]
	 */
	public static byte[] decode(byte[] bytes) {

		int indexClean = 0;

		// remove characters not in DECODE_TABLE
		bytes = discardNonBase64(bytes);

		if (bytes.length == 0) {
			return new byte[0]; // return if size is 0
		}

		int nbrQuartets = bytes.length / QUARTET_SIZE; // count groups of four

		int unpaddedLength = bytes.length;
		// Trailing '=' are not counted. Input made only of padding decodes to an empty array.
		while (bytes[unpaddedLength - 1] == PAD) { // strip padding characters
			if (--unpaddedLength == 0) {
				return new byte[0];
			}
		}

		// One byte fewer than characters per quartet, e.g. "QUJD" → 4 - 1 = 3 bytes and "QUI=" → 3
		// - 1 = 2 bytes.
		byte[] cleanBytes = new byte[unpaddedLength - nbrQuartets];

		for (int i = 0; i < nbrQuartets; i++) {

			int cursor = i * 4;

			byte third = bytes[cursor + 2];
			byte fourth = bytes[cursor + 3];
			byte first = DECODE_TABLE[bytes[cursor]];
			byte second = DECODE_TABLE[bytes[cursor + 1]];

			// No padding yields three bytes. A pad in the third position yields one byte. A pad
			// only in the fourth position yields two.
			if ((third != PAD) && (fourth != PAD)) {
				third = DECODE_TABLE[third];
				fourth = DECODE_TABLE[fourth];

				cleanBytes[indexClean] = (byte) ((first << 2) | (second >> 4));
				cleanBytes[(indexClean + 1)] = (byte) (((second & 0xf) << 4) | ((third >> 2) & 0xf));
				cleanBytes[(indexClean + 2)] = (byte) ((third << 6) | fourth);
			} else if ((third == PAD)) {
				cleanBytes[indexClean] = (byte) ((second >> 4) | (first << 2));
			} else if (fourth == PAD) {
				third = DECODE_TABLE[third];
				cleanBytes[indexClean] = (byte) ((first << 2) | (second >> 4));
				cleanBytes[(indexClean + 1)] = (byte) (((second & 0xf) << 4) | ((third >> 2) & 0xf));
			}
			// The output index advances by 3 even for a padded quartet, since the output is sized
			// from the unpadded length.
			indexClean += 3;
		}
		return cleanBytes;
	}

	public static boolean isValidBase64Byte(byte b) {
		// Padding counts as valid so discardNonBase64 keeps it for decode to find.
		if (b == PAD) {
			return Boolean.TRUE;
		} else {
		  // Negative bytes are rejected before the lookup, so they never index the table.
		  return b >= 0 && !(DECODE_TABLE[b] == -1);
		}
	}

	public static boolean isBase64(byte[] isValidBase64Byte) {
		byte[] data = stripWhitespace(isValidBase64Byte);

		int size = data.length;

		// Empty or whitespace-only input counts as Base64.
		if (size == 0) {
			return true;
		}
	 for (byte datum : data) {
	   if (!isValidBase64Byte(datum)) {
		 return false;
	   }
	 }
		return true;
	}

	/**
	 * Encodes a byte array into Base64 data. No line-breaks are inserted.
	 *
	 * @param bytes thinger to encode.
	 * @return stringified encoded of thinger param
	 */
	public byte[] encodeBytes(byte[] bytes) {
		return encode(bytes, false);
	}

	/**
	 * Encodes a thinger into Base64 data. No line-breaks are inserted.
	 *
	 * @param pObject thinger with a byte[] array toecode
	 * @return A Base64Encodable Object
	 * @throws EncoderException if the parameter supplied is not of type byte[]
	 */
	public Object encode(Object pObject) throws EncoderException {
		// Anything that is not a byte[], including null, raises EncoderException.
		if (!(pObject instanceof byte[])) {
			throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
		}
		return encodeBytes((byte[]) pObject);
	}

	/**
	 * Decodes an array of bytes that is Base64-encoded.
	 *
	 * @param pArray A byte array containing Base64 character data
	 * @return A byte array containing binary data
	 */
	public byte[] decodeBytes(byte[] pArray) {
		return decode(pArray);
	}

	/**
	 * Decodes a Base64 object into is original form.
	 *
	 * @param pObject A byte array containing Base64 character data
	 * @return An array of bytes containing the original information
	 * @throws DecoderException if the parameter supplied is not of type byte[]
	 */
	public Object decode(Object pObject) throws DecoderException {
		if (!(pObject instanceof byte[])) {
			throw new DecoderException("Parameter supplied to Base64 decode is not a byte[]");
		}
		return decodeBytes((byte[]) pObject);
	}
}
