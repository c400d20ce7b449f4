package crypto.curves;

import asn1.ObjectIdentifier;

import crypto.dh.CurveParameters;
import crypto.dh.CurveParametersHolder;
import crypto.dh.CurvePoint;

import ecmath.EllipticCurve;

import encoders.Hex;

import java.math.BigInteger;
import java.util.Hashtable;

import org.spongycastle.util.Strings;

public class NamedCurveRegistry
{
    public static CurveParametersHolder factory = new CurveParametersHolder()
    {
        @Override
        public CurveParameters createParameters()
        {
            BigInteger p = toBigInteger("");
            BigInteger a = toBigInteger("");
            BigInteger b = toBigInteger("");
            BigInteger n = toBigInteger("");
            BigInteger h = BigInteger.valueOf(1);
            EllipticCurve.Fp ec = new EllipticCurve.Fp(p, a, b, n, h);
            byte[] S = Hex.decode("");
            return new CurveParameters(ec, new CurvePoint(ec, S),
                                n, h, null);
        }
    };
    public static BigInteger toBigInteger(
            String magString)
    {
        return new BigInteger(1, Hex.decode(magString));
    }

    public static final Hashtable nameToOid = new Hashtable();
    public static final Hashtable oidToName = new Hashtable();
    public static final Hashtable oidToFactory = new Hashtable();
    static
    {
        final ObjectIdentifier oid = Oids.oid;
        final CurveParametersHolder factory = NamedCurveRegistry.factory;

        nameToOid.put(Strings.c(""), oid);
        oidToName.put(oid, "");

        NamedCurveRegistry.oidToFactory.put(oid, factory);
    }

    /**
     * Return the curve parameters object (or null) for the given curve.
     *
     * @param oid the oid value representing the curve.
     * @return null if no domain parameters available.
     */
    public static CurveParameters lookupParams(ObjectIdentifier oid)
    {
        final CurveParametersHolder factory = (CurveParametersHolder) oidToFactory.get(oid);
        return factory == null ? null : factory.getParameters();
    }
}
