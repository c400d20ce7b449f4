/*
 * Maps a numeric sign-in type to a new provider object bound to the given activity: 4 builds a
 * Facebook sign-in and 3 builds a Google one.
 */
package com.ixlalor.o2.account.thirdpart.common;

import android.app.Activity;

import com.ixlalor.common.thirdpart.ThirdPartSignInInterface;
import com.ixlalor.o2.account.thirdpart.facebook.ThirdPartFacebook;
import com.ixlalor.o2.account.thirdpart.google.ThirdPartGoogle;

/**
 * Factory Class for Third Part sign in
 */
public class ThirdPartFactory {
    public ThirdPartFactory() {
    }

    public ThirdPartSignInInterface getThirdPartSignIn(Activity act, int type) {
        switch (type) {
            // facebook
            case 4:
                return new ThirdPartFacebook(act);
            // google
            case 3:
                return new ThirdPartGoogle(act);
            default:
                // Any other value, such as 0, throws, so callers must pass a code that one of the
                // providers' getType methods returns.
                throw new IllegalStateException("Unexpected value: " + type);
        }
    }
}
