package app.account.config;

/**
 * The config store: the same task list as ItemListStore, so the same runnable refreshes both.
 */
public final class ItemListHolder extends ItemListStore {
}
