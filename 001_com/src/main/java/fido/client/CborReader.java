/*
 * Reads CBOR items one at a time from the stream and builds the matching item objects. The top
 * three bits of the first byte select the major type. A CborDecoder on the same stream reads the
 * argument bytes, so reads must stay in order. Arrays, maps and tags recurse through readRequired,
 * which turns an end of stream inside an item into a CborException. readItem returns null only
 * when the stream ends between items. A negative length from the decoder is taken as the
 * indefinite form, which a break closes.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/** Decodes CBOR items (RFC 8949) from a byte stream, one top-level item per readItem(). */
public class CborReader {

    private final InputStream stream;
    private final CborDecoder<CborItem> decoder;

    public CborReader(InputStream stream) {
        this.stream = stream;
        this.decoder = new CborDecoder<CborItem>(this, stream) { };
    }

    /** Returns the next item, or null at the end of the stream. */
    public CborItem readItem() throws CborException {
        int b;
        try {
            b = stream.read();
        } catch (IOException e) {
            throw new CborException(e);
        }
        // An end of stream before an item's first byte is a normal end and gives null; callers
        // that need an item use readRequired.
        if (b == -1) {
            return null;
        }
        return decode(b);
    }

    private CborItem readRequired() throws CborException {
        CborItem item = readItem();
        if (item == null) {
            throw new CborException("Unexpected end of stream");
        }
        return item;
    }

    private CborItem decode(int b) throws CborException {
        switch (b >>> 5) {
            case 0:
                return new UnsignedIntegerItem(decoder.readBigInteger(b));
            case 1:
                // Major type 1 stores n for the value -1 - n, so argument 4 decodes to -5.
                return new NegativeIntegerItem(BigInteger.valueOf(-1L).subtract(decoder.readBigInteger(b)));
            case 2: {
                long length = decoder.readUnsignedLong(b);
                // A negative length means the indefinite form: the chunks are joined, and the flag
                // records the form so CborWriter can write it the same way again.
                ByteStringItem item = new ByteStringItem(length < 0 ? readChunks(2) : readBytes(length));
                item.value = length < 0;
                return item;
            }
            case 3: {
                long length = decoder.readUnsignedLong(b);
                TextItem item = new TextItem(new String(length < 0 ? readChunks(3) : readBytes(length), StandardCharsets.UTF_8));
                item.chunked = length < 0;
                return item;
            }
            case 4: {
                long length = decoder.readUnsignedLong(b);
                CborArray array = new CborArray();
                array.value = length < 0;
                // A definite array loops exactly length times; an indefinite one loops until the
                // break item, which is not added. In a definite array a break is kept as an
                // ordinary element.
                for (long i = 0; length < 0 || i < length; i++) {
                    CborItem element = readRequired();
                    if (length < 0 && element == SimpleValue.BREAK_VALUE) {
                        break;
                    }
                    array.items.add(element);
                }
                return array;
            }
            case 5: {
                long length = decoder.readUnsignedLong(b);
                MapItem map = new MapItem();
                map.value = length < 0;
                for (long i = 0; length < 0 || i < length; i++) {
                    CborItem key = readRequired();
                    if (length < 0 && key == SimpleValue.BREAK_VALUE) {
                        break;
                    }
                    // put returns null only for a new key. A repeated key replaces the earlier
                    // value but keeps its first position in keys and is not listed twice.
                    if (map.map.put(key, readRequired()) == null) {
                        map.keys.add(key);
                    }
                }
                return map;
            }
            case 6: {
                // The tag number is read, then the next item is read, and the tag is stored on
                // that item instead of being returned as an item of its own.
                TagValue tag = new TagValue(decoder.readUnsignedLong(b));
                CborItem item = readRequired();
                item.tag = tag;
                return item;
            }
            default:
                return decodeSpecial(b);
        }
    }

    private CborItem decodeSpecial(int b) throws CborException {
        int info = b & 31;
        switch (info) {
            case 20:
                return CborSimpleValue.FALSE;
            case 21:
                return CborSimpleValue.TRUE;
            case 22:
                return CborSimpleValue.NULL;
            case 23:
                return CborSimpleValue.UNDEFINED;
            case 24:
                // Additional information 24 carries the simple value in the next byte.
                return new CborSimpleValue(decoder.readByte());
            case 25:
                // Additional information 25, 26 and 27 carry half, single and double IEEE 754
                // bits, which readUnsignedLong reads as the argument; fromHalf widens the half to
                // float.
                return new HalfFloatValue(fromHalf((int) decoder.readUnsignedLong(b)));
            case 26:
                return new FloatValue(Float.intBitsToFloat((int) decoder.readUnsignedLong(b)));
            case 27:
                return new DoubleValue(Double.longBitsToDouble(decoder.readUnsignedLong(b)));
            case 31:
                return SimpleValue.BREAK_VALUE;
            default:
                // Values 0 to 19 are simple values held in the byte itself; 28 to 30 are reserved
                // and rejected.
                if (info < 20) {
                    return new CborSimpleValue(info);
                }
                throw new CborException("Reserved additional information");
        }
    }

    private byte[] readBytes(long length) throws CborException {
        // The byte array is indexed by int, so a longer string is rejected before anything is
        // allocated.
        if (length > Integer.MAX_VALUE) {
            throw new CborException("String too long");
        }
        byte[] bytes = new byte[(int) length];
        int read = 0;
        try {
            // InputStream.read may return fewer bytes than asked, so this loops until the array is
            // full. A -1 partway through means the stream ended inside the string.
            while (read < bytes.length) {
                int n = stream.read(bytes, read, bytes.length - read);
                if (n == -1) {
                    throw new CborException("Unexpected end of stream");
                }
                read += n;
            }
        } catch (IOException e) {
            throw new CborException(e);
        }
        return bytes;
    }

    /** Joins the definite-length chunks of an indefinite byte or text string up to the break. */
    private byte[] readChunks(int majorType) throws CborException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int b = decoder.readByte();
            // 0xFF is the break byte that ends an indefinite string. Each chunk must be a definite
            // string of the same major type; a nested indefinite chunk is rejected.
            if (b == 0xFF) {
                return out.toByteArray();
            }
            if (b >>> 5 != majorType) {
                throw new CborException("Wrong chunk type");
            }
            long length = decoder.readUnsignedLong(b);
            if (length < 0) {
                throw new CborException("Nested indefinite chunk");
            }
            byte[] chunk = readBytes(length);
            out.write(chunk, 0, chunk.length);
        }
    }

    private static float fromHalf(int half) {
        int exponent = (half >> 10) & 0x1F;
        int mantissa = half & 0x3FF;
        float value;
        // Worked example: 0x3C00 has exponent 15 and mantissa 0, giving (1 + 0) * 2^0 = 1.0.
        // Exponent 0 is subnormal, so 0x0001 gives 2^-24. Exponent 31 is infinity or NaN. The sign
        // bit 0x8000 is applied last.
        if (exponent == 0) {
            value = (float) (mantissa * Math.pow(2, -24));
        } else if (exponent == 0x1F) {
            value = mantissa == 0 ? Float.POSITIVE_INFINITY : Float.NaN;
        } else {
            value = (float) ((1 + mantissa / 1024.0) * Math.pow(2, exponent - 15));
        }
        return (half & 0x8000) != 0 ? -value : value;
    }
}
