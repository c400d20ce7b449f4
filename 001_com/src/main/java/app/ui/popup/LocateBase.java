package app.ui.popup;

/**
 * Common type of the popup menu's locate rules and layout barriers.
 */
public interface LocateBase {
}
