package calltrace;

/** The trace that one network call carries. */
public class CallTrace {
}
