package trace;

import java.util.HashMap;

// Captures the generic type of the stored launch count map for JSON parsing.
class LaunchDetailTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Long>> {
    /**
     * The generic supertype, not any state, carries the type to read.
     */
    public LaunchDetailTypeToken() {
    }
}
