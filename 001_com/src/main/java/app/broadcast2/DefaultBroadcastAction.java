/*
 * Inherits every base hook unchanged, so each of its sends does nothing.
 */
package app.broadcast2;

public class DefaultBroadcastAction extends BroadcastAction {
}
