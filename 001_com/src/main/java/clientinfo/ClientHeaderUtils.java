package clientinfo;

import java.util.HashMap;
import java.util.Map;

import net.torranor.AppEnvironment;

/**
 * The client's own headers: its id and token as the environment gives them. Empty values are left
 * out.
 */
public class ClientHeaderUtils {

    public static Map<String, String> buildClientHeaders(AppEnvironment environment) {
        HashMap<String, String> headers = new HashMap<>();
        String clientId = environment.getClientId();
        if (clientId != null && !clientId.isEmpty()) {
            headers.put("X-Client-Id", clientId);
        }
        String token = environment.getToken();
        if (token != null && !token.isEmpty()) {
            headers.put("X-Client-Token", token);
        }
        return headers;
    }
}
