/*
 * CBOR special-type item carrying a float. It equals another FloatValue2 only when both the
 * special type and the float match.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.SpecialType;

import java.util.Objects;

public class FloatValue2 extends SimpleValue {

    public final float value;

    public FloatValue2(final SpecialType specialType, final float value) {
        super(specialType);
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        boolean result = (other instanceof FloatValue2);
        if (result) {
            FloatValue2 that = (FloatValue2) other;
            result = super.equals(other);
            result = result && (this.value == that.value);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // The float is boxed to Float for hashing, and the result is XORed into the SimpleValue
        // hash.
        result = result ^ Objects.hashCode(this.value);
        return result;
    }

}
