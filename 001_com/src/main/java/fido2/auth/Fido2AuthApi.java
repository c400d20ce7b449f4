/*
 * Declares the operations run against the FIDO2 SDK: an availability check, credential creation,
 * assertion, deletion, and queries for credentials and authenticators. Context always arrives
 * through a WeakReference, which may already be cleared when a method runs. Every method can throw
 * Fido2Exception.
 */
package fido2.auth;

import android.content.Context;

import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;

import java.lang.ref.WeakReference;
import java.util.List;

public interface Fido2AuthApi {
    /**
     * The only operation that takes no options object and no Fido2Sdk.Mode.
     */
    boolean checkAvailability(WeakReference<Context> weakReference) throws Fido2Exception;

    Fido2Response deleteCredential(WeakReference<Context> weakReference, DeleteOptions deleteOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    Fido2Response getAssertion(WeakReference<Context> weakReference, PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    Fido2Response makeCredential(WeakReference<Context> weakReference, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    Fido2Response queryCredentials(WeakReference<Context> weakReference, QueryCredentialsOptions queryCredentialsOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    /**
     * Takes credential-creation options, not query options, and returns the authenticators as a
     * list rather than a Fido2Response.
     */
    List<Authenticator> queryAuthenticators(WeakReference<Context> weakReference, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions, Fido2Sdk.Mode mode) throws Fido2Exception;
}
