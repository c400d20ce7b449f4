/*
 * Contract for drawables that can reset their state and accept an enabled flag.
 */
package app.drawable;

public interface EnabledStateful {
    void resetState();

    void setEnabledState(boolean enabled);
}
