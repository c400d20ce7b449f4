/*
 * Holds the seed bit string and generation counter of DH validation parameters, read from a
 * two-element sequence and encoded back as DER in that order.
 */
package crypto.dh;

import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;

public class DHValidationParams
    extends ASN1Object
{
    public DERBitString seed;
    public ASN1Integer pgenCounter;

    public DHValidationParams(
        ASN1Sequence  seq)
    {
        // Any size other than two is rejected; element 0 must decode as a bit string and element 1
        // as an integer, or getInstance throws.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.seed = DERBitString.getInstance(seq.getObjectAt(0));
        this.pgenCounter = ASN1Integer.getInstance(seq.getObjectAt(1));
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // The order mirrors the constructor, so an encoded object parses back to the same fields.
        v.add(seed);
        v.add(pgenCounter);

        return new DERSequence(v);
    }
}
