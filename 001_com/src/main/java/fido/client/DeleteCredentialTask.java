/*
 * Deletes stored FIDO2 credentials for a relying party and reports the result through the task
 * callback. run validates the request with checkParameters, then calls deleteCredential on the API
 * client from selectApiClient, passing the builder's context reference, options and mode. It tags
 * the response as a DELETE operation and passes it to notifySuccess. Every failure ends in
 * notifyError, except a NOT_CREDENTIALS error, which is reported as an empty successful DELETE
 * response.
 */
package fido.client;

import android.content.Context;
import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import app.fido.Callback2;
import fido2.auth.Fido2AuthApi;

/**
 * The type Delete credential task.
 */
public final class DeleteCredentialTask extends Fido2Executor<Fido2Response> {

    /**
     * Instantiates a new Delete credential task.
     *
     * @param deleteTaskParams the delete task params
     * @param callback         the callback
     */
    public DeleteCredentialTask(DeleteTaskParams deleteTaskParams, Callback2<Fido2Response> callback) {
        super(deleteTaskParams, callback);
    }

    /**
     * The type Delete task params.
     */
    public static final class DeleteTaskParams extends Builder<DeleteCredentialTask, Fido2Response> {
        /**
         * Instantiates a new Delete task params.
         *
         * @param context the context
         */
        public DeleteTaskParams(Context context) {
            super(context);
        }
    }

    @Override
    public final void checkParameters() throws Fido2Exception {
        // The base checks run first. The checks below then require DeleteOptions with a non-empty
        // rpId and at least one credential, and each failure throws ERROR_REQUEST_PARAMETER.
        super.checkParameters();

        Fido2SdkStatus errorParameter = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        RequestOptions options = builder.request.options;
        if (!(options instanceof DeleteOptions)) {
            String message = "options not instanceof DeleteOptions";
            throw new Fido2Exception(errorParameter.getCode(), errorParameter.getMessage(message));
        }
        DeleteOptions opt = (DeleteOptions) options;
        if (TextUtils.isEmpty(opt.getRpId())) {
            String rpId = "rpId cannot be empty";
            throw new Fido2Exception(errorParameter.getCode(), errorParameter.getMessage(rpId));
        }

        // A null list and an empty list are both rejected with the same message.
        if (opt.getCredentials() == null || opt.getCredentials().size() == 0) {
            String credentials = "credentials cannot be empty";
            throw new Fido2Exception(errorParameter.getCode(), errorParameter.getMessage(credentials));
        }
    }

    @Override
    public final void run() {
        final String prefix = "Delete";
        androidx.core.content.d_2.s(prefix, "run start");
        try {
            // Validation runs inside the try, so a parameter error reaches the callback through
            // notifyError instead of escaping run.
            checkParameters();

            //Delete credentials
            Fido2AuthApi api = selectApiClient();
            Fido2Response response = api.deleteCredential(builder.contextRef, (DeleteOptions) builder.request.options, builder.mode);
            response.setOperation(Fido2Response.Operation.DELETE);
            notifySuccess(response);
        } catch (Exception e) {
            androidx.core.content.d_2.p(prefix, e.getMessage());
            e.printStackTrace();
            Fido2Exception err;
            if (e instanceof Fido2Exception) {
                err = (Fido2Exception) e;
                //If no credentials can be deleted, then regard it as success
                if (Fido2SdkStatus.NOT_CREDENTIALS.getCode() == err.getErrorCode()) {
                    // This response carries only the DELETE operation, so by operation alone
                    // callers cannot tell this case from a real deletion.
                    Fido2Response response = new Fido2Response();
                    response.setOperation(Fido2Response.Operation.DELETE);
                    notifySuccess(response);
                } else {
                    notifyError(err.getErrorCode(), err.getMessage());
                }
            } else {
                // Any other exception, such as a runtime failure in the API call, is wrapped as
                // SDK_ERROR with the exception's toString as the message.
                final Fido2SdkStatus sdkErr = Fido2SdkStatus.SDK_ERROR;
                err = new Fido2Exception(sdkErr.getCode(), sdkErr.getMessage(e.toString()));
                notifyError(err.getErrorCode(), err.getMessage());
            }
        }
        androidx.core.content.d_2.s(prefix, "run end");
    }

}
