package app.net;

/** The state of one network request of a screen. */
public class NetState {
}
