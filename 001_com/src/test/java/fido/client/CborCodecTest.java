/*
 * Round-trips CBOR through the client's CborWriter and CborReader and the types built on them. A
 * MapItem keeps its entries in map and their order in keys, so both are filled together.
 * DeviceInfo2.parse reads two byte strings from an encoded map, and CoseKey.encode writes a
 * four-entry map. The reader handles indefinite arrays, simple values, negative integers and half
 * floats, returns null at end of input and throws CborException on a cut-off string.
 */
package fido.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.normelia.fido2sdk.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class CborCodecTest {

    @Test
    public void deviceInfoIsReadFromAnEncodedMap() throws CborException {
        MapItem map = new MapItem();
        TextItem gm = new TextItem("GMSupports");
        TextItem ver = new TextItem("FIDO2VER");
        map.map.put(gm, new ByteStringItem(new byte[] {1, 2}));
        // The key goes into keys as well as map, because keys is where a map item holds its entry
        // order.
        map.keys.add(gm);
        map.map.put(ver, new ByteStringItem(new byte[] {3}));
        map.keys.add(ver);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CborWriter(out).encode(map);

        // parse takes the encoded bytes; the values under GMSupports and FIDO2VER come back as
        // gmSupports and fido2Version.
        DeviceInfo2 info = DeviceInfo2.parse(out.toByteArray());

        assertArrayEquals(new byte[] {1, 2}, info.gmSupports);
        assertArrayEquals(new byte[] {3}, info.fido2Version);
    }

    @Test
    public void coseKeyEncodesItsFourEntriesInOrder() throws CborException {
        CoseKey key = new CoseKey();
        key.modulus = new byte[] {5};
        key.exponent = new byte[] {1, 0, 1};
        key.length = 2048;
        key.algorithm = com.normelia.fido2sdk.parameter.Algorithm.RS256;

        // The encoded key is decoded again so its map can be inspected.
        CborItem item = new CborReader(new ByteArrayInputStream(key.encode())).readItem();

        MapItem map = (MapItem) item;
        assertEquals(4, map.keys.size());
        // Entries are looked up by key item: the algorithm under 3, the length 2048 under 1 and
        // the exponent bytes under -2.
        assertEquals(new NegativeIntegerItem(-257L), map.getValue(new UnsignedIntegerItem(3L)));
        assertEquals(new UnsignedIntegerItem(2048L), map.getValue(new UnsignedIntegerItem(1L)));
        assertArrayEquals(new byte[] {1, 0, 1}, ((ByteStringItem) map.getValue(new NegativeIntegerItem(-2L))).getBytes());
    }

    @Test
    public void indefiniteArrayAndSpecialValuesDecode() throws CborException {
        // [_ true, null, -500, 1.5 (half float)] followed by the end of input
        byte[] data = {(byte) 0x9F, (byte) 0xF5, (byte) 0xF6, 0x39, 0x01, (byte) 0xF3, (byte) 0xF9, 0x3E, 0x00, (byte) 0xFF};
        CborReader reader = new CborReader(new ByteArrayInputStream(data));

        CborArray array = (CborArray) reader.readItem();

        assertTrue(array.value);
        // True and null decode to the shared CborSimpleValue constants, so they are compared by
        // identity.
        assertTrue(array.items.get(0) == CborSimpleValue.TRUE);
        assertTrue(array.items.get(1) == CborSimpleValue.NULL);
        assertEquals(new NegativeIntegerItem(-500L), array.items.get(2));
        // The half float is widened to a float, and a delta of 0 demands the exact value.
        assertEquals(1.5f, ((HalfFloatValue) array.items.get(3)).value, 0f);
        // No data follows the array, so readItem returns null rather than throwing.
        assertNull(reader.readItem());
    }

    @Test(expected = CborException.class)
    public void truncatedStringIsAnError() throws CborException {
        // The input ends before the string it starts is complete, which readItem reports as a
        // CborException.
        new CborReader(new ByteArrayInputStream(new byte[] {0x63, 'a'})).readItem();
    }
}
