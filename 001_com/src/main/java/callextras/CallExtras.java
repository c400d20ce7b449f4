package callextras;

import java.util.HashMap;
import java.util.Map;

/** Extra values that travel with one network call. */
public class CallExtras {
    public final Map<String, Object> attributes = new HashMap<>();
}
