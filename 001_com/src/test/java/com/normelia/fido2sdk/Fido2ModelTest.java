/*
 * Plain JUnit checks of the FIDO2 model's value mappings. They cover algorithm codes to enum and
 * back, option strings to enums, CBOR initial and simple-value bytes to their categories, and the
 * code and message a Fido2Exception carries. No Android runtime is involved.
 */
package com.normelia.fido2sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normelia.fido2sdk.cbor.model.AdditionalInformation;
import com.normelia.fido2sdk.cbor.model.SimpleValueType;
import com.normelia.fido2sdk.parameter.Algorithm;
import com.normelia.fido2sdk.parameter.Attachment;
import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;

import org.junit.Test;

public class Fido2ModelTest {

    @Test
    public void readsRegistrationOptionValues() {
        // -7 maps to ES256 and -257 encodes back to itself. A code outside the table, such as
        // 12345, gives UNDEFINED, while an empty preference string gives null.
        assertEquals(Algorithm.ES256, Algorithm.decode(-7));
        assertEquals(-257, Algorithm.decode(-257).encodeToInt());
        assertEquals(Algorithm.UNDEFINED, Algorithm.decode(12345));
        assertEquals(AttestationConveyancePreference.DIRECT, AttestationConveyancePreference.fromString("direct"));
        assertNull(AttestationConveyancePreference.fromString(""));
        assertEquals(Attachment.CROSS_PLATFORM, Attachment.fromString("cross-platform"));
        assertEquals("public-key", PublicKeyCredentialType.PUBLIC_KEY.toString());
    }

    @Test
    public void decodesCborInitialBytes() {
        // The low five bits of a CBOR initial byte pick the category. 0x17 has 23, a value held in
        // the byte itself. 0x58 has 24, so one length byte follows. 0x1b has 27, eight bytes. 0x1c
        // has 28, reserved. 0x5f has 31, indefinite length.
        assertEquals(AdditionalInformation.DIRECT, AdditionalInformation.ofByte(0x17));
        assertEquals(AdditionalInformation.ONE_BYTE, AdditionalInformation.ofByte(0x58));
        assertEquals(AdditionalInformation.EIGHT_BYTES, AdditionalInformation.ofByte(0x1b));
        assertEquals(AdditionalInformation.RESERVED, AdditionalInformation.ofByte(0x1c));
        assertEquals(AdditionalInformation.INDEFINITE, AdditionalInformation.ofByte(0x5f));
        // Among simple values, 21 is true, 28 lies in the reserved range and 52 is unallocated.
        assertEquals(SimpleValueType.TRUE, SimpleValueType.ofByte(21));
        assertEquals(SimpleValueType.RESERVED, SimpleValueType.ofByte(28));
        assertEquals(SimpleValueType.UNALLOCATED, SimpleValueType.ofByte(52));
    }

    @Test
    public void failureCarriesStatusCodeAndDetail() {
        Fido2Exception e = new Fido2Exception(Fido2SdkStatus.TIMEOUT.getCode(),
                Fido2SdkStatus.TIMEOUT.getMessage("no answer in 60s"));
        assertEquals(Fido2SdkStatus.TIMEOUT.getCode(), e.getErrorCode());
        // The expected text shows that getMessage joins the status's own text and the detail with
        // a colon and a space.
        assertEquals("timeout: no answer in 60s", e.getMessage());
    }
}
