/*
 * Concrete Authenticator that hands all five constructor arguments unchanged to its superclass and
 * adds no behavior of its own.
 */
package fido.client;

import com.normelia.fido2sdk.Authenticator;

public final class LocalAuthenticator extends Authenticator {

  public LocalAuthenticator(
          String versionCode,
          String clientVersion,
          UVM uvm,
          SecurityLevel securityLevel,
          Platform platform) {
    super(versionCode, clientVersion, uvm, securityLevel, platform);
  }
}
