package feedback.listener;

/** Callbacks of the feedback screen: its panel shown, dismissed, or closed. */
public interface FeedbackListeners {

    interface Show {
        void onShow();
    }

    interface Dismiss {
        void onDismiss();
    }

    interface Close {
        void onClose();
    }
}
