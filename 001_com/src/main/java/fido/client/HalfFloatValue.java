package fido.client;

import com.normelia.fido2sdk.cbor.model.SpecialType;

public final class HalfFloatValue extends FloatValue2 {

    public HalfFloatValue(float value) {
        super(SpecialType.IEEE_754_HALF_PRECISION_FLOAT, value);
    }

}
