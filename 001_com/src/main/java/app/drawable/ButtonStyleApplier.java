package app.drawable;

import android.view.View;

/** One piece of a button's styling (its size, colours, ...), applied to the button view. */
public interface ButtonStyleApplier<T, V extends View> {
    void apply(V view);
}
