/*
 * CBOR item carrying a boolean (false by default) under a caller-given major type; its equality
 * and hashing add the boolean to the base item's.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.util.Objects;

public class BooleanValue extends CborItem {
    public boolean value = false;

    public BooleanValue(MajorType majorType) {
        super(majorType);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = (other instanceof BooleanValue);
        if (result) {
            BooleanValue that = (BooleanValue)other;
            result = super.equals(other);
            result = result && (this.value == that.value);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Boxing to Boolean gives one of two fixed hash constants, which is XORed into the base
        // hash.
        result = result ^ Objects.hashCode(this.value);
        return result;
    }

}
