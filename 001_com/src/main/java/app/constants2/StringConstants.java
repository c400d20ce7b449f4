/*
 * Holds four string constants that are computed once in the static initializer from six identical
 * calls. The results of the first two calls are discarded.
 */
package app.constants2;

import androidx.lifecycle.s_2;

public class StringConstants {
    public static final String firstValue;
    public static final String secondValue;
    public static final String thirdValue;
    public static final String fourthValue;

    static {
        s_2.i("", 8);
        s_2.i("", 8);
        firstValue = s_2.i("", 8);
        secondValue = s_2.i("", 8);
        thirdValue = s_2.i("", 8);
        fourthValue = s_2.i("", 8);
    }
}
