/*
 * One placement step that reads and adjusts the rectangles in a shared LocateState.
 */
package app.ui.popup;

public interface LocateRule extends LocateBase {
    void locate(LocateState locateState);
}
