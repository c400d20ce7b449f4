/*
 * Common base for decoded CBOR items. Each item holds a non-null major type and an optional tag.
 * Two items are equal when both match, and a null tag equals only another null tag.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.util.Objects;

public class CborItem {

  public final MajorType majorType;

  public TagValue tag;

  public CborItem(MajorType majorType) {
    this.majorType = Objects.requireNonNull(majorType, "majorType is null");
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof CborItem)) {
      return false;
    }

    final CborItem other = (CborItem) obj;
    return (tag != null ? tag.equals(other.tag) : other.tag == null) && majorType == other.majorType;
  }

  @Override
  public int hashCode() {
    return Objects.hash(majorType, tag);
  }
}
