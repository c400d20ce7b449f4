/*
 * A clickable text span that, after the base click handling, calls `onSpanClick` on the listener
 * at its own index in a shared list.
 */
package account.prefs

import android.content.Context
import android.view.View

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan

class LinkSpan(
    context: Context?,
    internal val links: List<SpanClickListener?>?,
    internal val index: Int
) : NearClickableSpan(context) {

    override fun onClick(widget: View) {
        super.onClick(widget)
        links?.let {
            // A null list or a null entry does nothing, but an index outside the list throws
            // `IndexOutOfBoundsException`.
            it[index]?.onSpanClick()
        }
    }
}
