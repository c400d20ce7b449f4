package util.result;

/**
 * this class is used to return a unified result for usage,
 */
public class Result2<T> {
    public boolean success;
    public T data;
    public String message;

    /**
     * Leaves success false, and data and message null.
     */
    public Result2() {

    }

    public Result2(boolean success, T data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }
}
