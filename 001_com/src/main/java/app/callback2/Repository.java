package app.callback2;

/**
 * A source of the app's data, such as the configuration repository.
 */
public interface Repository {
}
