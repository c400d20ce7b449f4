/*
 * Writes the head of each CBOR item: the major type goes in the top three bits of the first byte,
 * and the argument goes either in the low five bits or in 1, 2, 4 or 8 big-endian bytes that
 * follow. CborWriter builds its encoders on the same OutputStream it writes to, so heads and
 * payload bytes come out in call order. Each IOException from the stream is rethrown as
 * CborException.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.cbor.model.AdditionalInformation;
import com.normelia.fido2sdk.cbor.model.MajorType;

import java.io.IOException;
import java.io.OutputStream;

/** Base of the encoders: writes the initial byte (major type and argument) of a CBOR item. */
public abstract class CborEncoder<T> {

    public final CborWriter writer;
    public final OutputStream outputStream;

    public CborEncoder(CborWriter writer, OutputStream outputStream) {
        this.writer = writer;
        this.outputStream = outputStream;
    }

    /** Writes the major type with the argument {@code length}, read as an unsigned 64-bit value. */
    public final void encodeTypeAndLength(MajorType majorType, long length) throws CborException {
        int head = majorType.getValue() << 5;
        try {
            // The shortest form is chosen: 0 to 23 go inline, and larger values take the smallest
            // byte width that holds them. For example, major type 0 with length 500 is over 0xFF,
            // so the two-byte marker is written, followed by 0x01 0xF4.
            if (length >= 0 && length <= 23) {
                outputStream.write(head | (int) length);
            } else if (length >= 0 && length <= 0xFFL) {
                outputStream.write(head | AdditionalInformation.ONE_BYTE.getValue());
                outputStream.write((int) length);
            } else if (length >= 0 && length <= 0xFFFFL) {
                outputStream.write(head | AdditionalInformation.TWO_BYTES.getValue());
                writeBigEndian(length, 2);
            } else if (length >= 0 && length <= 0xFFFFFFFFL) {
                outputStream.write(head | AdditionalInformation.FOUR_BYTES.getValue());
                writeBigEndian(length, 4);
            } else {
                // Negative longs land here, so values from 2^63 up, held as negative longs, still
                // have all 64 bits written.
                outputStream.write(head | AdditionalInformation.EIGHT_BYTES.getValue());
                writeBigEndian(length, 8);
            }
        } catch (IOException e) {
            throw new CborException(e);
        }
    }

    /** Writes the head of an indefinite-length item of the given major type. */
    public final void encodeIndefinite(MajorType majorType) throws CborException {
        writeByte(majorType.getValue() << 5 | AdditionalInformation.INDEFINITE.getValue());
    }

    public final void writeByte(int b) throws CborException {
        try {
            outputStream.write(b);
        } catch (IOException e) {
            throw new CborException(e);
        }
    }

    public final void writeBigEndian(long value, int count) throws CborException {
        // Most significant byte first: each shift moves the wanted byte into the low eight bits
        // before the mask.
        for (int i = count - 1; i >= 0; i--) {
            writeByte((int) (value >>> (i * 8)) & 0xFF);
        }
    }
}
