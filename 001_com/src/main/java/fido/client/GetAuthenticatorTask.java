/*
 * Queries which FIDO2 authenticators the device offers and reports the list through the task
 * callback. run replaces any request the caller set: it parses a fixed registration options body
 * held in the code, sets its timeout to 5 seconds, stores it as builder.request, and only then
 * runs checkParameters. The API client from selectApiClient is asked for authenticators with those
 * creation options. A null or empty result is reported as NO_SUPPORT, a non-empty one through
 * notifySuccess, and any exception through notifyError.
 */
package fido.client;

import android.content.Context;

import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import app.fido.Callback2;
import app.fido.RegistrationOptionsParser;
import app.fido.ServerDataParser;
import fido2.auth.Fido2AuthApi;

import java.util.List;

/**
 * The type Get authenticator task.
 */
public final class GetAuthenticatorTask extends Fido2Executor<List<Authenticator>> {

    /**
     * Instantiates a new Get authenticator task.
     *
     * @param authenticatorTaskParams the authenticator task params
     * @param callback                the callback
     */
    public GetAuthenticatorTask(AuthenticatorTaskParams authenticatorTaskParams, Callback2<List<Authenticator>> callback) {
        super(authenticatorTaskParams, callback);
    }


    /**
     * The type Authenticator task params.
     */
    public static final class AuthenticatorTaskParams extends Builder<GetAuthenticatorTask, List<Authenticator>> {
        /**
         * Instantiates a new Authenticator task params.
         *
         * @param context the context
         */
        public AuthenticatorTaskParams(Context context) {
            super(context);
        }
    }

    @Override
    public final void checkParameters() throws Fido2Exception {
        // After the base checks, the options must be PublicKeyCredentialCreationOptions. A null
        // timeout is accepted, but zero or a negative value is rejected, so 5.0 passes and 0.0
        // fails.
        super.checkParameters();

        Fido2SdkStatus ERROR_REQUEST_PARAMETER = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        RequestOptions options = builder.request.options;
        if (!(options instanceof PublicKeyCredentialCreationOptions)) {
            String optionsType = "options not instanceof PublicKeyCredentialCreationOptions";
            throw new Fido2Exception(ERROR_REQUEST_PARAMETER.getCode(), ERROR_REQUEST_PARAMETER.getMessage(optionsType));
        }
        options = (PublicKeyCredentialCreationOptions) options;
        //Check timeout parameters
        if (options.getTimeoutSeconds() != null && options.getTimeoutSeconds() <= 0) {
            String timeout = "Set the timeout time not to 0";
            throw new Fido2Exception(ERROR_REQUEST_PARAMETER.getCode(), ERROR_REQUEST_PARAMETER.getMessage(timeout));
        }
    }

    @Override
    public final void run() {

        final String PREFIX = "GetAuthenticator";
        androidx.core.content.d_2.s(PREFIX, "run start");
        try {

            //set timeout time
            try {

                // The body is fixed, so the parsed options are the same on every call; only the
                // timeout is changed afterwards.
                String body = "{\"options\":{\"rp\":{\"id\":\"com.fido2.checksupport\"},\"user\":{\"id\":\"Ki3iopjj0DqDrlx9Y4r-wLbMtZbSz-tRkLXOObPKqqA\"},\"challenge\":\"4UEwCQP-V7KcvLOTkNnJMSbwZ9CMRaE4C3ULcFtx2ZE\",\"pubKeyCredParams\":[{\"alg\":-101,\"type\":\"public-key\"}],\"extensions\":{\"GMKeyID\":\"ompHTVNpZ25EYXRheIA0RjRFQ0U2QjRGMTUyMTcxNTVCNjg4NUVEQTVCQjE2QTUzMDMyMTQwNUEyMERDNDExMUI5MzlFRDEzNTVDOUIxOTVEMUEwN0EzRENGM0U2RDJENDMwNjU2MDIwMTc2MUQ4MEYyQTVCN0FBMkU1MEY1NjYwMzFBNzNENkEwQUM5RGxHTVNpZ25Tb3VyY2V4JGNvbS5maWRvMi5jaGVja3N1cHBvcnQqMXwxKnBlcm1hbmVudA\"}}}";
                // Parse registration options
                ServerDataParser parser = ServerDataParser.parse(body, RegistrationOptionsParser.creationHandler);
                PublicKeyCredentialCreationOptions options = (PublicKeyCredentialCreationOptions) parser.options;
                // If parsing yields null options, the timeout is skipped and checkParameters then
                // rejects the request, because null is not an instance of
                // PublicKeyCredentialCreationOptions.
                if (options != null) {
                    options.setTimeoutSeconds(5.0);
                }
                parser.options = options;
                builder.request = parser;
            } catch (Fido2Exception e) {
                Fido2SdkStatus sdkErr = Fido2SdkStatus.SDK_ERROR;
                // A parse failure is rethrown with the SDK_ERROR code but keeps its original
                // message, and the outer catch reports it.
                throw new Fido2Exception(sdkErr.getCode(), e.getMessage());
            }
            //check parameters
            checkParameters();
            //Query set authentication
            Fido2AuthApi api = selectApiClient();
            List<Authenticator> authenticators = api.queryAuthenticators(builder.contextRef, (PublicKeyCredentialCreationOptions) builder.request.options, builder.mode);
            // An empty list counts as unsupported rather than success, so the callback gets a
            // success only with at least one authenticator.
            if (authenticators == null || authenticators.isEmpty()) {
                androidx.core.content.d_2.p(PREFIX, "Authenticator list isEmpty");
                Fido2SdkStatus sdkError = Fido2SdkStatus.NO_SUPPORT;
                notifyError(sdkError.getCode(), sdkError.getMessage("Authenticator is null"));
                return;
            }
            notifySuccess(authenticators);
        } catch (Exception e) {
            androidx.core.content.d_2.p(PREFIX, e.getMessage());
            e.printStackTrace();
            Fido2Exception err;
            // Fido2Exceptions, including parameter errors from checkParameters, keep their own
            // code; anything else becomes SDK_ERROR with the exception's toString.
            if (e instanceof Fido2Exception) {
                err = (Fido2Exception) e;
            } else {
                final Fido2SdkStatus sdkErr = Fido2SdkStatus.SDK_ERROR;
                err = new Fido2Exception(sdkErr.getCode(), sdkErr.getMessage(e.toString()));
            }
            notifyError(err.getErrorCode(), err.getMessage());
        }
        androidx.core.content.d_2.s(PREFIX, "run end");
    }

}
