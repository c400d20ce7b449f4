package calltag;

/** The tag that one network call carries. */
public class CallTag {
}
