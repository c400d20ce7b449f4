/*
 * Plain mutable holder for an operation's outcome: requestId and the Operation tag identify the
 * call, and the nested ResponseData carries the credential id, its type and two open-ended output
 * maps. Every field starts null.
 */
package com.normelia.fido2sdk;

import java.util.Map;

public class Fido2Response {
    public enum Operation {
        /**
         * create credential - registration
         */
        REGISTRATION,
        /**
         * get credential - authentication
         */
        AUTHENTICATION,
        QUERY,
        DELETE
    }
    public             String       requestId;
    public Operation operation;

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public static class ResponseData {
        public String id;
        public String type;
        public Map<String, Object> extensionOutputs;
        public Map<String, Object> clientOutputs;
    }
    public ResponseData  data;


}
