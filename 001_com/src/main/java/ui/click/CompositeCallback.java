package ui.click;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

/**
 * Callback shared by several callers; each caller uses the one interface it needs, with
 * {@code target} and {@code arg} as given to the constructor.
 */
public final class CompositeCallback implements OnApplyWindowInsetsListener, OnSuccessListener<Object> {
    public final Object target;

    public final Object arg;

    public CompositeCallback(Object target, Object arg) {
        this.target = target;
        this.arg = arg;
    }

    /**
     * Pads the content view ({@code arg}) by the system bars, so the page is laid out below the
     * status bar and above the navigation bar.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        ((View) arg).setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /**
     * Block store read: writes the stored ticket into {@code target[0]} and releases the waiting
     * thread ({@code arg}). The request asks for one key only, so any entry is that ticket.
     */
    @Override
    public void onSuccess(Object value) {
        String[] result = (String[]) target;
        RetrieveBytesResponse response = (RetrieveBytesResponse) value;
        for (RetrieveBytesResponse.BlockstoreData data : response.getBlockstoreDataMap().values()) {
            result[0] = new String(data.getBytes());
        }
        ((CountDownLatch) arg).countDown();
    }
}
