package app.fido;

import com.normelia.fido2sdk.Fido2Response;

/** Outcome of one FIDO2 registration or authentication run. */
public interface Fido2Callback extends Callback2<Fido2Response> {
}
