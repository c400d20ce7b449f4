// Stand-in for the Facebook SDK's automatic-matching rule set (outside code whose members are not public): keeps the rules it was given.
package app.util3;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.json.JSONObject;

public final class AppSettingsCache {
    private static final Set<String> entries = new CopyOnWriteArraySet<>();

    public static Set<String> getEntries() {
        return entries;
    }

    public static void loadFromJson(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            entries.add(keys.next());
        }
    }
}
