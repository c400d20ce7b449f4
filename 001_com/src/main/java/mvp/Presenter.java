package mvp;

/**
 * A screen's presenter: sends the screen's requests.
 */
public interface Presenter {
    void cancelRequests();
}
