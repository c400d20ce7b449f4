package trace;

import java.util.HashMap;

// Captures the generic type of the stored launch count map for JSON parsing.
class LaunchDetailTypeToken extends k8.a_2<HashMap<String, Long>> {
    /**
     * The generic supertype, not any state, carries the type to read.
     */
    public LaunchDetailTypeToken() {
    }
}
