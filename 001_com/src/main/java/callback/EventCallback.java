package callback;

import com.platform.usercenter.callback.Callback;

/** The event form of the user-centre callback, handed to the observers that take a Callback. */
public interface EventCallback<T> extends Callback<T> {
}
