/*
 * CBOR tag item under the TAG major type, holding just the tag number.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.util.Objects;

public final class TagValue extends CborItem {

    public final long tagNumber;

    public TagValue(final long tagNumber) {
        super(MajorType.TAG);
        this.tagNumber = tagNumber;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean result = (other instanceof TagValue);
        if (result) {
            TagValue that = (TagValue)other;
            result = super.equals(other);
            // Two tags are equal only when the base items match and the numbers are identical.
            result = result && (this.tagNumber == that.tagNumber);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // The number is boxed to Long for its hash, which is XORed into the base hash.
        result = result ^ Objects.hashCode(this.tagNumber);
        return result;
    }

    @Override
    public final String toString() {
        // Tag number 24 prints as Tag(24).
        return String.format("Tag(%d)", this.tagNumber);
    }

}
