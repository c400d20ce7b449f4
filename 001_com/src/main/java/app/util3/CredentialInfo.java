package app.util3;

/** One stored passkey credential, as the credential query lists it. */
public class CredentialInfo {
}
