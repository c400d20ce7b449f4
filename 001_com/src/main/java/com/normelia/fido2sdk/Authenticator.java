/*
 * Describes one authenticator: authType, aaguid, user-verification method, security level and
 * platform are fixed at construction, while clientVersion and taVersion stay mutable and start out
 * null. The three nested enums each map a code string to a constant by scanning values() in order
 * and comparing with String.equals. Any code that matches no constant, null included, yields that
 * enum's NULL constant instead of throwing. The class is abstract, so instances come only from
 * subclasses.
 */
package com.normelia.fido2sdk;

public abstract class Authenticator {

    public final String                aaguid;
    public final UVM                   uvm;
    public final Platform              platform;
    public final SecurityLevel         securityLevel;
    public final String                authType;
    /**
     * The constructor never sets the two version fields, so toString prints null for them until
     * something assigns them.
     */
    public       String                clientVersion;
    public       String                taVersion;

    public Authenticator(String authType, String aaguid, UVM uvm, SecurityLevel securityLevel, Platform platform) {
        this.authType      = authType;
        this.aaguid        = aaguid;
        this.uvm           = uvm;
        this.securityLevel = securityLevel;
        this.platform      = platform;
    }

    @Override
    public String toString() {
        return "Authenticator{" +
                "aaguid='" + aaguid + '\'' +
                ", uvm=" + uvm +
                ", platform=" + platform +
                ", securityLevel=" + securityLevel +
                ", authType='" + authType + '\'' +
                ", clientVersion=" + clientVersion +
                ", taVersion=" + taVersion + '}';
    }


    /**
     * Uvm user verification methodes
     */
    public enum UVM {
        //"MASK:0x0000 is for silent verification"
        SILENT("0000"),
        //"MASK:0x0001 is for fingerprint verification"
        FINGERPRINT("0001"),
        //"MASK:0x0002 is for face verification"
        FACE("0002"),
        //"MASK:0x0003 is for pin verification"
        PIN("0003"),
        NULL("");

        private final String value;

        UVM(String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive, so "0001" returns FINGERPRINT while "1" or " 0001"
         * falls through to NULL.
         */
        public static UVM getUVM(String value) {
            for (final UVM u : UVM.values()) {
                if (u.value.equals(value)) {
                    return u;
                }
            }
            // A null argument also ends here, because u.value is never null and equals(null)
            // returns false.
            return UVM.NULL;
        }
    }

    /**
     * Manufacture
     */
    public enum Platform {
        GOOGLE("0000"),
        HUAWEI("0100"),
        VIVO("0200"),
        OPPO("0300"),
        HONOR("0400"),
        XIAOMI("0500"),
        MEIZU("0600"),
        XINGJI("0700"),
        NIO("0800"),
        NULL("");

        private final String value;

        Platform(String value) {
            this.value = value;
        }

        /**
         * Uses the same linear scan as getUVM, so callers must handle NULL rather than expect an
         * exception for unknown codes.
         */
        public static Platform getManufacture(String value) {
            for (final Platform v : Platform.values()) {
                if (v.value.equals(value)) {
                    return v;
                }
            }
            return Platform.NULL;
        }
    }

    /**
     * Security level
     */
    public enum SecurityLevel {
        //"Security Element"
        SE("0001"),
        //"Trusted Execution Environment"
        TEE("0002"),
        //"Android KEYSTORE"
        KEYSTORE("0003"),
        NULL("");

        private final String value;

        SecurityLevel(String value) {
            this.value = value;
        }

        /**
         * An unknown or null code returns SecurityLevel.NULL, so the result is never null.
         */
        public static SecurityLevel getSecurityLevel(String value) {
            for (final SecurityLevel s : SecurityLevel.values()) {
                if (s.value.equals(value)) {
                    return s;
                }
            }
            return SecurityLevel.NULL;
        }
    }

}
