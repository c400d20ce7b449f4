package fido.client;

import com.normelia.fido2sdk.cbor.model.SpecialType;

/**
 * Float value tagged as IEEE 754 single precision.
 */
public final class FloatValue extends FloatValue2 {

    public FloatValue(float value) {
        super(SpecialType.IEEE_754_SINGLE_PRECISION_FLOAT, value);
    }

}
