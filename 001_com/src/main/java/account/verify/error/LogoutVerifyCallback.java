package account.verify.error;

/** The logout-after-verify repository that the verify view models share. */
public class LogoutVerifyCallback {
}
