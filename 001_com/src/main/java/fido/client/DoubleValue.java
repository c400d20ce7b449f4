package fido.client;

import com.normelia.fido2sdk.cbor.model.SpecialType;

import java.util.Objects;

public final class DoubleValue extends SimpleValue {

    public final double value;

    public DoubleValue(double value) {
        super(SpecialType.IEEE_754_DOUBLE_PRECISION_FLOAT);
        this.value = value;
    }

    @Override
    public final boolean equals(final Object other) {
        // Compares with ==, so a NaN value never equals another DoubleValue, and 0.0 equals -0.0.
        return other instanceof DoubleValue && super.equals(other) && this.value
                == ((DoubleValue) other).value;
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode boxes the double and uses Double's hash.
        return super.hashCode() ^ Objects.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

}
