package fido.client;

import java.util.Objects;

public final class TwoItemArray extends CborArray
{

	public TwoItemArray(TextItem first, TextItem second)
	{
		// Tag 38 with exactly two non-null text items, in the given order.
		this.tag = new TagValue(38);
        Objects.requireNonNull(first);
        this.items.add(first);
        Objects.requireNonNull(second);
        this.items.add(second);
	}
}
