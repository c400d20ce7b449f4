/*
 * Pins the type argument List<String> so it can be handed to Gson.fromJson as a type token.
 */
package app.common.io;

import java.util.List;

import app.json2.TypeToken;

class StringListType extends TypeToken<List<String>> {
    public StringListType() {
    }
}
