package app.cta;

/**
 * Interface for confirmation callbacks.
 */
public interface ConfirmListener {
    /**
     * Called after confirmation, or at once when the tip was already dismissed.
     */
    void onConfirm();
}
