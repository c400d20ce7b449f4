/*
 * A link span that, when tapped, runs the base span's click handling and then the listener at its
 * own index in a list shared by all spans built in one call.
 */
package account.lifecycle;

import android.content.Context;
import android.view.View;

import java.util.List;

import cloudutil.SpanUtils.ClickableLinkSpan;

public class ClickableSpanItem extends ClickableLinkSpan {

    public final int position;

    public final List listeners;

    public ClickableSpanItem(Context context, List list, int position) {
        super(context);
        this.listeners = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        List list = this.listeners;
        // Nothing fires when the list is null or its entry at this index is null.
        if (list != null && list.get(this.position) != null) {
            ((SpanUtils.SpanClickListener) this.listeners.get(this.position)).onAction();
        }
    }
}
