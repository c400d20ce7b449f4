/*
 * Represents a CBOR simple value, keeping both its numeric code and its SimpleValueType, with
 * shared FALSE, TRUE, NULL and UNDEFINED instances.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.SimpleValueType;
import com.normelia.fido2sdk.cbor.model.SpecialType;

import java.util.Objects;

/**
 * 描述: 简单值，null, true, false, undefined
 */
public final class CborSimpleValue extends SimpleValue {

    public static final CborSimpleValue FALSE = new CborSimpleValue(SimpleValueType.FALSE);
    public static final CborSimpleValue TRUE = new CborSimpleValue(SimpleValueType.TRUE);
    public static final CborSimpleValue NULL = new CborSimpleValue(SimpleValueType.NULL);
    public static final CborSimpleValue UNDEFINED = new CborSimpleValue(SimpleValueType.UNDEFINED);

    public final int value;
    public final SimpleValueType type2;

    public CborSimpleValue(SimpleValueType type) {
        super(SpecialType.SIMPLE_VALUE);
        this.value = type.getValue();
        this.type2 = type;
    }

    public CborSimpleValue(int value) {
        // Codes up to 23 fit in the initial byte (SIMPLE_VALUE) and larger ones need the following
        // byte, so 20 stays SIMPLE_VALUE while 100 becomes SIMPLE_VALUE_NEXT_BYTE.
        super(value <= 23 ?
                SpecialType.SIMPLE_VALUE : SpecialType.SIMPLE_VALUE_NEXT_BYTE);
        this.value = value;
        this.type2 = SimpleValueType.ofByte(value);
    }

    @Override
    public final boolean equals(Object o) {
        // Two values are equal only if super.equals agrees and the numeric codes match.
        return o instanceof CborSimpleValue && super.equals(o) && value == ((CborSimpleValue) o).value;
    }

    @Override
    public final int hashCode() {
        return super.hashCode() ^ Objects.hashCode(value);
    }
}
