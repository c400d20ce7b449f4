package app.livedata;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.u_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventLiveData<T> extends c0_2<T> {

    public final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void f(u_2 owner, final d0_2<? super T> observer) {
        // Each observer is registered wrapped together with this instance.
        super.f(owner, new CallbackWrapper(this, observer, 0));
    }

    @Override
    public void l(T t) {
        // The flag is raised before the value is handed on, so it is already true when the
        // superclass processes t.
        mPending.set(true);
        super.l(t);
    }
}
