/*
 * Holds one request's name, payload, type byte, source and headers, set once in the constructor.
 */
package net.eltador;

import java.util.HashMap;

public class RequestEnvelope {
    public String source;
    public HashMap<String, String> headers;
    public String name;
    public Object payload;
    public byte type;

    public RequestEnvelope(String name, Object payload, byte type, String source, HashMap<String, String> hashMap) {
        this.name = name;
        this.payload = payload;
        this.type = type;
        System.currentTimeMillis();
        this.source = source;
        // The header map is stored as given, so later changes by the caller show up here.
        this.headers = hashMap;
    }
}
