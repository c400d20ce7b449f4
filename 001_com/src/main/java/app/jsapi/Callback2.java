/*
 * Single no-argument action, run through execute, returning nothing.
 */
package app.jsapi;

public interface Callback2 {
    void execute();
}
