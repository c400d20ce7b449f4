/*
 * Base for COSE keys: a length, an Algorithm, and a subclass-defined CBOR encode.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.parameter.Algorithm;

/** COSE Key 类 */
public abstract class CoseKeyParam {

  public int length;

  public Algorithm algorithm;

  public abstract byte[] encode() throws CborException;
}
