/*
 * Callbacks through which a layer container pushes state, press and focus changes to a drawable.
 */
package app.drawable;

public interface StateAnimatable {
    void applyState(int state, boolean disable, boolean show, boolean animate);

    void onStateChanged(int state);

    void cancelAnimation();

    void finishAnimation();

    void pressDown();

    void releasePress();

    void showFocus();

    void hideFocus();
}
