package app.attest;

import android.content.Context;

import com.oplus.omes.srp.sysintegrity.AttestParam;
import com.oplus.omes.srp.sysintegrity.SafetyCheck;
import com.oplus.omes.srp.sysintegrity.SrpClient;
import com.oplus.omes.srp.sysintegrity.SrpException;
import com.oplus.omes.srp.sysintegrity.core.AttestInfo;
import com.oplus.omes.srp.sysintegrity.core.AttestResponse;

/**
 * The device-integrity client of one context: attests the device and fetches the attestation
 * certificates.
 */
public class ServerHostSources {
    public final Context context;
    public final SrpClient attestClient;

    public ServerHostSources(Context context) {
        this.context = context;
        this.attestClient = SafetyCheck.getClient(context);
    }

    /** Attests the device with the given nonce. */
    public AttestInfo getAttestInfo(AttestParam param) throws SrpException {
        return attestClient.devAttestSync(param);
    }

    /** The server's attestation answer, with its certificates. */
    public AttestResponse getAttestResponse(AttestParam param) throws SrpException {
        return attestClient.getAttestResponse(param);
    }
}
