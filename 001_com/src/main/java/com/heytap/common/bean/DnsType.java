package com.heytap.common.bean;

/**
 * Where a host's addresses came from: the system resolver, HTTP DNS, or the all-network HTTP DNS.
 * The code is what the DNS tables store.
 */
public enum DnsType {
    TYPE_LOCAL(0, "local"),
    TYPE_HTTP(1, "http"),
    TYPE_HTTP_ALLNET(2, "allnet");

    private final int code;
    private final String text;

    DnsType(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int value() {
        return code;
    }

    public String text() {
        return text;
    }

    /**
     * The type stored under the code; unknown codes are the system resolver's.
     */
    public static DnsType fromCode(int code) {
        for (DnsType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return TYPE_LOCAL;
    }
}
