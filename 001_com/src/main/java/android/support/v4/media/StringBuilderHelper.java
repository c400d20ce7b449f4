/*
 * Starts a new StringBuilder holding s, ready for further appends.
 */
package android.support.v4.media;

/** Outlined builder start. */
public class StringBuilderHelper {
    public static StringBuilder create(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        return sb;
    }
}
