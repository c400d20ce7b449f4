package app.account.session;

/**
 * Where a view model takes the signed-in session (its token and account provider) from.
 */
public interface SessionSource {
}
