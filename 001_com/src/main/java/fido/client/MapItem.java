package fido.client;

import com.normelia.fido2sdk.cbor.model.MajorType;

import java.util.HashMap;
import java.util.LinkedList;

/** A CBOR map (major type 5); keys keeps the entries' order, value (from BooleanValue) marks indefinite length. */
public class MapItem extends BooleanValue {

    public final HashMap<CborItem, CborItem> map;

    public final LinkedList<CborItem> keys;

    public MapItem() {
        super(MajorType.MAP);
        this.map = new HashMap<>();
        this.keys = new LinkedList<>();
    }

    public CborItem getValue(CborItem key) {
        return this.map.get(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MapItem && super.equals(other) && this.map.equals(((MapItem) other).map);
    }

    @Override
    public int hashCode() {
        return super.hashCode() ^ this.map.hashCode();
    }
}
