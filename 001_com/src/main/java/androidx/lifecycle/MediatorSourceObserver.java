package androidx.lifecycle;

/** Passes each value of a source on to the mediator it was added to. */
public final class MediatorSourceObserver implements Observer<Object> {
    public final MediatorLiveData<Object> mediator;

    public MediatorSourceObserver(MediatorLiveData<Object> mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged(Object value) {
        mediator.setValue(value);
    }
}
