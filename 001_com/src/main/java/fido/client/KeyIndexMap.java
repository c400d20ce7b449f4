/*
 * Builds a lookup from text values to integer keys out of CBOR bytes. The input must decode to
 * exactly one top-level array; anything else yields an empty map. Each map in the array adds its
 * unsigned-integer keys, stored under the text of their values, so a repeated text keeps the index
 * seen last.
 */
package fido.client;

import com.normelia.fido2sdk.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.LinkedList;

public final class KeyIndexMap {
  public final HashMap<String, Integer> indexes;

  public KeyIndexMap(HashMap<String, Integer> indexes) {
    this.indexes = indexes;
  }

  public static KeyIndexMap parse(byte[] bytes) throws CborException {

    HashMap<String, Integer> indexes = new HashMap<>();

    // Decode bytes
    CborReader decoder = new CborReader(new ByteArrayInputStream(bytes));
    LinkedList<CborItem> registryList = new LinkedList<>();
    CborItem item;
    while((item = decoder.readItem()) != null) {
      registryList.add(item);
    }

    if (!(registryList.size() == 1 && registryList.get(0) instanceof CborArray)) {
      return new KeyIndexMap(indexes);
    }

    // Map each text value to its unsigned integer key
    for (CborItem it : ((CborArray) registryList.get(0)).items) {
      if (!(it instanceof MapItem)) {
        continue;
      }
      MapItem registryMap = (MapItem) it;
      for (CborItem cborItem : registryMap.keys) {
        if (!(cborItem instanceof UnsignedIntegerItem)) {
          continue;
        }
        // Keys beyond the int range wrap, because intValue keeps only the low 32 bits.
        int intValue = ((UnsignedIntegerItem) cborItem).value.intValue();
        indexes.put( ((TextItem) registryMap.getValue(cborItem)).text, intValue);
      }
    }

    return new KeyIndexMap(indexes);
  }
}
