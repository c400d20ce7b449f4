package crypto.curves;

import asn1.ObjectIdentifier;

public interface Oids {
   ObjectIdentifier oid = new ObjectIdentifier("");

}
