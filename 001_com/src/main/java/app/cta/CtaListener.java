package app.cta;

/**
 * Interface for CTA callbacks.
 */
public interface CtaListener {
    /**
     * Invoked from the dialog's cancel path.
     */
    void onCancelled();
    /**
     * Invoked once agreement is stored.
     */
    void onAgreed();
}
