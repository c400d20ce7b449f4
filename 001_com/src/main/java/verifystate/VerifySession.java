package verifystate;

/**
 * State of the verification that is being started: the device id that the caller's extra params
 * carried (null when none were given).
 */
public final class VerifySession {

    public static String deviceId;

    private VerifySession() {
    }
}
