/*
 * Orders byte arrays by length first, then by the first differing byte.
 */
package fido.client;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator<byte[]> {

    public ByteArrayComparator() {
    }

    @Override
    public final int compare(final byte[] left, final byte[] right) {
        int result = 0;
        // Length decides before content, so {9} sorts before {0,0}; equal lengths compare bytes as
        // signed values, so 0x80 (-128) sorts before 0x7F.
        if (left.length < right.length)
            return -1;
        if (left.length > right.length)
            return +1;
        for (int i = 0; i < left.length; i++) {
            if (left[i] < right[i]) {
                result = -1;
                break;
            }
            if (left[i] > right[i]) {
                result = +1;
                break;
            }
        }
        return result;
    }
}
