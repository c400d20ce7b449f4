/*
 * Carries the account identifier that MbaDialogHelper checks and names in its dialog.
 */
package app.usercenter2;

public class AccountParams {
    public String account;

    public AccountParams(String account, String extra) {
        this.account = account;
    }
}
