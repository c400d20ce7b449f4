// Stand-in for the vendor IPC SDK's entry point under its shrunk name (library not served): no system
// component answers here, so every call's Response is an error naming the component and action.
package com.oplus.epona;

public final class d_2 {

    private d_2() {
    }

    /** A call of request; a() runs it and returns its Response. */
    public static Call c(Request request) {
        return new Call(request);
    }

    public static final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public Response a() {
            return Response.errorResponse(request.getComponentName() + "#" + request.getActionName() + " cannot be proceeded");
        }
    }
}
