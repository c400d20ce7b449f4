package app.resolver;

/**
 * Held by the wallet NFC helper for its wallet package lookup; the lookup itself is
 * WltRemoveNfcHelper.resolveWalletPackage.
 */
public class WalletPackageResolver {
}
