package okhttp3;

import callextras.CallExtras;
import calltag.CallTag;
import calltrace.CallTrace;

/** A call that carries its trace, extras and tag. */
public abstract class y_2 implements Call {
    public CallTrace u;
    public CallExtras x;
    public CallTag y;

    @Override
    public abstract Call clone();
}
