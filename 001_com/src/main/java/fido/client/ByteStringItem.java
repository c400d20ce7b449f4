/*
 * Holds the payload of a CBOR byte-string item, tagged BYTE_STRING through the superclass
 * constructor. Equality and hash combine the superclass's with the array contents, so items
 * holding different arrays with equal bytes compare equal.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.util.Arrays;

public final class ByteStringItem extends BooleanValue {
    public final byte[] bytes;

    /**
     * The array is kept by reference, so later changes by the caller show in this item.
     */
    public ByteStringItem(byte[] bytes) {
        super(MajorType.BYTE_STRING);
        if (bytes == null) {
            this.bytes = null;
        } else {
            this.bytes = bytes;
        }
    }

    public byte[] getBytes() {
        if (bytes == null) {
            return null;
        }
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ByteStringItem)) {
            return false;
        } else {
            ByteStringItem other = (ByteStringItem) obj;
            return super.equals(obj) && Arrays.equals(bytes, other.bytes);
        }
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        return hash ^ Arrays.hashCode(bytes);
    }
}
