package com.normelia.fido2sdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.d_2;

import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import java.util.Objects;

import fido.client.AuthenticationTask;
import fido.client.DeleteCredentialTask;
import fido.client.GetCredentialsTask;
import fido.client.RegistrationTask;
import fido.client.TaskController;

import app.fido.Callback2;
import app.fido.ServerDataParser;

public final class Fido2Sdk {

    /**
     * Volatile, so the double-checked locking in getInstance lets other threads see only a fully
     * constructed instance.
     */
    public volatile static Fido2Sdk          instance;
    public                  Mode             mode;
    /**
     * Created once per instance with a null argument; execute passes its apiClients to each of the
     * four tasks it can start.
     */
    public final            TaskController   taskController = new TaskController(null);
    /**
     * The account the SDK works for; the account-service mode starts from a cleared one.
     */
    public                  Object           account;

    /**
     * The unsynchronized first check keeps later calls lock-free, and the second check inside the
     * class lock stops two racing threads from each creating an instance.
     */
    public static Fido2Sdk getInstance() {
        if (instance == null) {
            synchronized (Fido2Sdk.class) {
                if (instance == null) {
                    instance = new Fido2Sdk();
                }
            }
        }
        return instance;
    }

    /**
     * -----------------------FIDO2执行入口----------------------------------
     *
     * @param context    App Context/Activity Context
     * @param request    Fido2Request holding the request options
     * @param rawCallback callback for asynchronous callback
     */
    public void execute(Context context, final ServerDataParser request, final Callback2<Fido2Response> rawCallback) {
        d_2.s("Fido2Sdk", "execute 2.3.1");
        // Both checks throw NullPointerException with the given message before any task is built.
        Objects.requireNonNull(context, "Context must not be Null");
        //FIDO2 Request must not be null
        Objects.requireNonNull(request, "Fido2Request must not be Null");
        final TaskController controller = taskController;
        d_2.s("TaskController", "execute");
        // A null options value fails every instanceof test below and ends in the error branch.
        RequestOptions options = request.options;
        if (options instanceof PublicKeyCredentialCreationOptions) {
            d_2.s("TaskController", "registration");
            RegistrationTask.Builder builder = new RegistrationTask.Builder(context);
            final Fido2Sdk fido2Sdk = Fido2Sdk.getInstance();
            Mode currentMode;
            // Locks the singleton's monitor, the same one setInteractionMethod holds when it is
            // called on the singleton, so this read sees the latest mode written there.
            synchronized (fido2Sdk) {
                currentMode = fido2Sdk.mode;
            }
            // Example: with no setInteractionMethod call, mode is null and registration runs as
            // ACTIVITY; after setInteractionMethod(FRAGMENT) it runs as FRAGMENT.
            builder.mode = currentMode == null ? Mode.ACTIVITY : currentMode;
            builder.request = request;
            builder.apiClients = controller.apiClients;
            builder.direct = false;
            new RegistrationTask(builder, rawCallback).start();
        } else if (options instanceof PublicKeyCredentialRequestOptions) {
            d_2.s("TaskController", "authentication");
            AuthenticationTask.Builder builder = new AuthenticationTask.Builder(context);
            final Fido2Sdk fido2Sdk = Fido2Sdk.getInstance();
            Mode currentMode;
            synchronized (fido2Sdk) {
                currentMode = fido2Sdk.mode;
            }
            builder.mode = currentMode == null ? Mode.ACTIVITY : currentMode;
            builder.request = request;
            builder.apiClients = controller.apiClients;
            builder.direct = false;
            new AuthenticationTask(builder, rawCallback).start();
        } else if (options instanceof DeleteOptions) {
            d_2.s("TaskController", "delete");
            DeleteCredentialTask.DeleteTaskParams builder = new DeleteCredentialTask.DeleteTaskParams(context);
            // Deletion ignores the configured mode and always runs as SERVICE.
            builder.mode = Mode.SERVICE;
            builder.request = request;
            builder.apiClients = controller.apiClients;
            builder.direct = false;
            new DeleteCredentialTask(builder, rawCallback).start();
        } else if (options instanceof QueryCredentialsOptions) {
            d_2.s("TaskController", "getCredentials");
            GetCredentialsTask.Builder builder = new GetCredentialsTask.Builder(context);
            // Like deletion, listing credentials is fixed to SERVICE whatever mode was set.
            builder.mode = Mode.SERVICE;
            builder.request = request;
            builder.apiClients = controller.apiClients;
            builder.direct = false;
            new GetCredentialsTask(builder, rawCallback).start();
        } else {
            // Unknown options are reported through onError on the calling thread before execute
            // returns, not through a started task.
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
            rawCallback.onError(status.getCode(), status.getMessage("Options Unknown"));
        }
    }

    /**
     * check if fido2 is supported by current device
     *
     * @param context context
     * @return supported
     */
    public boolean isFido2FeatureSupported(final Context context) {
        // Stays false unless the package manager reports the named system feature.
        boolean supported = false;
        if (!TextUtils.isEmpty("com.oplus.hardware.secure_element.fido2")) {
            supported = context.getPackageManager().hasSystemFeature("com.oplus.hardware.secure_element.fido2");
            d_2.s("Fido2Sdk", "hasSystemFeature com.oplus.hardware.secure_element.fido2 " + supported);
        }

        return supported;
    }

    public void setAccount(Object account) {
        this.account = account;
    }

    /**
     * Synchronized so the locked read in execute sees this value; only tasks started after this
     * call use the new mode.
     */
    synchronized public void setInteractionMethod(Mode mode) {
        d_2.s("Fido2Sdk", "setInteractionMethod Mode=" + mode);
        this.mode = mode;
    }

    public enum AuthenticatorCapacity {
        PLATFORM_DEVICE ,
        PLATFORM_PASSKEY,
        CROSS_PLATFORM_EXTERN ,
        CROSS_PLATFORM_HYBRID,
        ;

    }

    public enum Mode {
        ACTIVITY,
        FRAGMENT,
        SERVICE,
        SERVICE_ACCOUNT;
    }
}
