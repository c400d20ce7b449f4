package fido.client;

import android.content.Context;
import android.content.Intent;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;

/**
 * The SDK's plain-service transport. Its service lookup is not in this tree, so it resolves no
 * service and the caller reports NO_SUPPORT for the SERVICE mode.
 */
public final class ServiceCommunication extends BaseCommunication {

    public ServiceCommunication(WeakReference<Context> contextReference) {
        super(contextReference);
    }

    @Override
    public Intent createIntent() {
        return null;
    }

    @Override
    public ClientResult execute(int requestId, String message, Operation operation) throws Fido2Exception {
        throw new Fido2Exception(Fido2SdkStatus.NO_SUPPORT.getCode(), Fido2SdkStatus.NO_SUPPORT.getMessage(Fido2Sdk.Mode.SERVICE.name()));
    }
}
