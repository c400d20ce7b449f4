/*
 * A CBOR text string together with the flag for its form; CborWriter writes it through its text
 * encoder.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.util.Objects;

/** A CBOR text string (major type 3); chunked marks the indefinite-length form. */
public class TextItem extends CborItem {

    public final String text;

    public boolean chunked;

    public TextItem(String text) {
        super(MajorType.UNICODE_STRING);
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextItem && super.equals(other)
                && Objects.equals(this.text, ((TextItem) other).text) && this.chunked == ((TextItem) other).chunked;
    }

    @Override
    public int hashCode() {
        // chunked is left out of the hash but checked in equals, so equal items still hash alike.
        // A chunked and a plain copy of the same text share a hash yet are not equal.
        return super.hashCode() ^ Objects.hashCode(this.text);
    }

    @Override
    public String toString() {
        return this.text;
    }
}
