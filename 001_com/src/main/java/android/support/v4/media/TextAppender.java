package android.support.v4.media;

/** Outlined builder step of the request log lines: current thread, then the text. */
public class TextAppender {
    public static void append(StringBuilder sb, String s) {
        sb.append(Thread.currentThread());
        sb.append(s);
    }
}
