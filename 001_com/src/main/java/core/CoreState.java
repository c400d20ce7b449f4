package core;

/**
 * An empty state object.
 */
public class CoreState {
}
