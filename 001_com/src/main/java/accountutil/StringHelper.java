package accountutil;

public class StringHelper {

    // the hidden text was blanked: the argument is passed through, nothing is decoded
    public static String compose(String text) {
        return text;
    }
}
