package cloud;

/**
 * Names of the cloud service: the interface descriptor of its phone-manager binder, its service
 * action and package. They are hidden in the code (blanked), so they stay blank here;
 * {@link #buildName} decodes nothing and passes the plain name through.
 */
public final class CloudConstants {

    private CloudConstants() {
    }

    public static String getDescriptor() {
        return "";
    }

    public static String getServiceAction() {
        return "";
    }

    public static String getServicePackage() {
        return "";
    }

    public static String buildName(String hidden, String name) {
        return name;
    }
}
