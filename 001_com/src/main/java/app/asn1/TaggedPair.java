/*
 * Represents a two-element ASN.1 sequence of an object identifier followed by a value, and
 * re-encodes it as a DER sequence in that same order.
 */
package app.asn1;

import asn1.DerSequence;
import asn1.Encodable;
import asn1.EncodableVector;
import asn1.EncodableObject;
import asn1.ObjectIdentifier;
import asn1.Primitive;
import asn1.Sequence;

public class TaggedPair extends EncodableObject {
    public ObjectIdentifier first;
    public Encodable second;
    
    /**
     * Reads only elements 0 and 1, and any later elements are dropped. Element 0 must be an
     * ObjectIdentifier, or the cast throws ClassCastException.
     */
    public TaggedPair(Sequence sequence) {
        this.first = (ObjectIdentifier) sequence.getObjectAt(0);
        this.second = sequence.getObjectAt(1);
    }
    
    /**
     * Unlike PairList.first, a null argument is rejected with IllegalArgumentException instead of
     * returning null.
     */
    public static TaggedPair getInstance(Object obj) {
        if (obj instanceof TaggedPair) {
            return (TaggedPair) obj;
        } else if (obj != null) {
            return new TaggedPair(Sequence.getInstance(obj));
        }
        throw new IllegalArgumentException("null value in getInstance()");
    }
    
    @Override
    public Primitive toPrimitive() {
        EncodableVector v = new EncodableVector();
        v.elements.addElement(this.first);
        v.elements.addElement(this.second);
        return new DerSequence(v);
    }
}
