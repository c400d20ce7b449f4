/*
 * Wraps an ASN.1 set whose elements are parsed on demand into TaggedPair objects, while the set
 * itself is what gets encoded.
 */
package app.asn1;

import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Set;

public class PairList extends ASN1Object {
    public ASN1Set seq;

    public PairList(ASN1Set seq) {
        this.seq = seq;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return seq;
    }

    /**
     * Returns null for an empty set and otherwise parses only element 0.
     */
    public TaggedPair first() {
        if (seq.size() == 0) {
            return null;
        }
        return TaggedPair.getInstance(seq.getObjectAt(0));
    }

    /**
     * Every element is parsed again on each call, and the resulting array is not cached.
     */
    public TaggedPair[] toArray() {
        TaggedPair[] vals = new TaggedPair[seq.size()];
        for (int i = 0; i != vals.length; i++) {
            vals[i] = TaggedPair.getInstance(seq.getObjectAt(i));
        }
        return vals;
    }
    
    public boolean hasMultiplePairs() {
        return seq.size() > 1;
    }
}
