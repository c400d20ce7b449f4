package com.platform.usercenter.sdk.verifysystembasic.biometric;

/**
 * State of one verification: what the device supports for biometric and lock-screen checks (read
 * on the main screen), and the keys and device id that the server's config answer brings.
 */
public class AuthenticateUtil {

    public static boolean isSupportBiometric = false;
    public static boolean isSupportLockScreen = false;
    public static boolean isNotInPutBiometric = false;
    public static boolean isNotChangedBiometric = true;
    public static String deviceId = "";
    private static String aesSec;
    private static String randomCode;
    private static String faceSupplier;

    /**
     * The enrolled biometrics changed since the key was made (the key is removed then).
     */
    public static boolean isBiometricClear() {
        return !isNotChangedBiometric;
    }

    /**
     * The device has no secure lock screen.
     */
    public static boolean isLockScreenClear() {
        return !isSupportLockScreen;
    }

    public static void setNotChangedBiometric(boolean notChanged) {
        isNotChangedBiometric = notChanged;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getAesSec() {
        return aesSec;
    }

    public static void setAesSec(String sec) {
        aesSec = sec;
    }

    public static String getRandomCode() {
        return randomCode;
    }

    public static void setRandomCode(String code) {
        randomCode = code;
    }

    public static String getFaceSupplier() {
        return faceSupplier;
    }

    public static void setFaceSupplier(String supplier) {
        faceSupplier = supplier;
    }
}
