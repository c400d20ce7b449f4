/*
 * Holds PairList entries read from an ASN.1 sequence and encodes them back as a DER sequence. An
 * e_2 calculator is involved in equality, hashing of values and toString. getInstance uses
 * DEFAULT_CALC, while create takes the caller's calculator. The hash is computed on first use and
 * then kept in hashed and cachedHash.
 */
package app.asn1;

import androidx.preference.e_2;

import java.util.Enumeration;

import asn1.Choice;
import asn1.DerSequence;
import asn1.Encodable;
import asn1.EncodableObject;
import asn1.EncodedSet;
import asn1.Primitive;
import asn1.Sequence;
import calc.DefaultCalculator;

public class PairSet extends EncodableObject implements Choice {
    /**
     * Calculator used by getInstance, and by equals when it rebuilds the other operand.
     */
    public static e_2 DEFAULT_CALC = DefaultCalculator.INSTANCE;
    public PairList[] entries;
    public boolean hashed;
    public int cachedHash;
    public e_2 calculator;

    /**
     * Shares the source's entries array instead of copying it, and the hash cache starts unset.
     */
    public PairSet(e_2 calculator, PairSet source) {
        this.entries = source.entries;
        this.calculator = calculator;
    }

    /**
     * An existing PairSet is rewrapped with the given calculator rather than returned as is, and
     * null yields null.
     */
    public static PairSet create(e_2 calculator, Object obj) {
        if (obj instanceof PairSet) {
            return new PairSet(calculator, (PairSet)obj);
        }
        if (obj != null) {
            return new PairSet(calculator, Sequence.getInstance(obj));
        }
        return null;
    }

    public static PairSet getInstance(Object obj) {
        if (obj == null || obj instanceof PairSet) {
            return (PairSet)obj;
        }
        
        Sequence seq = Sequence.getInstance(obj);
        
        return new PairSet(DEFAULT_CALC, seq);
    }

    /**
     * PairList elements are kept as they are, other non-null elements are read as sets and
     * wrapped, and nulls stay null, so entries has exactly seq.size() slots in sequence order.
     */
    public PairSet(e_2 calculator, Sequence seq) {
        this.calculator = calculator;
        this.entries = new PairList[seq.size()];
        
        Enumeration e = seq.getObjects();
        int idx = 0;
        while (e.hasMoreElements()) {
            Object obj = e.nextElement();
            if (obj instanceof PairList) {
                this.entries[idx++] = (PairList)obj;
            } else if (obj != null) {
                this.entries[idx++] = new PairList(EncodedSet.getInstance(obj));
            } else {
                this.entries[idx++] = null;
            }
        }
    }

    @Override
    public Primitive toPrimitive() {
        return new DerSequence(this.entries);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        // Only a PairSet or a Sequence can compare equal, and anything else returns false before
        // the cast below.
        if (!(obj instanceof PairSet) && !(obj instanceof Sequence)) {
            return false;
        }
        
        Primitive dlObj = ((Encodable) obj).toPrimitive();
        
        // Identical encodings are equal at once. Otherwise the answer comes from the calculator's
        // z, with the other side rebuilt under DEFAULT_CALC, and any exception there counts as not
        // equal.
        if (this.toPrimitive().equals(dlObj)) {
            return true;
        }
        
        try {
            return this.calculator.z(this, new PairSet(DEFAULT_CALC, Sequence.getInstance(((Encodable) obj).toPrimitive())));
        } catch (Exception ex) {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        // After the first call the stored value is returned without looking at entries again.
        if (this.hashed) {
            return this.cachedHash;
        }
        this.hashed = true;
        PairList[] lists = copyEntries();
        int hash = 0;
        // Each pair adds its identifier's hash XOR the calculator's D of its value. Because XOR is
        // order-free, pairs A and B give the same hash in either order, and a single-pair list
        // contributes only first().
        for (int i = 0; i != lists.length; i++) {
            if (lists[i].hasMultiplePairs()) {
                TaggedPair[] pairs = lists[i].toArray();
                for (int j = 0; j != pairs.length; j++) {
                    hash = hash ^ pairs[j].first.hashCode() ^ this.calculator.D(pairs[j].second);
                }
            } else {
                hash = hash ^ lists[i].first().first.hashCode() ^ this.calculator.D(lists[i].first().second);
            }
        }
        this.cachedHash = hash;
        return hash;
    }
    
    public PairList[] copyEntries() {
        PairList[] tmp = new PairList[this.entries.length];
        System.arraycopy(this.entries, 0, tmp, 0, tmp.length);
        return tmp;
    }
    
    @Override
    public String toString() {
        return this.calculator.f2(this);
    }
}
