/*
 * Holds a public key given as modulus and exponent bytes plus an algorithm, and serialises it as
 * one CBOR map. equals compares all three fields, and toString prints the algorithm and both
 * arrays in hex.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.parameter.Algorithm;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.LinkedList;

public final class CoseKey extends CoseKeyParam {

    public byte[] modulus;
    public byte[] exponent;

    /**
     * Both arrays start null, so toString must not run until they are set, because it iterates
     * them.
     */
    public CoseKey() {
        this.modulus = null;
        this.exponent = null;
        this.algorithm = Algorithm.UNDEFINED;
    }

    @Override
    public final byte[] encode() throws CborException {
        ByteArrayOutputStream byteSnk = new ByteArrayOutputStream();
        // The map is the only top-level item, so the output is a single CBOR map.
        LinkedList<CborItem> items = new LinkedList<>();
        MapItem mapItem = new MapItem();
        items.add(mapItem);

        CborItem key = new UnsignedIntegerItem(1L);
        UnsignedIntegerItem value = new UnsignedIntegerItem(this.length);
        // A key goes into keys only when put returns null, meaning it was new, so keys holds each
        // label once, in insertion order 1, 3, -1, -2.
        if (mapItem.map.put(key, value) == null) {
            mapItem.keys.add(key);
        }

        key = new UnsignedIntegerItem(3L);
        NegativeIntegerItem algorithm = new NegativeIntegerItem(this.algorithm.encodeToInt());
        if (mapItem.map.put(key, algorithm) == null) {
            mapItem.keys.add(key);
        }

        key = new NegativeIntegerItem(-1L);
        ByteStringItem modulus = new ByteStringItem(this.modulus);
        if (mapItem.map.put(key, modulus) == null) {
            mapItem.keys.add(key);
        }

        key = new NegativeIntegerItem(-2L);
        ByteStringItem exponent = new ByteStringItem(this.exponent);
        if (mapItem.map.put(key, exponent) == null) {
            mapItem.keys.add(key);
        }

        // The writer appends into byteSnk, whose bytes are returned after every item is encoded.
        CborWriter cborWriter = new CborWriter(byteSnk);
        for (CborItem item : items) {
            cborWriter.encode(item);
        }
        return byteSnk.toByteArray();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        try {
            if (obj instanceof CoseKey) {
                CoseKey other = (CoseKey)obj;
                // Arrays.equals treats two null arrays as equal and null against non-null as
                // unequal; the algorithm is compared by identity.
                result = (Arrays.equals(this.modulus, other.modulus) &&
                        Arrays.equals(this.exponent, other.exponent) &&
                        (this.algorithm == other.algorithm));
            }
        } catch (NullPointerException ignored) {
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("alg:").append(this.algorithm.toString());
        sb.append(" n:");
        for (byte b : this.modulus) {
            // High nibble, then low nibble, masked so negative bytes index correctly: byte 0xAF
            // (-81) gives 'A' and then 'F'.
            sb.append("0123456789ABCDEF".charAt((b & 0xf0) >> 4));
            sb.append("0123456789ABCDEF".charAt(b & 0xf));
        }
        sb.append(" e:");
        for (byte b : this.exponent) {
            sb.append("0123456789ABCDEF".charAt((b & 0xf0) >> 4));
            sb.append("0123456789ABCDEF".charAt(b & 0xf));
        }
        return sb.toString();
    }
}
