package fido.client;

import android.content.Context;

import androidx.core.content.d_2;
import app.fido.Callback2;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import fido2.auth.Fido2AuthApi;

/**
 * Runs one FIDO2 authentication (getAssertion) and reports exactly one outcome, success or error,
 * to the callback.
 */
public final class AuthenticationTask extends Fido2Executor<Fido2Response> {

    public static final class Builder extends Fido2Executor.Builder<AuthenticationTask, Fido2Response> {

        public Builder(Context contextRef) {
            super(contextRef);
        }
    }

    public AuthenticationTask(Builder builderRef, Callback2<Fido2Response> callbackRef) {
        super(builderRef, callbackRef);
    }

    /**
     * Runs the base checks, then requires PublicKeyCredentialRequestOptions, which run casts to.
     */
    @Override
    public final void checkParameters() throws Fido2Exception {
        super.checkParameters();
        if (!(builder.request.options instanceof PublicKeyCredentialRequestOptions)) {
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            throw new Fido2Exception(status.getCode(), status.getMessage("options not instanceof PublicKeyCredentialRequestOptions"));
        }
    }

    @Override
    public final void run() {
        d_2.s("Authentication", "run start");
        try {
            checkParameters();
            Fido2AuthApi client = selectApiClient();
            Fido2Response response = client.getAssertion(builder.contextRef, (PublicKeyCredentialRequestOptions) builder.request.options, builder.mode);
            // Copies the request id onto the response so the caller can match it to its request.
            response.requestId = builder.request.requestId;
            notifySuccess(response);
        } catch (Exception exception) {
            d_2.p("Authentication", exception.getMessage());
            Fido2Exception fido2Exception;
            // Anything that is not a Fido2Exception is reported as SDK_ERROR with the exception text.
            if (exception instanceof Fido2Exception) {
                fido2Exception = (Fido2Exception) exception;
            } else {
                Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
                fido2Exception = new Fido2Exception(status.getCode(), status.getMessage(exception.toString()));
            }
            notifyError(fido2Exception.getErrorCode(), fido2Exception.getMessage());
        }
        d_2.s("Authentication", "run end");
    }
}
