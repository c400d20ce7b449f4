package fido.client;

import android.content.Context;
import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import fido2.auth.Fido2AuthApi;

import app.fido.Callback2;

/**
 * Queries stored credentials through the selected API client and reports the result only through
 * the callback.
 */
public final class GetCredentialsTask extends Fido2Executor<Fido2Response> {

    @Override
    public final void run()
    {
        androidx.core.content.d_2.s("GetCredentials", "run start");
        try
        {
            // Invalid options throw here, before any client is chosen or called.
            checkParameters();
            Fido2AuthApi authApiClient = selectApiClient();
            // The cast holds because checkParameters rejects any options that are not
            // QueryCredentialsOptions.
            Fido2Response response = authApiClient.queryCredentials(
                    builder.contextRef, (QueryCredentialsOptions) builder.request.options, builder.mode);
            notifySuccess(response);
        }
        catch(Exception e)
        {
            androidx.core.content.d_2.p("GetCredentials", e.getMessage());
            e.printStackTrace();
            if(e instanceof Fido2Exception)
            {
                Fido2Exception fido2Exception = (Fido2Exception) e;
                // Having no credentials counts as success and yields an empty Fido2Response rather
                // than an error.
                if(Fido2SdkStatus.NOT_CREDENTIALS.getCode() == fido2Exception.getErrorCode())
                {
                    Fido2Response response = new Fido2Response();
                    notifySuccess(response);
                }
                else
                {
                    notifyError(fido2Exception.getErrorCode(), fido2Exception.getMessage());
                }
            }
            else
            {
                // Any non-FIDO exception is reported as SDK_ERROR, with the exception text in the
                // message.
                Fido2Exception fido2Exception = new Fido2Exception(
                        Fido2SdkStatus.SDK_ERROR.getCode(), Fido2SdkStatus.SDK_ERROR.getMessage(e.toString()));
                notifyError(fido2Exception.getErrorCode(), fido2Exception.getMessage());
            }
        }
        // Logged on both the success path and the error path.
        androidx.core.content.d_2.s("GetCredentials", "run end");
    }

    public GetCredentialsTask(Builder builder, Callback2<Fido2Response> callback)
    {
        super(builder, callback);
    }

    public static final class Builder extends Fido2Executor.Builder<GetCredentialsTask, Fido2Response>
    {
        public Builder(Context context)
        {
            super(context);
        }

    }

    @Override
    public final void checkParameters() throws Fido2Exception
    {
        super.checkParameters();
        RequestOptions options = builder.request.options;
        if(!(options instanceof QueryCredentialsOptions))
        {
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            throw new Fido2Exception(status.getCode(), status.getMessage("options not instanceof GetCredentialListOptions"));
        }
        QueryCredentialsOptions queryCredentialsOptions = (QueryCredentialsOptions) options;
        if(TextUtils.isEmpty(queryCredentialsOptions.getRpId()))
        {
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            throw new Fido2Exception(status.getCode(), status.getMessage("rpId cannot be empty"));
        }
    }

}
