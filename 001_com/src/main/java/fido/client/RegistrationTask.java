/*
 * Runs a credential registration from the task's builder. run validates the request, asks the
 * selected API client to make the credential, tags the response with the request id and reports
 * it. A validation error or any other exception is turned into an error code and message for
 * notifyError, so run reports failures instead of throwing them.
 */
package fido.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.d_2;
import app.fido.Callback2;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.normelia.fido2sdk.parameter.User;
import fido2.auth.Fido2AuthApi;

public final class RegistrationTask extends Fido2Executor<Fido2Response> {

    /**
     * A static builder class to construct a new instance.
     */
    public static final class Builder extends Fido2Executor.Builder<RegistrationTask, Fido2Response> {

        /**
         * Constructs a new instance.
         *
         * @param contextRef The context.
         */
        public Builder(Context contextRef) {
            super(contextRef);
        }
    }

    /**
     * Constructs a new instance.
     *
     * @param builderRef The builder.
     */
    public RegistrationTask(Builder builderRef, Callback2<Fido2Response> callbackRef) {
        super(builderRef, callbackRef);
    }

    /**
     * Checks the registration request parameters for validity.
     *
     * @throws Fido2Exception If the parameter is invalid.
     */
    @Override
    public final void checkParameters() throws Fido2Exception {
        // The base-class checks run first, and anything they throw propagates unchanged.
        super.checkParameters();
        // Every rejection below uses this one status, each with a different message.
        Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        RequestOptions options = builder.request.options;
        if (options instanceof PublicKeyCredentialCreationOptions) {
            PublicKeyCredentialCreationOptions creationOptions = (PublicKeyCredentialCreationOptions)options;
            // A null timeout is allowed. Any value at or below zero, such as 0.0 or -1.0, is
            // rejected, while 0.5 passes.
            if ((creationOptions.getTimeoutSeconds() != null) && (creationOptions.getTimeoutSeconds() <= 0.0)) {
                throw new Fido2Exception(status.getCode(), status.getMessage("Set the timeout time not to 0"));
            }
            User user = creationOptions.getUser();
            if (user != null) {
                // The null check must come before the length check so that a missing id is
                // rejected instead of throwing NullPointerException. An empty id, name or display
                // name is rejected the same way.
                if ((user.getId() == null) ||
                    (user.getId().length == 0) ||
                    (TextUtils.isEmpty(user.getName())) ||
                    (TextUtils.isEmpty(user.getDisplayName()))
                ) {
                    throw new Fido2Exception(status.getCode(), status.getMessage("User is incomplete"));
                }
            } else {
                throw new Fido2Exception(status.getCode(), status.getMessage("User is incomplete"));
            }
        } else {
            // Any options type other than creation options, including null, ends here.
            throw new Fido2Exception(status.getCode(), status.getMessage("options not instanceof PublicKeyCredentialCreationOptions"));
        }
    }

    /**
     * Performs the registration and reports the result to the callback.
     */
    @Override
    public final void run() {
        d_2.s("Registration", "run start");
        try {
            /* Check parameters */
            checkParameters();

            /* Create API client and execute command */
            Fido2AuthApi client = selectApiClient();
            // The cast holds because checkParameters has already rejected every other options
            // type.
            Fido2Response response = client.makeCredential(builder.contextRef, (PublicKeyCredentialCreationOptions)builder.request.options, builder.mode);
            // The request's id is copied onto the response before it is reported.
            response.requestId = builder.request.requestId;
            Fido2Response.Operation operation = Fido2Response.Operation.REGISTRATION;

            /* Report success */
            notifySuccess(response);
        } catch (Exception exception) {
            d_2.p("Registration", exception.getMessage());
            exception.printStackTrace();

            Fido2Exception fido2Exception;
            // A Fido2Exception keeps its own code and message; any other exception becomes
            // SDK_ERROR, with its toString as the message detail.
            if (exception instanceof Fido2Exception) {
                fido2Exception = (Fido2Exception) exception;
            } else {
                Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
                fido2Exception = new Fido2Exception(status.getCode(), status.getMessage(exception.toString()));
            }
            int errorCode = fido2Exception.getErrorCode();
            String errorMessage = fido2Exception.getMessage();

            /* Report error */
            notifyError(errorCode, errorMessage);
        }
        // Reached on both paths, because the catch reports the error instead of rethrowing it.
        d_2.s("Registration", "run end");
    }
}
