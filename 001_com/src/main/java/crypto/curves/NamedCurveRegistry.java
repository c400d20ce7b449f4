/*
 * Registers one named elliptic curve over a prime field and looks up its parameters by object
 * identifier. A static initializer links the identifier from Oids to a name and to a lazily built
 * parameter holder. lookupParams reads the holder table and returns that holder's parameters, or
 * null for an identifier that was never registered. The curve and point are built from hex strings
 * when parameters are first requested, not at class load.
 */
package crypto.curves;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.asn1.x9.X9ECParametersHolder;
import org.spongycastle.asn1.x9.X9ECPoint;

import org.spongycastle.math.ec.ECCurve;

import org.spongycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.util.Hashtable;

import org.spongycastle.util.Strings;

public class NamedCurveRegistry
{
    public static X9ECParametersHolder factory = new X9ECParametersHolder()
    {
        @Override
        public X9ECParameters createParameters()
        {
            BigInteger p = toBigInteger("");
            BigInteger a = toBigInteger("");
            BigInteger b = toBigInteger("");
            BigInteger n = toBigInteger("");
            BigInteger h = BigInteger.valueOf(1);
            ECCurve.Fp ec = new ECCurve.Fp(p, a, b, n, h);
            byte[] S = Hex.decode("");
            return new X9ECParameters(ec, new X9ECPoint(ec, S),
                                n, h, null);
        }
    };
    /**
     * Reads the hex as an unsigned magnitude, so a leading byte with its top bit set still yields
     * a positive number.
     */
    public static BigInteger toBigInteger(
            String magString)
    {
        return new BigInteger(1, Hex.decode(magString));
    }

    /**
     * Untyped tables keyed by lowercased name or by identifier, filled only in the static block
     * below.
     */
    public static final Hashtable nameToOid = new Hashtable();
    public static final Hashtable oidToName = new Hashtable();
    public static final Hashtable oidToFactory = new Hashtable();
    static
    {
        final ASN1ObjectIdentifier oid = Oids.oid;
        final X9ECParametersHolder factory = NamedCurveRegistry.factory;

        nameToOid.put(Strings.toLowerCase(""), oid);
        oidToName.put(oid, "");

        NamedCurveRegistry.oidToFactory.put(oid, factory);
    }

    /**
     * Return the curve parameters object (or null) for the given curve.
     *
     * @param oid the oid value representing the curve.
     * @return null if no domain parameters available.
     */
    public static X9ECParameters lookupParams(ASN1ObjectIdentifier oid)
    {
        final X9ECParametersHolder factory = (X9ECParametersHolder) oidToFactory.get(oid);
        return factory == null ? null : factory.getParameters();
    }
}
