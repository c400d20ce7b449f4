package android.support.v4.media;

/** Outlined start of a log line: a builder holding the current thread and the text. */
public class MessageStarter {
    public static StringBuilder begin(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread());
        sb.append(s);
        return sb;
    }
}
