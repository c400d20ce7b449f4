package app.privacy;

/**
 * Marks the host callback that PrivacyManager keeps as its proxy (AccountInitHelper.AccountCallback).
 */
public interface ActivityTracker {
}
