// Stand-in for the device's MSA security service that hands out an stoken (outside code, absent here): a request gets no token.
package msa;

import android.app.Activity;

public final class MsaStokenClient {
    private MsaStokenClient() {
    }

    public static String requestStoken(Activity activity) {
        return null;
    }
}
