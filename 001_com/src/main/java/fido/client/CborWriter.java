/*
 * Writes item trees by majorType: first a tag head if the item carries a tag, then the item's own
 * head and payload, recursing into array elements and map entries. Heads go through a CborEncoder,
 * and text and byte strings through their own encoders. All three write to the one
 * ByteArrayOutputStream passed in, so output order matches call order. Indefinite arrays and maps
 * get an indefinite head and are closed with 0xFF, matching the flag CborReader sets.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.cbor.model.MajorType;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/** Encodes CBOR items (RFC 8949) into a byte stream. */
public class CborWriter {

    private final CborEncoder<CborItem> encoder;
    private final CborTextStringEncoder textEncoder;
    private final ByteStringEncoder byteStringEncoder;

    public CborWriter(ByteArrayOutputStream outputStream) {
        this.encoder = new CborEncoder<CborItem>(this, outputStream) { };
        this.textEncoder = new CborTextStringEncoder(this, outputStream);
        this.byteStringEncoder = new ByteStringEncoder(this, outputStream);
    }

    public void encode(CborItem item) throws CborException {
        // A null item is written as CBOR null, so a map key with no value still produces a value.
        if (item == null) {
            item = CborSimpleValue.NULL;
        }
        if (item.tag != null) {
            encoder.encodeTypeAndLength(MajorType.TAG, item.tag.tagNumber);
        }
        switch (item.majorType) {
            case UNSIGNED_INTEGER:
                // longValue keeps the low 64 bits, which encodeTypeAndLength reads as unsigned, so
                // values up to 2^64 - 1 keep their bits.
                encoder.encodeTypeAndLength(MajorType.UNSIGNED_INTEGER, ((BigIntegerItem) item).value.longValue());
                break;
            case NEGATIVE_INTEGER:
                // CBOR stores a negative value v as -1 - v: -5 is written as argument 4, the
                // single byte 0x24.
                encoder.encodeTypeAndLength(MajorType.NEGATIVE_INTEGER,
                        BigInteger.valueOf(-1L).subtract(((BigIntegerItem) item).value).longValue());
                break;
            case BYTE_STRING:
                byteStringEncoder.encodeByteString((ByteStringItem) item);
                break;
            case UNICODE_STRING:
                textEncoder.writeTextString((TextItem) item);
                break;
            case ARRAY: {
                CborArray array = (CborArray) item;
                if (array.value) {
                    encoder.encodeIndefinite(MajorType.ARRAY);
                } else {
                    encoder.encodeTypeAndLength(MajorType.ARRAY, array.items.size());
                }
                for (CborItem element : array.items) {
                    encode(element);
                }
                if (array.value) {
                    encoder.writeByte(0xFF);
                }
                break;
            }
            case MAP: {
                MapItem map = (MapItem) item;
                if (map.value) {
                    encoder.encodeIndefinite(MajorType.MAP);
                } else {
                    encoder.encodeTypeAndLength(MajorType.MAP, map.keys.size());
                }
                // Entries are written in keys order. The head counts keys, so every key must have
                // an entry in map.
                for (CborItem key : map.keys) {
                    encode(key);
                    encode(map.getValue(key));
                }
                if (map.value) {
                    encoder.writeByte(0xFF);
                }
                break;
            }
            case TAG:
                encoder.encodeTypeAndLength(MajorType.TAG, ((TagValue) item).tagNumber);
                break;
            case SPECIAL:
                encodeSpecial((SimpleValue) item);
                break;
        }
    }

    private void encodeSpecial(SimpleValue item) throws CborException {
        switch (item.type) {
            case SIMPLE_VALUE:
                // Major type 7 with the value in the low five bits, so only values below 24 fit
                // this form; larger ones use 0xF8 followed by a byte.
                encoder.writeByte(0xE0 | ((CborSimpleValue) item).value);
                break;
            case SIMPLE_VALUE_NEXT_BYTE:
                encoder.writeByte(0xF8);
                encoder.writeByte(((CborSimpleValue) item).value);
                break;
            case IEEE_754_HALF_PRECISION_FLOAT:
                encoder.writeByte(0xF9);
                encoder.writeBigEndian(toHalf(((HalfFloatValue) item).value), 2);
                break;
            case IEEE_754_SINGLE_PRECISION_FLOAT:
                encoder.writeByte(0xFA);
                encoder.writeBigEndian(Float.floatToRawIntBits(((FloatValue2) item).value) & 0xFFFFFFFFL, 4);
                break;
            case IEEE_754_DOUBLE_PRECISION_FLOAT:
                encoder.writeByte(0xFB);
                encoder.writeBigEndian(Double.doubleToRawLongBits(((DoubleValue) item).value), 8);
                break;
            case BREAK:
                encoder.writeByte(0xFF);
                break;
        }
    }

    /** IEEE 754 single to half precision (values out of range become infinity, small ones zero). */
    private static int toHalf(float value) {
        int bits = Float.floatToIntBits(value);
        int sign = (bits >>> 16) & 0x8000;
        int exponent = ((bits >>> 23) & 0xFF) - 127 + 15;
        int mantissa = bits & 0x7FFFFF;
        // Infinity and NaN (single exponent all ones) keep the all-ones half exponent. NaN also
        // sets mantissa bit 0x200 so that it stays NaN.
        if (((bits >>> 23) & 0xFF) == 0xFF) {
            return sign | 0x7C00 | (mantissa != 0 ? 0x200 : 0);
        }
        // Exponent 31 or more overflows half precision: 65536f rebases to 31 and becomes infinity.
        if (exponent >= 0x1F) {
            return sign | 0x7C00;
        }
        // Below the normal half range, the implicit leading 1 is restored and shifted into a
        // subnormal. For 2^-15 the half exponent is 0, and 0x800000 shifted by 14 gives 0x200,
        // which fromHalf reads back as 512 * 2^-24 = 2^-15.
        if (exponent <= 0) {
            if (exponent < -10) {
                return sign;
            }
            mantissa |= 0x800000;
            return sign | (mantissa >> (14 - exponent));
        }
        // The normal case keeps the top 10 mantissa bits and drops the low 13 without rounding.
        // For 1.0f the exponent 127 rebases to 15, giving 0x3C00.
        return sign | (exponent << 10) | (mantissa >> 13);
    }
}
