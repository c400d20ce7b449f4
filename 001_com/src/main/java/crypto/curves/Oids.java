/*
 * Holds the single object identifier under which the curve registry files its curve.
 */
package crypto.curves;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface Oids {
   ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier("");

}
