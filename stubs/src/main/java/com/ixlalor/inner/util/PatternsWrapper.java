// Stand-in for the vendor's framework wrapper library (not served): android.util.Patterns.
package com.ixlalor.inner.util;

import android.util.Patterns;
import java.util.regex.Pattern;

public class PatternsWrapper {
    public static Pattern getEmailPattern() {
        return Patterns.EMAIL_ADDRESS;
    }

    public static Pattern getUrlPattern() {
        return Patterns.WEB_URL;
    }
}
