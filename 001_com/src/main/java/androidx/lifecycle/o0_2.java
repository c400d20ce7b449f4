package androidx.lifecycle;

/** Passes each value of a source on to the mediator it was added to. */
public final class o0_2 implements Observer<Object> {
    public final MediatorLiveData<Object> mediator;

    public o0_2(MediatorLiveData<Object> mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged(Object value) {
        mediator.setValue(value);
    }
}
