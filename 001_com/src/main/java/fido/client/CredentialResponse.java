/*
 * Parses a CBOR-encoded credential list into CredentialInfo records. parse reads every top-level
 * item and accepts only a lone array. Each map element in that array becomes one record, filled
 * from its text-keyed entries. Any other shape yields a response with an empty list, and null or
 * empty input leaves credentials null.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;

public final class CredentialResponse {

    public static final class CredentialInfo {
        public byte[] rpId;
        public byte[] credentialId;
        public byte[] displayName;
    }

    /**
     * Null until parse sees non-empty input; after that it is a list, possibly empty.
     */
    public LinkedList<CredentialInfo> credentials;

    public static CredentialResponse parse(byte[] data) throws CborException {
        CredentialResponse response = new CredentialResponse();
        if ((data != null) && (data.length > 0)) {
            response.credentials = new LinkedList<>();
            CborReader reader = new CborReader(new ByteArrayInputStream(data));

            LinkedList<CborItem> list = new LinkedList<>();
            // Reads until readItem returns null, so any item after the first is also collected and
            // makes the shape check below fail.
            while (true) {
                CborItem item = reader.readItem();
                if (item == null) break;
                list.add(item);
            }

            if ((list.size() == 1) && (list.get(0) instanceof CborArray)) {
                CborArray cborArray = (CborArray)list.get(0);
                // Elements that are not maps are skipped. Each map yields exactly one record even
                // if none of its keys match, and unmatched fields stay null.
                for (CborItem item : cborArray.items) {
                    if (item instanceof MapItem) {
                        MapItem mapItem = (MapItem)item;
                        CredentialInfo credentialInfo = new CredentialInfo();
                        for (CborItem key : mapItem.keys) {
                            // Key matching is exact and case-sensitive, and non-text keys are
                            // ignored. Values are cast directly, so a non-byte-string value under
                            // rpID, credential or displayName throws ClassCastException.
                            if (key instanceof TextItem) {
                                TextItem textItem = (TextItem)key;
                                String string = textItem.text;
                                if ("timeStamp".equals(string)) {
                                    int timeStamp = ((UnsignedIntegerItem)mapItem.getValue(key)).value.intValue();
                                } else if ("rpID".equals(string)) {
                                    credentialInfo.rpId = ((ByteStringItem)mapItem.getValue(key)).getBytes();
                                } else if ("credential".equals(string)) {
                                    credentialInfo.credentialId = ((ByteStringItem)mapItem.getValue(key)).getBytes();
                                } else if ("displayName".equals(string)) {
                                    credentialInfo.displayName = ((ByteStringItem)mapItem.getValue(key)).getBytes();
                                } else if ("userId".equals(string)) {
                                    byte[] userId = ((ByteStringItem)mapItem.getValue(key)).getBytes();
                                } else if ("isUvsChange".equals(string)) {
                                    boolean isUvsChange = (CborSimpleValue.TRUE == mapItem.getValue(key));
                                }
                            }
                        }
                        response.credentials.add(credentialInfo);
                    }
                }
            }
        }
        return response;
    }
}
