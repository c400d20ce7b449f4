package androidx.lifecycle;

public class s_2 {

    // the hidden text was blanked: the argument is passed through, nothing is decoded
    public static String i(String text, int key) {
        return text;
    }
}
