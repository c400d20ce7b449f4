package app.account.ui2;

/** The update dialog being shown: the actions of its two buttons. */
public interface UpdateDialog {

    void onPositiveClick();

    void onNegativeClick();
}
