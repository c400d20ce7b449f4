package countryapi;

/**
 * Generic callback that receives a successful result of type T.
 */
public interface ResultCallback<T> {

    void onSuccess3(T result);

}
