/*
 * Immutable login record: token, user name, validity flag, account id and display name, each
 * assigned once in the constructor.
 */
package app.model2;

public final class LoginInfo {
    public final String token;
    public final String userName;
    public final boolean valid;
    public final String accountId;
    public final String displayName;

    public LoginInfo(String token, String userName, boolean valid, String accountId, String displayName, String extra) {
        this.token = token;
        this.userName = userName;
        this.valid = valid;
        this.accountId = accountId;
        this.displayName = displayName;
    }
}
