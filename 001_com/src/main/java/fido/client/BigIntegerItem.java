package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.math.BigInteger;
import java.util.Objects;

public abstract class BigIntegerItem extends CborItem
{
	public final BigInteger value;

	public BigIntegerItem(MajorType majorType, BigInteger value)
	{
		super(majorType);
        // A null value is rejected with NullPointerException at construction.
        Objects.requireNonNull(value);
        BigInteger bigInteger = value;
		this.value = value;
	}

	@Override
	public final boolean equals(final Object other)
	{ return other instanceof BigIntegerItem && super.equals(other) && this.value.equals(((BigIntegerItem)other).value); }

	@Override
	public final int hashCode()
	{ return super.hashCode() ^ this.value.hashCode(); }

	@Override
	public final String toString()
	{ return this.value.toString(); }

}
