package app.util5;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Trace events of the registration check that finds an account already bound to the number. */
public final class CollectionUtils {

    /**
     * The check's outcome: secondaryAllocation is "1" when the number was handed to a new owner,
     * "0" when it is still registered; accountName tells a login from a registration.
     */
    public static Map<String, String> buildValidEventMap(String typeId, String validType,
                                                         String secondaryAllocation, String accountName) {
        Map<String, String> map = new HashMap<>(8);
        map.put("log_tag", "account_login_register");
        map.put("event_id", "valid_account_status");
        map.put("type", "view");
        map.put("login_register_type", typeId);
        map.put("valid_type", validType);
        map.put("secondary_allocation", secondaryAllocation);
        map.put("account_type", accountName);
        return Collections.unmodifiableMap(map);
    }

    /** The user's choice in the dialog that follows: action is "login", "register" or "cancel". */
    public static Map<String, String> buildActionEventMap(String typeId, String validType,
                                                          String secondaryAllocation, String accountName,
                                                          String action) {
        Map<String, String> map = new HashMap<>(buildValidEventMap(typeId, validType, secondaryAllocation, accountName));
        map.put("event_id", "valid_account_status_btn");
        map.put("type", "click");
        map.put("btn_action", action);
        return Collections.unmodifiableMap(map);
    }
}
