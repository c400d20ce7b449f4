/*
 * Subclasses decide which parsed entries to skip and how to turn the rest into upload beans.
 * parseBody drives them per entry, calling isInvalid before convert. toMap helps a subclass
 * flatten an entry into a field map through a JSON round trip.
 */
package com.platform.usercenter.statistic.monitor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parses a statistics body (a JSON array of entries, or one entry) into S, drops the invalid ones
 * and converts the rest to T.
 */
public abstract class BaseStatisticConverter<S, T> {

    private static final Gson GSON = new Gson();

    public abstract boolean isInvalid(S source);

    public abstract T convert(S source);

    public List<T> parseBody(String body, Class<S> clazz) {
        List<T> result = new ArrayList<>();
        if (body == null || body.isEmpty()) {
            return result;
        }
        try {
            JsonElement root = JsonParser.parseString(body);
            JsonArray array;
            // A single object is wrapped in a one-element array so both body shapes go through the
            // same loop; for example, {"business":"x"} yields one entry.
            if (root.isJsonArray()) {
                array = root.getAsJsonArray();
            } else {
                array = new JsonArray();
                array.add(root);
            }
            for (JsonElement element : array) {
                // A JSON null element parses to a null source, which isInvalid receives as is.
                S source = GSON.fromJson(element, clazz);
                if (isInvalid(source)) {
                    continue;
                }
                T target = convert(source);
                // convert can return null to drop an entry that passed validation.
                if (target != null) {
                    result.add(target);
                }
            }
        } catch (RuntimeException e) {
            // Malformed JSON or a throwing subclass discards everything already converted, so one
            // bad entry empties the whole result.
            return new ArrayList<>();
        }
        return result;
    }

    protected Map<String, Object> toMap(S source) {
        if (source == null) {
            return null;
        }
        // Gson parses numbers into an Object map as Double, so an int field 3 comes back as 3.0.
        return GSON.fromJson(GSON.toJsonTree(source), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
