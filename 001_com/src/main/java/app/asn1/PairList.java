package app.asn1;

import asn1.EncodableObject;
import asn1.EncodedSet;
import asn1.Primitive;

public class PairList extends EncodableObject {
    public EncodedSet seq;

    public PairList(EncodedSet seq) {
        this.seq = seq;
    }

    @Override
    public Primitive toPrimitive() {
        return seq;
    }

    public TaggedPair first() {
        if (seq.size() == 0) {
            return null;
        }
        return TaggedPair.getInstance(seq.getObjectAt(0));
    }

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
