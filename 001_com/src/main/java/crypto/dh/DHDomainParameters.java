/*
 * Models Diffie-Hellman domain parameters as an ASN.1 sequence of p, g and q, then an optional
 * integer j, then optional validation parameters. getInstance passes existing instances through
 * and parses sequences, and the constructor reads the elements by position and type.
 * toASN1Primitive writes the fields back as DER in the same order, skipping absent optional ones,
 * so a parsed object encodes to the same element layout.
 */
package crypto.dh;

import java.util.Enumeration;

import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.ASN1Primitive;
import org.spongycastle.asn1.ASN1Sequence;

public class DHDomainParameters
    extends ASN1Object
{
    /**
     * p, g and q are set by the constructor; j and validationParams remain null when the sequence
     * lacks them.
     */
    public ASN1Integer p, g, q, j;
    public DHValidationParams validationParams;

    public static DHDomainParameters getInstance(
        Object  obj)
    {
        // Null returns null; any object that is neither this class nor an ASN1Sequence throws
        // IllegalArgumentException.
        if (obj == null || obj instanceof DHDomainParameters)
        {
            return (DHDomainParameters)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new DHDomainParameters((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException("Invalid DHDomainParameters: " + obj.getClass().getName());
    }

    public DHDomainParameters(
        ASN1Sequence  seq)
    {
        // Three required integers plus at most two optional elements; a four-element sequence
        // holds either j or validation parameters, and the type check below decides which.
        if (seq.size() < 3 || seq.size() > 5)
        {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration        e = seq.getObjects();

        this.p = ASN1Integer.getInstance(e.nextElement());
        this.g = ASN1Integer.getInstance(e.nextElement());
        this.q = ASN1Integer.getInstance(e.nextElement());

        ASN1Encodable next = e.hasMoreElements() ? (ASN1Encodable)e.nextElement() : null;

        // The optional integer comes before the optional validation parameters
        if (next != null && next instanceof ASN1Integer)
        {
            this.j = ASN1Integer.getInstance(next);
            next = e.hasMoreElements() ? (ASN1Encodable)e.nextElement() : null;
        }

        // An element after q that is not an integer is read as validation parameters; if it is not
        // a sequence, ASN1Sequence.getInstance throws.
        if (next != null)
        {
            ASN1Primitive validation = next.toASN1Primitive();
            if ((Object)validation instanceof DHValidationParams)
            {
                this.validationParams = (DHValidationParams)(Object)validation;
            }
            else if (validation != null)
            {
                this.validationParams = new DHValidationParams(ASN1Sequence.getInstance(validation));
            }
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Order matters because the constructor reads positionally: j must come before
        // validationParams for an encoding to parse back the same way.
        v.add(this.p);
        v.add(this.g);
        v.add(this.q);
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
}
