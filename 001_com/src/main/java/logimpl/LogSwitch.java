/*
 * Single-method switch reporting whether logging is enabled.
 */
package logimpl;

public interface LogSwitch {
    boolean isEnabled();
}
