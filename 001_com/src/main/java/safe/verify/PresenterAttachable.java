package safe.verify;

import mvp.Presenter;

/**
 * Implementations may cast the presenter to their own type. A mismatched presenter then fails at
 * the cast.
 */
public interface PresenterAttachable {

    /**
     * Attaches the presenter to this view.
     */
    void setPresenter(Presenter presenter);
}
