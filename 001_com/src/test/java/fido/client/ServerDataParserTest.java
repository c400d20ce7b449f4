package fido.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.ExtensionsDevicePublicKey;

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
        assertArrayEquals(new String[]{"packed", null}, key.attestationFormats);
    }

    @Test
    public void objectUnderAnyOtherKeyIsUnsupported() throws Exception {
        assertNull(ServerDataParser.parseExtensionValue("credProps", new JSONObject("{\"a\":1}")));
    }
}
