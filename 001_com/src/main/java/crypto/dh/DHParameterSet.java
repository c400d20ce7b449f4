/*
 * Parses and re-encodes Diffie-Hellman parameters held in an ASN.1 sequence: p, g and q, then an
 * optional integer j, then optional seed parameters. All fields are final and the constructor
 * assigns each one on every path, using null for absent optional parts. getInstance wraps any
 * non-null object through ASN1Sequence.getInstance, and getP and getG expose the modulus and
 * generator as BigInteger values.
 */
package crypto.dh;

import java.math.BigInteger;
import java.util.Enumeration;

import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;

public class DHParameterSet
    extends ASN1Object
{
    public final ASN1Integer p, g, q, j;
    public final DHSeedParams validationParams;

    public DHParameterSet(ASN1Sequence seq)
    {
        // Accepts three to five elements; fewer than three would leave a required integer unread,
        // and more than five cannot be matched to fields.
        if (seq.size() < 3 || seq.size() > 5)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();

        this.p = ASN1Integer.getInstance(e.nextElement());
        this.g = ASN1Integer.getInstance(e.nextElement());
        this.q = ASN1Integer.getInstance(e.nextElement());

        // Example: [p, g, q, j, seed] sets j and then reads seed as the seed parameters; [p, g, q,
        // seed] leaves j null and passes seed straight to the check below.
        ASN1Encodable next = e.hasMoreElements() ? (ASN1Encodable)e.nextElement(): null;

        // The optional integer comes before the optional seed parameters
        if (next != null && next instanceof ASN1Integer)
        {
            this.j = ASN1Integer.getInstance(next);
            next = e.hasMoreElements() ? (ASN1Encodable)e.nextElement() : null;
        }
        else
        {
            this.j = null;
        }

        if (next != null)
        {
            ASN1Primitive validation = next.toASN1Primitive();
            // A non-integer fourth or fifth element must be a two-element sequence, or
            // DHSeedParams and ASN1Sequence.getInstance throw IllegalArgumentException.
            if ((Object)validation instanceof DHSeedParams)
            {
                this.validationParams = (DHSeedParams)(Object)validation;
            }
            else if (validation != null)
            {
                this.validationParams = new DHSeedParams(ASN1Sequence.getInstance(validation));
            }
            else
            {
                this.validationParams = null;
            }
        }
        else
        {
            this.validationParams = null;
        }
    }

    /**
     * Unlike DHDomainParameters.getInstance, any other non-null object is converted through ASN1Sequence.n;
     * null returns null.
     */
    public static DHParameterSet getInstance(Object obj)
    {
        if (obj instanceof DHParameterSet)
        {
            return (DHParameterSet)obj;
        }
        if (obj != null)
        {
            return new DHParameterSet(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.p);

        v.add(this.g);
        v.add(this.q);

        // Optional parts are written only when present, keeping the same element positions the
        // constructor expects.
        if (this.j != null)
        {
            v.add(this.j);
        }

        if (this.validationParams != null)
        {
            v.add(this.validationParams);
        }

        return new DERSequence(v);
    }

    public BigInteger getG()
    {
        // getPositiveValue reads the encoded bytes as an unsigned magnitude, so the result is
        // never negative.
        return this.g.getPositiveValue();
    }

    public BigInteger getP()
    {
        return this.p.getPositiveValue();
    }
}
