/*
 * Converts a server-supplied JSON options object into registration (credential creation) options.
 * The presence of pubKeyCredParams decides whether the object is accepted. The parser then copies
 * in the relying party, user, algorithm list, authenticator selection, excluded credentials and
 * attestation preference. ServerDataParser.parse calls it through the OptionsParser interface and
 * turns any JSONException thrown here into a Fido2Exception.
 */
package app.fido;

import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.parameter.Algorithm;
import com.normelia.fido2sdk.parameter.Attachment;
import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.AuthenticatorSelection;
import com.normelia.fido2sdk.parameter.PubKeyCredParams;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.normelia.fido2sdk.parameter.ResidentKeyRequirement;
import com.normelia.fido2sdk.parameter.Rp;
import com.normelia.fido2sdk.parameter.User;
import com.normelia.fido2sdk.parameter.UserVerificationRequirement;

import java.util.ArrayList;

import com.normelia.fido2sdk.Fido2SdkStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationOptionsParser implements ServerDataParser.OptionsParser {
    public static final RegistrationOptionsParser creationHandler = new RegistrationOptionsParser();
    public static final RegistrationOptionsParser creationRecorder = new RegistrationOptionsParser();
    @Override
    public RequestOptions parse(JSONObject jSONObject) throws Fido2Exception, JSONException {
        boolean recognized = false;
        // A null object, or one lacking pubKeyCredParams, is rejected with the Fido2Exception at
        // the end.
        if (jSONObject != null && jSONObject.has("pubKeyCredParams")) {
            recognized = true;
        }
        if (recognized) {
            PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions = new PublicKeyCredentialCreationOptions();
            fido.client.ServerDataParser.applyServerOptions(publicKeyCredentialCreationOptions, jSONObject);
            // rp and user are required, because getJSONObject throws JSONException when either is
            // absent. All later fields are optional.
            JSONObject jSONObject2 = jSONObject.getJSONObject("rp");
            publicKeyCredentialCreationOptions.setRp(new Rp(jSONObject2.optString("id"), jSONObject2.optString("name")));
            JSONObject jSONObject3 = jSONObject.getJSONObject("user");
            // The user id string becomes bytes in the platform default charset, and a missing id
            // yields an empty array. Missing displayName or name stay null.
            publicKeyCredentialCreationOptions.setUser(new User(jSONObject3.optString("id").getBytes(), jSONObject3.optString("displayName", null), jSONObject3.optString("name", null)));
            JSONArray optJSONArray = jSONObject.optJSONArray("pubKeyCredParams");
            // An absent or empty array leaves the credential parameters unset rather than setting
            // an empty list.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                ArrayList<PubKeyCredParams> arrayList = new ArrayList<>();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // optInt yields 0 for an entry without alg. Entries that Algorithm.decode maps
                    // to null are dropped, so the list can end up empty even though the JSON array
                    // was not.
                    Algorithm decode = Algorithm.decode(optJSONArray.getJSONObject(i).optInt("alg"));
                    if (decode != null) {
                        arrayList.add(new PubKeyCredParams(decode, PublicKeyCredentialType.PUBLIC_KEY));
                    }
                }
                publicKeyCredentialCreationOptions.setPubKeyCredParams(arrayList);
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("authenticatorSelection");
            if (optJSONObject != null) {
                String optString = optJSONObject.optString("authenticatorAttachment");
                // An absent or empty authenticatorAttachment gives a null attachment without
                // calling fromString.
                Attachment fromString = !TextUtils.isEmpty(optString) ? Attachment.fromString(optString) : null;
                // requireResidentKey stays three-valued: null when the key is absent, otherwise
                // its boolean value.
                Boolean valueOf = optJSONObject.has("requireResidentKey") ? Boolean.valueOf(optJSONObject.optBoolean("requireResidentKey")) : null;
                // residentKey and userVerification reach fromString as empty strings when absent.
                publicKeyCredentialCreationOptions.setAuthenticatorSelection(new AuthenticatorSelection(fromString, ResidentKeyRequirement.fromString(optJSONObject.optString("residentKey")), valueOf, UserVerificationRequirement.fromString(optJSONObject.optString("userVerification"))));
            }
            publicKeyCredentialCreationOptions.setExcludeList(fido.client.ServerDataParser.parseCredentialDescriptors(jSONObject.optJSONArray("excludeCredentials")));
            String optString2 = jSONObject.optString("attestation");
            // Attestation is set only for a non-empty value, so an absent field leaves it unset.
            if (!TextUtils.isEmpty(optString2)) {
                publicKeyCredentialCreationOptions.setAttestation(AttestationConveyancePreference.fromString(optString2));
            }
            return publicKeyCredentialCreationOptions;
        }
        throw new Fido2Exception(Fido2SdkStatus.ERROR_REQUEST_CONVERT.getCode(), "Registration parseServerData error,Dot CredentialCreationOptions");
    }
}
