/*
 * Holds two byte-string fields read from a CBOR map. parse reads all top-level items, and only a
 * lone map is searched for the text keys GMSupports and FIDO2VER.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;

public final class DeviceInfo2 {

    public final byte[] gmSupports;
    public final byte[] fido2Version;

    public DeviceInfo2(
            final byte[] gmSupports,
            final byte[] fido2Version
            ) {
        this.gmSupports = gmSupports;
        this.fido2Version = fido2Version;
    }

    public static DeviceInfo2 parse(final byte[] credential) throws CborException {

        // A null credential array makes the ByteArrayInputStream constructor throw
        // NullPointerException.
        CborReader cborReader = new CborReader(new ByteArrayInputStream(credential));
        byte[] gmSupports = null;
        byte[] fido2Version = null;

        LinkedList<CborItem> item = new LinkedList<>();
        while (true) {
            CborItem cItem = cborReader.readItem();
            if (cItem == null) break;
            item.add(cItem);
        }

        // Any other shape, such as no items, several items or a non-map, returns an instance with
        // both fields null.
        if ((item.size() == 1) && (item.get(0) instanceof MapItem)) {
            MapItem mapParent = (MapItem)item.get(0);
            for (CborItem key : mapParent.keys) {
                if (key instanceof TextItem) {
                    TextItem keyTxtItem = (TextItem)key;
                    // Each value must be a byte string or the cast throws; a missing key leaves
                    // its field null.
                    if ("GMSupports".equals(keyTxtItem.text)) {
                        gmSupports = ((ByteStringItem)mapParent.getValue(key)).getBytes();
                    } else if ("FIDO2VER".equals(keyTxtItem.text)) {
                        fido2Version = ((ByteStringItem)mapParent.getValue(key)).getBytes();
                    }
                }
            }
        }
        return new DeviceInfo2(gmSupports, fido2Version);
    }
}
