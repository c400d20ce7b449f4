/*
 * Base for frequency strategies that keeps the Context passed at construction for subclasses to
 * use.
 */
package app.request.freq;

import android.content.Context;

public abstract class BaseFreqStrategy implements FreqStrategy {

    public Context context;

    public BaseFreqStrategy(Context context) {
        this.context = context;
    }
}
