package header;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.torranor.AppEnvironment;

/**
 * The headers that the environment adds of its own (AppEnvironment.getExtraHeaders), as a new map.
 */
public class ExtraHeaderProvider {

    public static HashMap<String, String> getExtraHeaders(Context context, AppEnvironment environment) {
        HashMap<String, String> headers = new HashMap<>();
        Map<String, String> extra = environment.getExtraHeaders();
        if (extra != null) {
            headers.putAll(extra);
        }
        return headers;
    }
}
