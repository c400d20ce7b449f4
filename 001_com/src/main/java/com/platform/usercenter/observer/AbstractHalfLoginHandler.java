package com.platform.usercenter.observer;

import com.platform.usercenter.callback.IHalfLoginHandler;

/**
 * Chain of half-screen sign-in steps: a step that does not take the sign-in (doHandle() false),
 * or that gives up later (nextProcess()), hands it to the next step; the last step has none.
 */
public abstract class AbstractHalfLoginHandler implements IHalfLoginHandler {

    private final IHalfLoginHandler mNextHandler;

    protected AbstractHalfLoginHandler() {
        this(null);
    }

    protected AbstractHalfLoginHandler(IHalfLoginHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    /**
     * Returns true when this step takes the sign-in, whether it ends now or later.
     */
    protected abstract boolean doHandle();

    @Override
    public void process() {
        if (!doHandle()) {
            nextProcess();
        }
    }

    public void nextProcess() {
        if (mNextHandler != null) {
            mNextHandler.process();
        }
    }
}
