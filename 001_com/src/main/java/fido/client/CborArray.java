package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.util.ArrayList;
import java.util.Arrays;

public class CborArray extends BooleanValue
{
	public final ArrayList<CborItem> items;

	public CborArray()
	{
		super(MajorType.ARRAY);
		this.items = new ArrayList<>();
	}

	@Override
	public final boolean equals(Object other)
	{ return other instanceof CborArray && super.equals(other) && this.items.equals(((CborArray)other).items); }

	@Override
	public final int hashCode()
	{ return super.hashCode() ^ this.items.hashCode(); }

	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder("[");
		// A true value adds "_ ", the CBOR diagnostic marker for indefinite length.
		if (this.value) builder.append("_ ");
		// Arrays.toString already brackets the list. Dropping its first character avoids a double
		// bracket, e.g. "[1, 2]" becomes "1, 2]".
		return builder.append(Arrays.toString(this.items.toArray()).substring(1)).toString();
	}

}
