/*
 * Base CBOR item for the SPECIAL major type, identified by a SpecialType. FloatValue2 builds on
 * its equality and hashing.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;
import com.normelia.fido2sdk.cbor.model.SpecialType;

import java.util.Objects;

public class SimpleValue extends CborItem {

    /**
     * Shared instance for the break marker, created once when the class loads.
     */
    public static final SimpleValue BREAK_VALUE = new SimpleValue(SpecialType.BREAK);

    public final SpecialType type;

    public SimpleValue(SpecialType type) {
        super(MajorType.SPECIAL);
        // A null type is rejected at construction, so toString and hashCode can rely on type being
        // set.
        Objects.requireNonNull(type);
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = (other instanceof SimpleValue);
        if (result) {
            SimpleValue that = (SimpleValue)other;
            result = super.equals(other);
            result = result && (this.type == that.type);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result ^ Objects.hashCode(this.type);
        return result;
    }

    @Override
    public String toString() {
        return this.type.name();
    }
}
