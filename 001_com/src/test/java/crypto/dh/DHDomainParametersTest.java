/*
 * Parses DER sequences into DHDomainParameters, DHParameterSet and DHValidationParams and checks
 * their optional trailing fields. With a j integer and a validation sequence, both are read and
 * re-encoded to an equal sequence. Without them, both stay null. A validation sequence of one
 * element is rejected.
 */
package crypto.dh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import org.junit.Test;
import org.spongycastle.asn1.ASN1Encodable;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.DERBitString;
import org.spongycastle.asn1.DERSequence;

public class DHDomainParametersTest {

    private static DERSequence seq(ASN1Encodable... items) {
        return new DERSequence(items);
    }

    @Test
    public void optionalIntegerAndValidationAreReadAndWrittenBack() {
        // The validation sequence holds a bit string followed by the pgenCounter integer 9.
        DERSequence validation = seq(new DERBitString(new byte[]{1, 2}), new ASN1Integer(9));
        // The first three integers are 23, 5 and 11, followed by the optional j of 2 and the
        // validation sequence; getP below reads the first of these, 23.
        DERSequence in = seq(new ASN1Integer(23), new ASN1Integer(5), new ASN1Integer(11), new ASN1Integer(2), validation);

        DHDomainParameters params = DHDomainParameters.getInstance(in);

        assertEquals(BigInteger.valueOf(2), params.j.getValue());
        assertEquals(BigInteger.valueOf(9), params.validationParams.pgenCounter.getValue());
        assertEquals(in, params.toASN1Primitive());
    }

    @Test
    public void parameterSetWithoutOptionalPartsKeepsThemNull() {
        DHParameterSet set = DHParameterSet.getInstance(seq(new ASN1Integer(23), new ASN1Integer(5), new ASN1Integer(11)));

        assertEquals(BigInteger.valueOf(23), set.getP());
        assertNull(set.j);
        assertNull(set.validationParams);
    }

    @Test(expected = IllegalArgumentException.class)
    public void validationWithOneElementIsRejected() {
        // A sequence holding only the counter, without the bit string, throws
        // IllegalArgumentException.
        new DHValidationParams(seq(new ASN1Integer(9)));
    }
}
