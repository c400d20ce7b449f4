package core;

/**
 * State object that NativeMethodInjectHelper's type 3 set-up creates; its callers only construct it.
 */
public class CoreState {
}
