/*
 * Checks ServerDataParser.parseExtensionValue and the sign-in parser in Fido2Handler on JSON
 * objects. The devicePubKey extension becomes an ExtensionsDevicePublicKey, and an object under
 * any other extension key gives null. Request options without an rpId keep it null while still
 * listing their allowed credentials.
 */
package fido.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.ExtensionsDevicePublicKey;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerDataParserTest {

    @Test
    public void devicePubKeyExtensionBecomesItsRequestObject() throws Exception {
        JSONObject json = new JSONObject("{\"attestation\":\"direct\",\"attestationFormats\":[\"packed\",7]}");

        ExtensionsDevicePublicKey key = (ExtensionsDevicePublicKey) ServerDataParser.parseExtensionValue("devicePubKey", json);

        assertEquals(AttestationConveyancePreference.DIRECT, key.attestation);
        // The non-string format 7 leaves a null in its slot, so the array keeps the JSON array's
        // length of 2.
        assertArrayEquals(new String[]{"packed", null}, key.attestationFormats);
    }

    @Test
    public void objectUnderAnyOtherKeyIsUnsupported() throws Exception {
        assertNull(ServerDataParser.parseExtensionValue("credProps", new JSONObject("{\"a\":1}")));
    }

    @Test
    public void signInOptionsWithoutAnRpIdNameTheirAllowedCredentials() throws Exception {
        JSONObject json = new JSONObject("{\"challenge\":\"AAEC\",\"allowCredentials\":[{\"type\":\"public-key\",\"id\":\"AAEC\"}]}");

        // authHandler's parse returns a general type, so the result is cast to the request
        // options.
        PublicKeyCredentialRequestOptions options =
                (PublicKeyCredentialRequestOptions) app.fido.Fido2Handler.authHandler.parse(json);

        assertNull(options.getRpId());
        assertEquals(1, options.getAllowCredentials().size());
    }
}
