package verify;

/**
 * The user info screens' helper for identity verification. The view model holds one; no member of
 * it is used yet.
 */
public class VerifyHelper {
}
